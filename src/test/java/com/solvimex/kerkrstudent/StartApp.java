/*
 * Runs MainActivity under Robolectric against the StandIn server with a user signed in, waits for
 * the first answers, and then prints every visible text on the screen.
 */
package com.solvimex.kerkrstudent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import von.oeron.dne.R;

/**
 * Starts the app here (the README's start command; its name keeps it out of the test run): the stand-in server,
 * the seeded user 13800000001 signed in, then MainActivity, the launcher, in its host Robolectric; prints the texts
 * the started screen shows once the stand-in's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // server() runs first so the base URLs are set before MainActivity starts any request.
        System.out.println("stand-in server at " + StandIn.server().baseUrl());
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        // Signs in by saving a user that carries only an id.
        UserSession.getInstance().saveUserInfo(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the looper until the version text is non-empty and the first item of the events
        // list has view type 1.
        StandIn.await(() -> ((TextView) activity.findViewById(R.id.tv_version)).length() > 0
                && ((RecyclerView) activity.findViewById(R.id.rv_events)).getAdapter().getItemViewType(0) == 1);
        System.out.println("MainActivity (" + activity.getTitle() + ") shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Depth-first walk that prints only visible, non-empty TextViews, each line indented by
        // two spaces. A TextView is treated as a leaf, and Buttons print too, since Button extends
        // TextView.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
