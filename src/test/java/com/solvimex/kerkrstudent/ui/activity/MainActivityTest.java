/*
 * Drives MainActivity under Robolectric against the StandIn server. Each test signs in user
 * 13800000001 through the UserSession singleton, builds and sets up the screen, then taps views
 * and uses StandIn.await until the asynchronous answers reach the views. Assertions read both the
 * screen and the server's JSON state. Tests edit that state before the screen asks for it, and
 * read it afterwards to see what the screen sent. The static png and pick helpers are also used by
 * SettingsActivityTest for any screen that opens an image chooser.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.StandInServer;
import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * Tests change the server's data() JSON in place, both to seed what later requests see and to
     * check what the screen sent.
     */
    private StandInServer server;

    @Before
    public void signInAndStart() {
        // Fetched before the screen is built, so the server exists before the screen's first
        // requests.
        server = StandIn.server();
        // Set before setup, because setup already starts the screen's work, including the file
        // download the first test reads back by path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        // The session holds only a user id, and every request in these tests is made as this user.
        UserSession.getInstance().saveUserInfo(user);
        // setup() runs create, start and resume, so the screen's first requests are already under
        // way when a test body begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no such
     * view exists.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    @Test
    public void startShowsTheVersionTheOnceMessageTheQuestionsAndTheEvents() throws Exception {
        // The first wait needs only the lists to be filled: four questions, and an event row of
        // view type 1 at the top, which the row and link checks below rely on.
        StandIn.await(() -> list(R.id.rv_questions).getAdapter().getItemCount() == 4
                && list(R.id.rv_events).getAdapter().getItemViewType(0) == 1 && !text(R.id.tv_version).isEmpty());
        // the newer version's file is downloaded; the once-message and the notices show
        StandIn.await(() -> text(R.id.tv_version).contains("新版本已下载：") && !text(R.id.tv_once_message).isEmpty()
                && !text(R.id.tv_notice).isEmpty());
        // The text after the marker is the downloaded file's path. Index 1 throws if the marker is
        // missing.
        String apk = text(R.id.tv_version).split("新版本已下载：")[1];
        assertTrue(new String(Files.readAllBytes(Paths.get(apk)), StandardCharsets.UTF_8).startsWith("Stands for the app's apk"));
        // The version line is the first line of tv_version, and the download note follows it after
        // a newline.
        assertEquals("最新版本 2.0：修复若干问题", text(R.id.tv_version).split("\n")[0]);
        assertEquals("欢迎：欢迎使用！", text(R.id.tv_once_message));
        assertEquals("五一放假通知\n新功能", text(R.id.tv_notice));
        assertEquals(2, list(R.id.rv_events).getAdapter().getItemCount());
        RecyclerView.ViewHolder event = list(R.id.rv_events).findViewHolderForAdapterPosition(0);
        assertEquals("春季读书会", ((TextView) event.itemView.findViewById(R.id.tv_title)).getText().toString());
        // this week's question shows its date; a row opens that day's homework
        View thisWeek = null;
        // Only the first four children are scanned, matching the four awaited items. The last row
        // whose date matches wins, and if none matches, thisWeek stays null and performClick
        // throws.
        for (int i = 0; i < 4; i++) {
            View row = list(R.id.rv_questions).getChildAt(i);
            TextView date = (TextView) row.findViewById(R.id.tv_date);
            thisWeek = date.getText().toString().equals("2024-05-06") ? row : thisWeek;
        }
        thisWeek.performClick();
        // Robolectric records started activities instead of launching them, and this call pops the
        // one the tap started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-05-06", next.getStringExtra("create_time"));
    }

    @Test
    public void aSubjectTappedRightAfterAnotherShowsOnlyItsRowsThisWeekFirst() {
        // 数学 (2 errors a row) and 英语 (3) each have this week's row and a past week's
        JsonArray questions = server.state().data().getAsJsonArray("questions");
        // Copies the first two seeded questions twice, once per subject, with countError set to
        // the subject number. A row's error count therefore tells which subject it came from: two
        // rows reading 2 and two reading 3.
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
        // The trampoline runs io work on the calling thread. The reset in finally keeps the
        // changed scheduler from leaking into later tests.
        try {
            activity.findViewById(R.id.rb_subject_2).performClick();
            // Both taps happen before the looper runs, so both answers are queued. The list must
            // end up showing subject 3, from the later tap.
            activity.findViewById(R.id.rb_subject_3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(2, list(R.id.rv_questions).getAdapter().getItemCount());
        // This week's row comes first and shows a date; the past week's row shows a week label.
        String[] shown = {"2024-05-06", "第18周"};
        for (int i = 0; i < 2; i++) {
            View row = list(R.id.rv_questions).getChildAt(i);
            assertEquals(shown[i], ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
            assertEquals("3", ((TextView) row.findViewById(R.id.tv_error_count)).getText().toString());
        }
    }

    /**
     * Taps a view and checks that the next recorded start targets the given screen. Each call
     * consumes its intent, so the next call reads its own.
     */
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
        // Only the length is fixed: ten characters, the size of a yyyy-MM-dd date.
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

        // The event button needs the events loaded, and view type 1 at position 0 is the same sign
        // the first test waits for.
        StandIn.await(() -> list(R.id.rv_events).getAdapter().getItemViewType(0) == 1);
        Intent page = open(R.id.btn_event, WebViewActivity.class);
        // The getter defaults are the opposite of the expected values, so a missing extra fails
        // the check instead of passing by default.
        assertEquals("http://127.0.0.1/act/e1", page.getStringExtra("url"));
        assertEquals("春季读书会", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("enable_js", false));
        assertFalse(page.getBooleanExtra("advanced_web", true));
    }

    @Test
    public void aSetupStartsTheScreenOnceAndARequestWhileStoppedStartsNothing() {
        // A one-element array, so the anonymous callback can change the count.
        final int[] starts = {0};
        // Registered on the shared application, so it counts the starts of every activity built
        // after this line.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity a) {
                starts[0]++;
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, starts[0]);
        controller.pause().stop();
        // The count staying at 1 shows that onStart called on a stopped screen does not count as a
        // start.
        controller.get().onStart();
        assertEquals(1, starts[0]);
        // restart() runs restart, start and resume, which gives the second counted start.
        controller.restart();
        assertEquals(2, starts[0]);
    }

    /** A picture of that size. */
    static Uri png(int width, int height) throws IOException {
        // Writes an all-black RGB PNG of that size to a new temp file and returns its file Uri.
        // The file is not deleted here.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Taps the button and answers the picture chooser it opens with the pictures (none: cancelled). */
    static Intent pick(Activity screen, int button, Uri... pictures) {
        screen.findViewById(button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string, so a failure message shows both.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", chooser.getAction() + " " + chooser.getType());
        // One picture goes in data and several go in ClipData; with more than two, only the first
        // two are sent.
        Intent result = new Intent().setData(pictures.length == 1 ? pictures[0] : null);
        if (pictures.length > 1) {
            result.setClipData(ClipData.newRawUri("", pictures[0]));
            result.getClipData().addItem(new ClipData.Item(pictures[1]));
        }
        // Zero pictures means RESULT_CANCELED, which the screen must treat as nothing picked.
        shadowOf(screen).receiveResult(chooser, pictures.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        // Returned so callers can inspect the chooser's extras, such as EXTRA_ALLOW_MULTIPLE.
        return chooser;
    }

    /** Each homework photo's size as told to the stand-in = the size of the picture it serves under the photo's id. */
    private String uploads() throws IOException {
        StringBuilder sizes = new StringBuilder();
        // Reads the first homework entry's photos and fetches each over HTTP from the server's
        // download path. An entry such as 30x20=30x20 pairs the size the client reported with the
        // size actually stored.
        for (JsonElement e : server.state().data().getAsJsonArray("homework").get(0).getAsJsonObject().getAsJsonArray("photos")) {
            JsonObject photo = e.getAsJsonObject();
            BufferedImage served = ImageIO.read(new URL(server.baseUrl() + "download/" + photo.get("photoId").getAsString()));
            sizes.append(photo.get("width") + "x" + photo.get("height") + "=" + served.getWidth() + "x" + served.getHeight() + " ");
        }
        return sizes.toString();
    }

    @Test
    public void uploadsThePickedPicturesAndReUploadsANewOne() throws IOException {
        // This pick is cancelled; the homework count check below shows that it sent nothing.
        pick(activity, R.id.btn_upload);
        Intent chooser = pick(activity, R.id.btn_upload, png(30, 20), png(40, 50));
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The two pictures picked together make one homework entry, as the size check and the
        // count of 1 confirm.
        StandIn.await(() -> text(R.id.tv_homework).equals("作业 1 组，已传完 1 组"));
        assertEquals("30x20=30x20 40x50=40x50 ", uploads());
        // the cancelled chooser sent nothing
        assertEquals(1, server.state().data().getAsJsonArray("homework").size());

        // Reupload sends a single picture. Waiting for width 60 in the server data ensures the new
        // photo is recorded before it is read back.
        pick(activity, R.id.btn_reupload, png(60, 10));
        StandIn.await(() -> server.state().data().toString().contains("\"width\":60"));
        assertTrue(uploads().contains("60x10=60x10 "));
    }
}
