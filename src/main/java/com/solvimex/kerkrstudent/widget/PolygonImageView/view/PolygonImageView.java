/*
 * Clips the drawn image to a regular polygon centred in the view, rebuilding the path on every
 * draw so that size changes are followed.
 */
package com.solvimex.kerkrstudent.widget.PolygonImageView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a regular polygon (a hexagon unless a subclass sets vertices) inscribed in
 * its bounds.
 */
public class PolygonImageView extends ImageView {

    protected int vertices = 6;
    private final Path path = new Path();

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so the polygon touches the narrow edges; in a
        // 200×100 view, r is 50.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        path.reset();
        for (int i = 0; i < vertices; i++) {
            // Angles start at -π/2, so the first vertex points straight up; with 6 vertices, they
            // step by 60°.
            double a = 2 * Math.PI * i / vertices - Math.PI / 2;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        path.close();
        // Clipping before super.onDraw keeps the image inside the path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
