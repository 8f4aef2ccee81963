package com.solvimex.kerkrstudent.ui.adapter;

import android.view.View;

import com.solvimex.kerkrstudent.bean.EventListBean;

/**
 * Holds one list entry and its adapter, so a click hands that exact entry and the clicked view to
 * openEventDetail.
 */
final class EventClickListener implements View.OnClickListener {

    private final EventListAdapter eventAdapter;
    private final EventListBean.Event event;

    private EventClickListener(EventListAdapter adapter, EventListBean.Event event) {
        this.eventAdapter = adapter;
        this.event = event;
    }

    public static View.OnClickListener create(EventListAdapter adapter, EventListBean.Event event){
        return new EventClickListener(adapter, event);
    }

    @Override
    public void onClick(View v) {
        EventListAdapter.openEventDetail(eventAdapter, event, v);
    }
}
