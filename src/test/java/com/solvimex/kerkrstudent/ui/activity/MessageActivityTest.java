/*
 * Checks MessageActivity's feedback list against the server's feedback array: paging with a more
 * button, deleting a row, and pull-to-refresh reading the first page again. Each test seeds or
 * edits the server JSON, signs in user 13800000001, sets up the screen and waits with
 * StandIn.await for the adapter counts the server's answers should produce.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void pagesTheRepliedFeedbackAndDeletesOne() {
        // the seed's two replied and one open feedback of 13800000001, and nine more replied ones
        JsonArray feedback = StandIn.server().state().data().getAsJsonArray("feedback");
        // Adds nine copies of the first seeded entry, with indexes 4 to 12. With the two seeded
        // replied entries this makes eleven replied ones, so a ten-item page leaves exactly one
        // for the more button.
        for (int i = 4; i <= 12; i++) {
            JsonObject f = feedback.get(0).getAsJsonObject().deepCopy();
            f.addProperty("index", i);
            feedback.add(f);
        }
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(user);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        activity.findViewById(R.id.tv_more).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);

        // Robolectric lays nothing out by itself. Measuring and laying out a tall area binds the
        // view holders, so position 0 can be found.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("已优化", ((TextView) first.itemView.findViewById(R.id.tv_reply)).getText().toString());
        first.itemView.findViewById(R.id.tv_delete).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        // After the delete, the server's first entry has index 2, which shows the removed row was
        // the one at the head of the array.
        assertEquals(2, feedback.get(0).getAsJsonObject().get("index").getAsInt());
    }

    @Test
    public void aPullReadsPageOneAgainAndStopsTheSpinner() {
        JsonArray feedback = StandIn.server().state().data().getAsJsonArray("feedback");
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(user);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // Only the two replied entries show at first; the open one is left out.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);

        // the open feedback is replied to meanwhile; the user pulls the list down
        feedback.get(2).getAsJsonObject().addProperty("reply", "已安排");
        SwipeRefreshLayout pull = activity.findViewById(R.id.srl_message);
        // All events share one timestamp. The drag from y 10 to 400 is long enough to start
        // refreshing, as the assertion below shows.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 10 : 400, 0));
        }
        assertTrue(pull.isRefreshing());
        // the spinner's animation hands the pull to the listener when it ends, in a draw, which Robolectric does not run
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Three rows means the newly replied entry now shows. The spinner stopping shows the
        // screen clears refreshing when the answer arrives.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3 && !pull.isRefreshing());
    }
}
