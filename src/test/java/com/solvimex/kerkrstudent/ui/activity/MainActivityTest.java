package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandInServer;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private StandInServer server;

    @Before
    public void signInAndStart() {
        server = StandIn.server();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void startShowsTheVersionTheQuestionsAndTheEvents() {
        StandIn.await(() -> list(R.id.rv_questions).getAdapter().getItemCount() == 4
                && list(R.id.rv_events).getAdapter().getItemViewType(0) == 1 && !text(R.id.tv_version).isEmpty());
        assertEquals("最新版本 2.0：修复若干问题", text(R.id.tv_version));
        assertEquals(2, list(R.id.rv_events).getAdapter().getItemCount());
        RecyclerView.ViewHolder event = list(R.id.rv_events).findViewHolderForAdapterPosition(0);
        assertEquals("春季读书会", ((TextView) event.itemView.findViewById(R.id.tv_title)).getText().toString());
        // this week's question shows its date; a row opens that day's homework
        View thisWeek = null;
        for (int i = 0; i < 4; i++) {
            View row = list(R.id.rv_questions).getChildAt(i);
            TextView date = (TextView) row.findViewById(R.id.tv_date);
            thisWeek = date.getText().toString().equals("2024-05-06") ? row : thisWeek;
        }
        thisWeek.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-05-06", next.getStringExtra("create_time"));
    }

    @Test
    public void aSubjectTappedRightAfterAnotherShowsOnlyItsRowsThisWeekFirst() {
        // 数学 (2 errors a row) and 英语 (3) each have this week's row and a past week's
        JsonArray questions = server.state().data().getAsJsonArray("questions");
        for (String subject : new String[]{"2", "3"}) {
            for (int i = 0; i < 2; i++) {
                JsonObject q = questions.get(i).getAsJsonObject().deepCopy();
                q.addProperty("subjectType", subject);
                q.addProperty("countError", Integer.valueOf(subject));
                questions.add(q);
            }
        }
        // each request is answered where it is sent, so every answer waits on the main looper before the next tap
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            activity.findViewById(R.id.rb_subject_2).performClick();
            activity.findViewById(R.id.rb_subject_3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(2, list(R.id.rv_questions).getAdapter().getItemCount());
        String[] shown = {"2024-05-06", "第18周"};
        for (int i = 0; i < 2; i++) {
            View row = list(R.id.rv_questions).getChildAt(i);
            assertEquals(shown[i], ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
            assertEquals("3", ((TextView) row.findViewById(R.id.tv_error_count)).getText().toString());
        }
    }

    private Intent open(int button, Class<? extends Activity> screen) {
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void linksOpenEveryOtherScreenThroughTheRoutesOrByIntent() {
        open(R.id.btn_login, LoginActivity.class);
        Intent homework = open(R.id.btn_homework, DailyDetailActivity.class);
        assertEquals("1", homework.getStringExtra("subject"));
        assertEquals(10, homework.getStringExtra("create_time").length());
        open(R.id.btn_score, MyCreditActivity.class);
        open(R.id.btn_my_card, MyCardActivity.class);
        open(R.id.btn_my_oil, MyOilActivity.class);
        Intent pay = open(R.id.btn_pay_oil, OilPayActivity.class);
        assertTrue(pay.getBooleanExtra("auto_check_sid", false));
        open(R.id.btn_goods, GoodsListActivity.class);
        open(R.id.btn_cash_gift, CashGiftActivity.class);
        open(R.id.btn_settings, SettingsActivity.class);
        open(R.id.btn_message, MessageActivity.class);

        StandIn.await(() -> list(R.id.rv_events).getAdapter().getItemViewType(0) == 1);
        Intent page = open(R.id.btn_event, WebViewActivity.class);
        assertEquals("http://127.0.0.1/act/e1", page.getStringExtra("url"));
        assertEquals("春季读书会", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("enable_js", false));
        assertFalse(page.getBooleanExtra("advanced_web", true));
    }
}
