/*
 * View whose click can show the info's text as a toast and pass the view and its info to a tag
 * listener. Clicks are only wired once setupTips or setTagListener has run.
 */
package com.solvimex.kerkrstudent.widget.StickerLayout.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solvimex.kerkrstudent.widget.StickerLayout.helper.StickerTagListener;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;

/**
 * Base of the sticker views: a click shows a tip's text and hands the view and its info to the
 * tag listener.
 */
public class StickerView extends View implements View.OnClickListener {
    protected StickerInfo info;
    private StickerTagListener tagListener;
    private boolean tips;

    public StickerView(Context context) {
        super(context);
    }

    public void setTagListener(StickerTagListener listener) {
        tagListener = listener;
        // Until this or setupTips runs, the view has no click listener, so clicks do nothing.
        setOnClickListener(this);
    }

    protected void setupTips() {
        tips = true;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (tips) {
            // Needs info set by the subclass; when both tips and a listener are on, the toast
            // comes first, then the listener.
            Toast.makeText(getContext(), info.getText(), Toast.LENGTH_SHORT).show();
        }
        if (tagListener != null) {
            tagListener.onTagClick(v, info);
        }
    }
}
