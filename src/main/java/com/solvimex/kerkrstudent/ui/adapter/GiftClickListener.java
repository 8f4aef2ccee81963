/*
 * Handles a tap on one gift row by passing the holder's adapter position, read at tap time and not
 * at bind time, to the GiftAdapter's listener, so the index follows the row if items move after
 * binding.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class GiftClickListener implements View.OnClickListener {

    private final GiftAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    private GiftClickListener(GiftAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(GiftAdapter adapter, RecyclerView.ViewHolder holder) {
        return new GiftClickListener(adapter, holder);
    }

    @Override
    public void onClick(View v) {
         adapter.listener.onGiftSelected(holder.getAdapterPosition());
    }
}
