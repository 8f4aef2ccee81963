/*
 * Stand-in for com.sackcentury.shinebuttonlib.ShineButton (ChadCSong/ShineButton), which no registry here
 * serves. A small working check button with only the members the app calls: a click toggles the checked
 * state first and then calls the click listener, as the library's does; the state shows as the view's
 * selected state (give it a selector drawable). No shine animation.
 */
package com.sackcentury.shinebuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShineButton extends ImageView {
    private boolean checked;
    private OnClickListener listener;

    /**
     * The library's layout attributes (shape, checked and normal colours) are ignored here, so
     * only the drawable and the selected state give the look.
     */
    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
