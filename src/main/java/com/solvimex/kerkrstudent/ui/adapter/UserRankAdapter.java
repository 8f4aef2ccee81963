/*
 * Shows a ranking of sign entries in a RecyclerView, or one placeholder row when the list is
 * empty. The rankType passed to the constructor decides which row layout and holder
 * onCreateViewHolder builds for entry rows. Type 0 gives the sign row, which also marks the
 * signed-in user's own entry, and any other value gives the top row. Both row kinds share the same
 * rank badge, avatar, name and count binding. The current user id is read from UserSession once,
 * when the adapter is constructed.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.widget.PolygonImageView.view.PolygonImageView;

import java.util.List;

import von.oeron.dne.R;

public class UserRankAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * There is no setter, so the row kind is fixed for the adapter's life.
     */
    private int rankType;
    private List<TopSignBean.TopSign> signs;

    /**
     * Captured once, so if the signed-in user changes after construction, this value does not
     * follow.
     */
    private String selfUserId;

    /**
     * @param rankType 0 uses the sign-in item layout, any other value the top item layout
     */
    public UserRankAdapter(Context context, int rankType, List<TopSignBean.TopSign> signs) {
        this.context = context;
        this.rankType = rankType;
        this.signs = signs;

        selfUserId = UserSession.getInstance().getUserId();
    }

    class ItemSignHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index) TextView tv_index;
        @BindView(R.id.piv_avatar) PolygonImageView piv_avatar;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_count) TextView tv_count;
        @BindView(R.id.v_self) View v_self;
        public ItemSignHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_index) TextView tv_index;
        @BindView(R.id.piv_avatar) PolygonImageView piv_avatar;
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_count) TextView tv_count;
        public ItemTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class UserRankEmptyHolder extends RecyclerView.ViewHolder {
        public UserRankEmptyHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one placeholder row; otherwise there is one row per entry, so 0
        // gives 1 and 10 gives 10.
        return signs.isEmpty() ? 1 : signs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1000 marks an entry row and 1001 the placeholder, decided only by whether the list is
        // empty; onCreateViewHolder treats any value other than 1000 as the placeholder.
        return signs.isEmpty() ? 1001 : 1000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Sign rows bind avatar, name, count and the self marker. Top rows bind the same but the
        // self marker.
        if (holder instanceof ItemSignHolder) {
            ((ItemSignHolder) holder).tv_index.setText(String.valueOf(position+1));
            // The rank text above is the 1-based position, so position 0 shows "1".
            TopSignBean.TopSign sign = signs.get(position);
            // Positions 0, 1 and 2 each get their own badge drawable with white text. Later rows
            // reset to no background and gray text, which clears a badge left on a recycled
            // holder.
            if (position == 0) {
                ((ItemSignHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top1_index_shap));
                ((ItemSignHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 1) {
                ((ItemSignHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top2_index_shap));
                ((ItemSignHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 2) {
                ((ItemSignHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top3_index_shap));
                ((ItemSignHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((ItemSignHolder) holder).tv_index.setBackgroundDrawable(null);
                ((ItemSignHolder) holder).tv_index.setTextColor(Color.parseColor("#8e969e"));
            }
            // When the head URL equals the literal "kerkr999", the bundled avatar drawable is
            // loaded instead of a URL. The Object cast gives both branches of the ternary one type
            // for Glide's load.
            Glide.with(context).load("kerkr999".equals(sign.getHeadUrl()) ? (Object) R.drawable.ic_avatar : sign.getHeadUrl()).into(((ItemSignHolder) holder).piv_avatar);
            ((ItemSignHolder) holder).tv_name.setText(sign.getUserName());
            // The count is formatted into the rank_count string. The text from the first "次" to
            // the end is then sized 10, with true meaning dip units. The formatted string must
            // contain that character, because indexOf returns -1 otherwise and setSpan rejects it.
            String countStr = context.getString(R.string.rank_count, sign.getCount());
            SpannableString sp = new SpannableString(countStr);
            int index = countStr.indexOf("次");
            sp.setSpan(new AbsoluteSizeSpan(10, true), index, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ItemSignHolder) holder).tv_count.setText(sp);
            // getUserId must not be null, since equals is called on it. INVISIBLE rather than GONE
            // keeps the marker's space, so marked and unmarked rows line up.
            if (sign.getUserId().equals(selfUserId)) {
                ((ItemSignHolder) holder).v_self.setVisibility(View.VISIBLE);
            } else {
                ((ItemSignHolder) holder).v_self.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof ItemTopHolder) {
            ((ItemTopHolder) holder).tv_index.setText(String.valueOf(position+1));
            // The top row uses the same top-three badge and reset rule as the sign row.
            if (position == 0) {
                ((ItemTopHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top1_index_shap));
                ((ItemTopHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 1) {
                ((ItemTopHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top2_index_shap));
                ((ItemTopHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else if (position == 2) {
                ((ItemTopHolder) holder).tv_index.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_top3_index_shap));
                ((ItemTopHolder) holder).tv_index.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((ItemTopHolder) holder).tv_index.setBackgroundDrawable(null);
                ((ItemTopHolder) holder).tv_index.setTextColor(Color.parseColor("#8e969e"));
            }
            TopSignBean.TopSign sign = signs.get(position);
            // The same sentinel head URL swaps in the bundled avatar here too; this row has no
            // self marker to set.
            Glide.with(context).load("kerkr999".equals(sign.getHeadUrl()) ? (Object) R.drawable.ic_avatar : sign.getHeadUrl()).into(((ItemTopHolder) holder).piv_avatar);
            ((ItemTopHolder) holder).tv_name.setText(sign.getUserName());
            // The count is styled the same way, and rank_count must again contain "次".
            String countStr = context.getString(R.string.rank_count, sign.getCount());
            SpannableString sp = new SpannableString(countStr);
            int index = countStr.indexOf("次");
            sp.setSpan(new AbsoluteSizeSpan(10, true), index, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ItemTopHolder) holder).tv_count.setText(sp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Entry rows inflate item_rank_sign when rankType is 0 and item_rank_top otherwise; the
        // placeholder reuses item_pay_record_empty.
        if (viewType == 1000) {
            if (rankType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_sign, parent, false);
                holder = new ItemSignHolder(view);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_top, parent, false);
                holder = new ItemTopHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            holder = new UserRankEmptyHolder(view);
        }
        return holder;
    }
}
