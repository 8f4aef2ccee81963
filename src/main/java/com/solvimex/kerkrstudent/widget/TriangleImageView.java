/*
 * PolygonImageView with three vertices, so it draws a triangle with its tip pointing up.
 */
package com.solvimex.kerkrstudent.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvimex.kerkrstudent.widget.PolygonImageView.view.PolygonImageView;

/**
 * ImageView clipped to a triangle.
 */
public class TriangleImageView extends PolygonImageView {

    public TriangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set right after the super constructor, so the value is in place before the first onDraw.
        vertices = 3;
    }
}
