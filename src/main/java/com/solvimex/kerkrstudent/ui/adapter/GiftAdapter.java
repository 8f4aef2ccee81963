/*
 * Shows each GiftBean as an image in a RecyclerView row and reports taps to the
 * CashGiftActivity.GiftSelectListener given to the constructor. Binding sets the image from the
 * bean's getPic resource and attaches a GiftClickListener, which looks up the holder's position
 * only when the image is tapped.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvimex.kerkrstudent.bean.GiftBean;
import com.solvimex.kerkrstudent.ui.activity.CashGiftActivity;

import java.util.List;

import von.oeron.dne.R;

public class GiftAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Package-private so GiftClickListener, in the same package, can call it on a tap.
     */
    CashGiftActivity.GiftSelectListener listener;
    private List<GiftBean> gifts;

    public GiftAdapter(Context context, List<GiftBean> list, CashGiftActivity.GiftSelectListener listener) {
        this.context = context;
        this.gifts = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per gift; an empty list shows no rows.
        return gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).giftImage.setImageResource(gifts.get(position).getPic());
            ((GiftViewHolder) holder).giftImage.setOnClickListener(GiftClickListener.create(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_view, parent, false);
            return new GiftViewHolder(itemView);
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView giftImage;


        public GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.iv_gift);
        }
    }
}
