/*
 * Reads and writes simple values in the app's default SharedPreferences, looked up again on every
 * call through the application context from BaseAppLike. Each put opens an editor and commits at
 * once, so the calling thread waits for the write to disk, and the result of commit is dropped.
 * Getters return the given default when the key is missing.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvimex.kerkrstudent.BaseAppLike;

public class SpUtils {
    private static SharedPreferences getPrefs() {
        Context context = BaseAppLike.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException if the key was stored with another type.
     */
    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defaultValue) {
        return getPrefs().getFloat(key, defaultValue);
    }
}
