package com.solvimex.kerkrstudent.ui.adapter;

import android.view.View;

import com.solvimex.kerkrstudent.bean.EventListBean;

/**
 * Holds one list entry and its adapter, so a click hands that exact entry and the clicked view to
 * openEventDetail.
 */
final class EventClickListener implements View.OnClickListener {

    private final EventListAdapter eventAdapter;
    private final EventListBean.resultList result;

    private EventClickListener(EventListAdapter adapter, EventListBean.resultList result) {
        this.eventAdapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(EventListAdapter adapter, EventListBean.resultList result){
        return new EventClickListener(adapter, result);
    }

    @Override
    public void onClick(View v) {
        EventListAdapter.openEventDetail(eventAdapter, result, v);
    }
}
