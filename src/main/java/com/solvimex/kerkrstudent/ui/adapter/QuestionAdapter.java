/*
 * Lists question items, each showing its error count on a color band and a date, or one
 * placeholder row when the list is empty. Unlike the record adapters, type 0 is the question row
 * and type 1 the placeholder. Tapping a row hands that item and this adapter to
 * QuestionClickListener. The listener reads context and subject from the package-private fields
 * set by the constructor.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.utils.DateUtils;

import java.util.List;

import von.oeron.dne.R;

public class QuestionAdapter extends RecyclerView.Adapter{

    private List<QuestionListBean.QuestionItem> questions;
    /**
     * Package-private; QuestionClickListener reads this field and subject to start the detail
     * screen.
     */
    Context context;
    String subject;



    public QuestionAdapter(Context context, List<QuestionListBean.QuestionItem> list, String subject) {
        this.context = context;
        this.questions = list;
        this.subject = subject;
    }

    @Override
    public int getItemCount() {

        // An empty list still shows one placeholder row.
        return questions.isEmpty() ? 1 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return questions.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder) {
            // Reads the holder's current adapter position rather than the position argument.
            QuestionListBean.QuestionItem item = questions.get(holder.getAdapterPosition());

            // Picks one of three colors by error count: 0 or less, 5 or more, and 1 to 4. For
            // example, a count of 3 falls through to the last branch.
            if (item.getCountError() <= 0) {
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xFF99CB02);
            } else if (item.getCountError() >= 5){
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xFFFF5B34);
            } else {
                ((QuestionViewHolder) holder).colorHint.setBackgroundColor(0xFF7DDBD3);
            }

            ((QuestionViewHolder) holder).errorCountText.setText(String.valueOf(item.getCountError()));
            // A non-empty week is formatted by DateUtils.formatWeek; otherwise the raw date string
            // is shown.
            if (!TextUtils.isEmpty(item.getWeek())){
                ((QuestionViewHolder) holder).dateText.setText(DateUtils.formatWeek(item.getWeek()));
            } else {
                ((QuestionViewHolder) holder).dateText.setText(item.getDate());
            }

            // The listener holds this exact item, so a tap opens the entry that was bound to the
            // row.
            holder.itemView.setOnClickListener(QuestionClickListener.create(this,item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_view, parent, false);
            // The font is loaded from assets each time a question row is created and is applied
            // only to the error count text.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
            ((TextView) itemView.findViewById(R.id.tv_error_count)).setTypeface(tf);
            return new QuestionViewHolder(itemView);
        } else if (viewType == 1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_empty,parent,false);
            return new EmptyQuestionViewHolder(itemView);
        } else {
            // Reached for any type other than 0 or 1, which getItemViewType never returns.
            throw new IllegalArgumentException("unknown viewType.");
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder{

        private TextView errorCountText;
        private TextView dateText;
        private View colorHint;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            errorCountText = itemView.findViewById(R.id.tv_error_count);
            dateText = itemView.findViewById(R.id.tv_date);
            colorHint = itemView.findViewById(R.id.v_color_hint);
        }
    }

    class EmptyQuestionViewHolder extends RecyclerView.ViewHolder {

        public EmptyQuestionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
