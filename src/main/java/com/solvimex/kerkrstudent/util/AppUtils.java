/*
 * Reads the app's channel name from the application's meta-data in the manifest.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * 渠道名：清单里 application 的 meta-data "channel"
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns an empty string, never null, when there is no meta-data, no channel key, or
            // the package is not found.
            return info.metaData == null ? "" : info.metaData.getString("channel", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
