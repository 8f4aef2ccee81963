/*
 * Stand-in for com.youth.banner.Transformer of the Banner library 1.4, which no registry here serves:
 * only the page animation the app picks, ZoomOutSlide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;

    /** Pages shrink and fade a little while they slide out. */
    public static class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // No translation is set, unlike the library's transformer, so shrunk pages leave gaps
            // between them.
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(position) >= 1 ? 1f : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }
}
