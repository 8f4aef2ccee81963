/*
 * Holds one event and its row holder, and on a click hands both, with the clicked view, to
 * EventListAdapter.onLikeClick. Instances come only from create, because the constructor is
 * private.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvimex.kerkrstudent.bean.EventListBean;

final class LikeClickListener implements View.OnClickListener {

    private final EventListBean.Event event;
    private final RecyclerView.ViewHolder holder;

    private LikeClickListener(EventListBean.Event event, RecyclerView.ViewHolder holder) {
        this.event = event;
        this.holder = holder;
    }

    public static View.OnClickListener create(EventListBean.Event event, RecyclerView.ViewHolder holder) {
        return new LikeClickListener(event, holder);
    }

    @Override
    public void onClick(View v) {
        EventListAdapter.onLikeClick(event, holder, v);
    }
}
