/*
 * Writes messages to the Android log under one tag, at debug (log), info (logMessage) and warning
 * (print) level.
 */
package com.solvimex.kerkrstudent.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "kerkr";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String msg) {
        Log.w(TAG, msg);
    }
}
