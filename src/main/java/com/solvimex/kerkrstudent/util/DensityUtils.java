/*
 * Converts sp to pixels with the device's display metrics, so the result follows the user's font
 * scale.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
