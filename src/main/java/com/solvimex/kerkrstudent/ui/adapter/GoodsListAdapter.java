/*
 * Shows purchasable goods in a RecyclerView, with one placeholder row when there are none.
 * getItemCount and getItemViewType both test the list for emptiness: an empty list yields a single
 * row of type 0 with the empty layout, otherwise there is one type-1 row per goods item.
 * onCreateViewHolder inflates the holder for that type, and onBindViewHolder fills only item rows
 * with image, name and stock text. A tap on an item's image reports the row position to the
 * listener from GoodsListActivity.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.ui.activity.GoodsListActivity;

import java.util.List;

import von.oeron.dne.R;

public class GoodsListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored as given, not copied, and read on every count, type and bind call. It must be
     * non-null, and changes to it need a matching adapter notify.
     */
    private List<GoodsBean.Goods> goods;
    private GoodsListActivity.OnGoodsClickListener listener;

    public GoodsListAdapter(Context context, List<GoodsBean.Goods> goods, GoodsListActivity.OnGoodsClickListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as one row: 0 goods gives 1, and 3 goods gives 3.
        return goods.isEmpty() ? 1 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list, not on position: every row is 0 when empty and 1
        // otherwise.
        return goods.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder holder has no views to fill, so only ItemHolder rows are bound.
        if (holder instanceof ItemHolder) {
            final GoodsBean.Goods good = goods.get(position);

            // Glide loads the image into the holder's view, replacing what a reused row showed
            // before.
            Glide.with(context).load(good.getGiftImage()).into(((ItemHolder) holder).iv_image);
            ((ItemHolder) holder).iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this row was bound with, captured as a final parameter.
                    listener.onGoodsClick(position);
                }
            });

            ((ItemHolder) holder).tv_goods_name.setText(good.getGiftName());
            ((ItemHolder) holder).tv_goods_count.setText("库存：" + good.getGiftCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // These branches mirror getItemViewType: 0 gives the empty layout and 1 gives a goods row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            holder = new GoodsListEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
            holder = new ItemHolder(view);
        } else {
            // getItemViewType produces only 0 or 1, so any other type is rejected.
            throw new IllegalArgumentException("unknown view type");
        }
        return holder;
    }

    class GoodsListEmptyHolder extends RecyclerView.ViewHolder {

        public GoodsListEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Field names must match those assigned by GoodsListAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_goods_count)
        TextView tv_goods_count;
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.iv_image)
        ImageView iv_image;

        public ItemHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding; until this returns they
            // are null.
            ButterKnife.bind(this, view);
        }
    }
}
