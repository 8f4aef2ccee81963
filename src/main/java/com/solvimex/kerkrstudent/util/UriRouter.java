/*
 * Turns kerkr-scheme links into in-app navigation. handleUri claims only links with the kerkr
 * scheme, asks buildIntent for an Intent and starts it as a new task. buildIntent selects by host:
 * "open.kerkr.student" maps each path to an activity and copies query parameters into extras,
 * while "action.kerkr.student" makes no Intent and instead passes the parameters to the caller's
 * ActionCallback.
 */
package com.solvimex.kerkrstudent.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.solvimex.kerkrstudent.ui.activity.DailyDetailActivity;
import com.solvimex.kerkrstudent.ui.activity.LoginActivity;
import com.solvimex.kerkrstudent.ui.activity.MyCardActivity;
import com.solvimex.kerkrstudent.ui.activity.MyCreditActivity;
import com.solvimex.kerkrstudent.ui.activity.MyOilActivity;
import com.solvimex.kerkrstudent.ui.activity.OilPayActivity;
import com.solvimex.kerkrstudent.ui.activity.WebViewActivity;

import java.util.HashMap;

public class UriRouter {
    /**
     * Returns true for every kerkr link, even when buildIntent returns null and nothing starts. So
     * true means the link was claimed, not that a screen opened.
     */
    public static boolean handleUri(Context context, Uri uri, ActionCallback callback) {
        if (uri.getScheme().equals("kerkr")) {
            Intent intent = buildIntent(context, uri, callback);
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context;
                // setFlags replaces any flags already on the Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Gives null for an unknown host, an unknown path, or any action link, so callers must check
     * before starting anything.
     */
    public static Intent buildIntent(Context context, @NonNull Uri uri, ActionCallback callback) {
        Intent intent = null;
        switch (uri.getHost()) {
            case "open.kerkr.student":
                switch (uri.getPath()) {
                    //登录
                    case "/login": {
                        intent = new Intent(context, LoginActivity.class);
                        break;
                    }
                    //每日作业
                    case "/homework": {
                        // A query parameter missing from the link gives a null extra, not an empty
                        // string.
                        String subject = uri.getQueryParameter("subject");
                        String create_time = uri.getQueryParameter("create_time");
                        intent = new Intent(context, DailyDetailActivity.class);
                        intent.putExtra("subject", subject);
                        intent.putExtra("create_time", create_time);
                        break;
                    }
                    //活动
                    case "/event": {
                        String url = uri.getQueryParameter("url");
                        String title = uri.getQueryParameter("title");
                        String advanced_web = uri.getQueryParameter("advanced_web");
                        String enable_js = uri.getQueryParameter("enable_js");
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        // Only the literal "1" turns a flag on; a missing value or "true" gives
                        // false.
                        intent.putExtra("enable_js", "1".equals(enable_js));
                        intent.putExtra("advanced_web", "1".equals(advanced_web));
                        break;
                    }
                    case "/score": {
                        intent = new Intent(context, MyCreditActivity.class);
                        break;
                    }
                    //我的卡券
                    case "/myCard": {
                        intent = new Intent(context, MyCardActivity.class);
                        break;
                    }
                    //我的加油券
                    case "/myOil": {
                        intent = new Intent(context, MyOilActivity.class);
                        break;
                    }
                    //加油支付
                    case "/payOil": {
                        String sid = uri.getQueryParameter("sid");
                        intent = new Intent(context, OilPayActivity.class);
                        intent.putExtra("sid", sid);
                        // This route always asks the payment screen to check the sid, whatever the
                        // link says.
                        intent.putExtra("auto_check_sid", true);
                        break;
                    }
                }
                break;
            case "action.kerkr.student":
                // Without a callback, action links are dropped silently, and handleUri still
                // reports them as handled.
                if (callback == null) break;
                switch (uri.getPath()) {
                    case "/freeOil": {
                        HashMap<String, String> data = new HashMap<>();
                        String userId = uri.getQueryParameter("userId");
                        String OID = uri.getQueryParameter("OID");
                        data.put("userId", userId);
                        data.put("OID", OID);
                        // The action name passed on is the path itself. Missing parameters are
                        // stored as null values, which HashMap allows.
                        callback.onAction("/freeOil", data);
                        break;
                    }
                }
                break;
        }

        return intent;
    }

    /**
     * Gets the action path and its query parameters, and is called on the calling thread while
     * buildIntent runs.
     */
    public interface ActionCallback {
        void onAction(String action, HashMap<String, String> data);

    }
}
