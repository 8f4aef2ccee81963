/*
 * Renders a user's exchange records as a vertical timeline, with one placeholder row when there
 * are none. Counting and view type follow the same empty-or-items rule as GoodsListAdapter. Each
 * record row first resets, then hides, the timeline connectors at the list ends, and shows a
 * randomly picked decoration icon that spins when tapped. It then fills month and day from the
 * record's start time, the image, the name, the cost per unit, the count and a status label. A
 * status-5 row gets an underlined label that opens a dialog with the failure reason.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.utils.DateUtils;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;
import com.solvimex.kerkrstudent.widget.TriangleImageView;

import java.util.List;
import java.util.Random;

import von.oeron.dne.R;

public class GoodsRecordAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given and read on every bind and count, so it must be non-null and kept in step
     * with adapter notifications.
     */
    private List<GoodsRecordBean.GoodsRecord> records;
    private Context context;

    public GoodsRecordAdapter(Context context, List<GoodsRecordBean.GoodsRecord> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for an empty list: 0 records gives 1, and 5 records gives
        // 5.
        return records.isEmpty() ? 1 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type: 0 when there are no records, 1 otherwise.
        return records.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty holder has nothing to fill, so only record rows reach the binding below.
        if (holder instanceof ItemHolder) {

            ((ItemHolder) holder).v_line_top.setVisibility(View.VISIBLE);
            ((ItemHolder) holder).v_line_bottom.setVisibility(View.VISIBLE);

            // Both connectors were just made visible because holders are reused. Only the first
            // row hides its top line, so the timeline starts at the first entry.
            if (position == 0) {
                ((ItemHolder) holder).v_line_top.setVisibility(View.INVISIBLE);
            }
            // The last row hides its bottom line. With one record, position 0 is also the last, so
            // both lines are hidden.
            if (position == (records.size() - 1)) {
                ((ItemHolder) holder).v_line_bottom.setVisibility(View.INVISIBLE);
            }

            // nextInt(20) gives 0 to 19, and value n picks icecream_ with n+1 as two digits, so 4
            // gives icecream_05. A fresh pick happens on every bind, so the icon can change
            // whenever a row is rebound.
            switch (new Random().nextInt(20)) {
                case 0:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_01);
                    break;
                case 1:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_02);
                    break;
                case 2:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_03);
                    break;
                case 3:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_04);
                    break;
                case 4:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_05);
                    break;
                case 5:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_06);
                    break;
                case 6:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_07);
                    break;
                case 7:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_08);
                    break;
                case 8:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_09);
                    break;
                case 9:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_10);
                    break;
                case 10:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_11);
                    break;
                case 11:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_12);
                    break;
                case 12:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_13);
                    break;
                case 13:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_14);
                    break;
                case 14:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_15);
                    break;
                case 15:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_16);
                    break;
                case 16:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_17);
                    break;
                case 17:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_18);
                    break;
                case 18:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_19);
                    break;
                case 19:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_20);
                    break;
                // nextInt(20) never leaves 0 to 19, so this branch is not taken; it repeats the
                // last icon.
                default:
                    ((ItemHolder) holder).iv_goods_type.setImageResource(R.drawable.icecream_20);
                    break;
            }

            ((ItemHolder) holder).iv_goods_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Spins the icon one full turn, 0 to 360 degrees, over 600 ms. The listener is
                    // replaced on each bind, so a view holds at most one.
                    ObjectAnimator.ofFloat(((ItemHolder) holder).iv_goods_type, "rotation", 0, 360)
                            .setDuration(600)
                            .start();
                }
            });

            // The record is read only after the decoration, which does not depend on it.
            final GoodsRecordBean.GoodsRecord record = records.get(position);

            String date = record.getStartTime();

            // Expects the start time as year-month-day, then a space and a time. The part at index
            // 1 is the month, and the part at index 2 begins with the day. A value with fewer than
            // two dashes throws ArrayIndexOutOfBoundsException here.
            String[] arrs = date.split("-");

            String month = arrs[1];
            // Drops the time: for a third part "DD hh:mm", splitting on the space and taking index
            // 0 leaves "DD".
            String day = arrs[2].split(" ")[0];

            // parseInt drops a leading zero, so "03" becomes 3 before DateUtils.formatMonth builds
            // the label. A non-numeric month throws NumberFormatException.
            String chineseMonth = DateUtils.formatMonth(Integer.parseInt(month));

            ((ItemHolder) holder).tv_month.setText(chineseMonth);
            ((ItemHolder) holder).tv_day.setText(day);

            // Glide loads the record's image into the triangle view, replacing the image from any
            // earlier binding.
            Glide.with(context).load(record.getGiftImage()).into(((ItemHolder) holder).tiv_goods_img);

            ((ItemHolder) holder).tv_name.setText(record.getGiftName());

            // The shown cost is getCostPoint divided by this count: 30 over 3 shows x10.
            int num = record.getConvertCount();

            ((ItemHolder) holder).tv_cost.setText("学分：x" + (record.getCostPoint() / num));
            ((ItemHolder) holder).tv_count.setText("数量：x" + num);

            ((ItemHolder) holder).tv_status.setOnClickListener(null);

            // The click listener was cleared just above, so only status 5 rows stay tappable after
            // rebinding. Codes 1 and 2 share the waiting label. A code outside 1 to 5 leaves the
            // label's text as the reused holder last had it.
            switch (record.getStatus()) {
                case 1:
                case 2:
                    ((ItemHolder) holder).tv_status.setText("等待兑换");
                    break;
                case 3:
                    ((ItemHolder) holder).tv_status.setText("完成(√)");
                    break;
                case 4:
                    ((ItemHolder) holder).tv_status.setText("已取消");
                    break;
                case 5:
                    // Underlining the whole label, from 0 to its full length, marks it as the
                    // tappable entry.
                    SpannableString spanString = new SpannableString("兑换失败");
                    UnderlineSpan span = new UnderlineSpan();
                    spanString.setSpan(span, 0, "兑换失败".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ((ItemHolder) holder).tv_status.setText(spanString);

                    ((ItemHolder) holder).tv_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows the failure reason of the record captured at bind time in a
                            // cancelable dialog with a single acknowledge button.
                            new MaterialDialog.Builder(context)
                                    .title("失败原因")
                                    .content(record.getReason())
                                    .positiveText(R.string.got_it)
                                    .cancelable(true)
                                    .show();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // These branches mirror getItemViewType: 0 gives the shared empty layout and 1 gives a
        // record row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            holder = new GoodsRecordEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_record, parent, false);
            holder = new ItemHolder(view);
        } else {
            // Only 0 and 1 come from getItemViewType, so any other type is rejected.
            throw new IllegalArgumentException("unknown view type");
        }
        return holder;
    }

    class GoodsRecordEmptyHolder extends RecyclerView.ViewHolder {

        public GoodsRecordEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Field names must match those assigned by GoodsRecordAdapter$ItemHolder_ViewBinding, which
     * fills them all.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods_type)
        ImageView iv_goods_type;
        @BindView(R.id.v_line_top)
        View v_line_top;
        @BindView(R.id.v_line_bottom)
        View v_line_bottom;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_cost)
        TextView tv_cost;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_month)
        TextView tv_month;
        @BindView(R.id.tv_day)
        TextView tv_day;
        @BindView(R.id.tiv_goods_img)
        TriangleImageView tiv_goods_img;

        public ItemHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding; before this returns they
            // are null.
            ButterKnife.bind(this, view);
        }
    }
}
