/*
 * Lists payment records, or a single placeholder row when the list is empty. getItemCount and
 * getItemViewType both test for an empty list. An empty list yields one type-0 item bound to the
 * empty layout, and a non-empty one yields one type-1 row per record, each showing result, amount,
 * time and oil.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.bean.PayRecordBean;

import java.util.List;

import von.oeron.dne.R;

public class PayRecordAdapter extends RecyclerView.Adapter {

    private List<PayRecordBean.Record> records;

    public PayRecordAdapter(List<PayRecordBean.Record> list) {
        this.records = list;
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still gives one placeholder row.
        return records.isEmpty() ? 1 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type: 0 for the placeholder and 1 for records.
        return records.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has no fields, so nothing is bound for it.
        if (holder instanceof PayRecordViewHolder){
            // An empty or null comment shows the fixed success text instead. Money and oil are
            // turned into text with String.valueOf plus a unit suffix, with no number formatting.
            PayRecordBean.Record record = records.get(position);
            ((PayRecordViewHolder) holder).resultText.setText(TextUtils.isEmpty(record.getComment()) ? "付款成功" : record.getComment());
            ((PayRecordViewHolder) holder).moneyText.setText(TextUtils.concat(String.valueOf(record.getPayMoney()), "元"));
            ((PayRecordViewHolder) holder).timeText.setText(record.getCreateTime());
            ((PayRecordViewHolder) holder).oilText.setText(TextUtils.concat(String.valueOf(record.getInputOil()), "L"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==0){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record_empty, parent, false);
            return new EmptyRecordViewHolder(itemView);
        } else if (viewType == 1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false);
            return new PayRecordViewHolder(itemView);
        } else {
            // Reached for any type other than 0 or 1, which getItemViewType never returns.
            throw new IllegalArgumentException("unknown view type");
        }
    }


    class PayRecordViewHolder extends RecyclerView.ViewHolder{

        private TextView resultText;
        private TextView moneyText;
        private TextView timeText;
        private TextView oilText;

        public PayRecordViewHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.tv_pay_result);
            moneyText = itemView.findViewById(R.id.tv_pay_money);
            timeText = itemView.findViewById(R.id.tv_time);
            oilText = itemView.findViewById(R.id.tv_pay_oil);
        }
    }

    class EmptyRecordViewHolder extends RecyclerView.ViewHolder{

        public EmptyRecordViewHolder(View itemView) {
            super(itemView);
        }
    }
}
