/*
 * Builds an ARGB colour from a palette swatch and an opacity.
 */
package com.solvimex.kerkrstudent.util;

import android.support.v7.graphics.Palette;

public class ColorUtil {
    /**
     * The swatch's colour at the given opacity (0 clear, 1 solid).
     */
    public static int fromSwatch(float alpha, Palette.Swatch swatch) {
        // Example: alpha 0.5 rounds to 128 (0x80), so swatch 0xFF3366 becomes 0x80FF3366; the
        // swatch's own alpha is masked away.
        return (Math.round(alpha * 255) << 24) | (swatch.getRgb() & 0x00FFFFFF);
    }
}
