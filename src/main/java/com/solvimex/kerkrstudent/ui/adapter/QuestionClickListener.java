/*
 * Opens DailyDetailActivity for one question item, passing the adapter's subject as "subject" and
 * the item's date as "create_time". The activity is started from the adapter's context, and both
 * context and subject are read from QuestionAdapter's package-private fields at tap time.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.ui.activity.DailyDetailActivity;

final class QuestionClickListener implements View.OnClickListener {

    private final QuestionAdapter adapter;
    private final QuestionListBean.QuestionItem item;

    private QuestionClickListener(QuestionAdapter adapter, QuestionListBean.QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    public static View.OnClickListener create(QuestionAdapter adapter, QuestionListBean.QuestionItem item) {
        return new QuestionClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DailyDetailActivity.class);
        intent.putExtra("subject",adapter.subject);
        intent.putExtra("create_time",item.getDate());
        adapter.context.startActivity(intent);
    }
}
