/*
 * Renders a vector drawable resource into a bitmap, and shows or hides a floating action button
 * while switching the auto-hide flag of its CoordinatorLayout behavior. The two button helpers
 * mirror each other: one shows the button and then enables auto-hide, the other disables auto-hide
 * and then hides.
 */
package com.solvimex.kerkrstudent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.graphics.drawable.VectorDrawableCompat;

import von.oeron.dne.R;

public class ViewUtils {

    public static Bitmap loadVectorAsBitmap(Context context, int iconRes) {
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(context.getResources(), iconRes, null);
        Bitmap bitmap;
        // When iconRes cannot be inflated as a vector, a fixed drawable resource is decoded
        // instead, so the result is not drawn from iconRes.
        if (vectorDrawable == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_right_selected);
        } else {
            // The bitmap takes the vector's intrinsic pixel size, and bounds set to the whole
            // canvas make the drawing fill it.
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        }
        return bitmap;
    }

    public static void showWithAutoHide(FloatingActionButton mMyDoingFab) {
        mMyDoingFab.show();
        // The cast needs the button's parent to be a CoordinatorLayout; any other layout params
        // type throws ClassCastException.
        CoordinatorLayout.LayoutParams report = (CoordinatorLayout.LayoutParams)
                mMyDoingFab.getLayoutParams();
        FloatingActionButton.Behavior behavior = (FloatingActionButton.Behavior) report.getBehavior();
        if (behavior != null) {
            behavior.setAutoHideEnabled(true);
        }
    }

    public static void hideAndDisableAutoHide(FloatingActionButton mFabMessageCollege,
                                              FloatingActionButton.OnVisibilityChangedListener listener) {
        CoordinatorLayout.LayoutParams report = (CoordinatorLayout.LayoutParams)
                mFabMessageCollege.getLayoutParams();
        FloatingActionButton.Behavior behavior = (FloatingActionButton.Behavior) report.getBehavior();
        if (behavior != null) {
            // Auto-hide is switched off before hiding so the behavior stops hiding the button on
            // its own; listener receives the visibility change once the hide ends.
            behavior.setAutoHideEnabled(false);
        }
        mFabMessageCollege.hide(listener);
    }
}
