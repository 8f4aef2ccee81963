/*
 * Stand-in for com.flyco.labelview.LabelView (FlycoLabelView, not served by any registry here): a small corner
 * label showing a short text. Only what the app calls: setText (and View's setVisibility).
 */
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text shows flat here, unlike FlycoLabelView, which draws its label slanted across a corner.
 */
public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
