/*
 * Lists share reward records, or one placeholder row when the list is empty, reusing the pay
 * record list's empty layout. As in PayRecordAdapter, type 0 is the placeholder and type 1 a
 * record row. Each record shows a title chosen by its source, a status chosen by its oil status,
 * its time, and its oil count in litres.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;

import java.util.List;

import von.oeron.dne.R;

public class ShareRecordAdapter extends RecyclerView.Adapter {

    private List<ShareHeroRecordBean.ShareHeroRecord> records;

    public ShareRecordAdapter(List<ShareHeroRecordBean.ShareHeroRecord> list) {
        this.records = list;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one placeholder row.
        return records.isEmpty() ? 1 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type: 0 for the placeholder and 1 for records.
        return records.isEmpty() ? 0 : 1;
    }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ShareRecordViewHolder){
                // An oilStatus of 0 picks the first status label, and any other value picks the
                // second.
                ShareHeroRecordBean.ShareHeroRecord record = records.get(position);

                // Only sources 1 and 2 set a title. For any other source the title view keeps the
                // text it already had.
                if (record.getSource() == 1){
                    ((ShareRecordViewHolder) holder).titleText.setText("分享邀请奖励");
                } else if (record.getSource() == 2){
                    ((ShareRecordViewHolder) holder).titleText.setText("分享充值奖励");
                }


                ((ShareRecordViewHolder) holder).statusText.setText(record.getOilStatus() == 0 ? "已领取" : "待领取");
                ((ShareRecordViewHolder) holder).timeText.setText(record.getCreateTime());
                ((ShareRecordViewHolder) holder).oilText.setText(TextUtils.concat(String.valueOf(record.getOilCount()), "L"));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType ==0){
                // Reuses the empty layout of the pay record list.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
                return new EmptyShareViewHolder(itemView);
            } else if (viewType == 1){
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_record, parent, false);
                return new ShareRecordViewHolder(itemView);
            } else {
                // Reached for any type other than 0 or 1, which getItemViewType never returns.
                throw new IllegalArgumentException("unknown view type");
            }
        }


        class ShareRecordViewHolder extends RecyclerView.ViewHolder{

            private TextView titleText;
            private TextView statusText;
            private TextView timeText;
            private TextView oilText;

            public ShareRecordViewHolder(View itemView) {
                super(itemView);
                // The title goes into the view with id tv_pay_result, the same id the pay record
                // row uses for its result text.
                titleText = itemView.findViewById(R.id.tv_pay_result);
                statusText = itemView.findViewById(R.id.tv_status);
                timeText = itemView.findViewById(R.id.tv_time);
                oilText = itemView.findViewById(R.id.tv_pay_oil);
            }
        }

        class EmptyShareViewHolder extends RecyclerView.ViewHolder{

            public EmptyShareViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
