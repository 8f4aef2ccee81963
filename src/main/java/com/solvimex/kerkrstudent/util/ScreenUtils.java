/*
 * Measures the screen in pixels through the default display of the window service.
 * getContentHeight subtracts the status bar and navigation bar heights from the visible screen
 * height.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Pixel width of the default display in the current orientation, excluding any area the
     * display metrics leave out.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }


    /**
     * For example, a visible height of 2200 with a status bar of 16 and a navigation bar of 140
     * gives 2044.
     */
    public static int getContentHeight(Context context) {
        int screenHeight = getScreenHeight(context);
        int statusBarHeight = getStatusBarHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);
        return screenHeight - statusBarHeight - navigationBarHeight;
    }


    /**
     * Reads the platform status bar dimension, or 0 if it isn't found, and then subtracts 8. For
     * example, a 24 px resource gives 16, and no resource gives -8.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        result -= 8;
        return result;
    }


    /**
     * Takes the gap between the real display height, read through getRealMetrics by reflection,
     * and the height the app sees. For example, 2340 real and 2200 visible gives 140. Any
     * reflection failure gives 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // Real display height, called by reflection
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            navigationBarHeight = dm.heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

}
