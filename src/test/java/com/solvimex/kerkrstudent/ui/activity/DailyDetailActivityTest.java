/*
 * Opens DailyDetailActivity for subject "1" on one date against the seeded server. It checks how
 * photos are shown with their marks laid over them, and each action that writes back to the
 * server: recheck, score confirmation, photo reports, teacher calls and sharing. open waits until
 * both seeded photo frames exist. In each frame child 0 is the image and later children are marks.
 * The helpers read the server's live data, so assertions see what the requests wrote.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.utils.voice.VoiceManager;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.ImageStickerView;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.VoiceTagView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class DailyDetailActivityTest {
    private JsonObject data;
    private DailyDetailActivity activity;
    private ViewGroup photos;

    @Before
    public void open() {
        data = StandIn.server().state().data();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(user);
        // The subject and date extras select which daily photos the screen requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyDetailActivity.class)
                .putExtra("subject", "1").putExtra("create_time", "2024-05-06");
        activity = Robolectric.buildActivity(DailyDetailActivity.class, intent).setup().get();
        photos = (ViewGroup) activity.findViewById(R.id.ll_photos);
        StandIn.await(() -> photos.getChildCount() == 2);
    }

    private JsonObject last(String list) {
        JsonArray items = data.getAsJsonArray(list);
        // Reads the newest entry of a server list, where appended records land; an empty list
        // would throw.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    private JsonObject photo(int i) {
        return data.getAsJsonArray("daily").get(i).getAsJsonObject();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String text) {
        StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private ImageView image(int i) {
        return (ImageView) ((ViewGroup) photos.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void showsEachPhotoWithItsMarksOverItAndPlaysThem() {
        // the seeded 1080x1440 photos, scaled to the screen's width before they arrive, with every mark inside
        float scale = activity.getResources().getDisplayMetrics().widthPixels / 1080f;
        // The height is set from the seeded size before the image arrives, so the assertion runs
        // before the drawables are awaited.
        assertEquals(Math.round(1440 * scale), image(0).getLayoutParams().height);
        StandIn.await(() -> image(0).getDrawable() != null && image(1).getDrawable() != null);
        for (int i = 0; i < 2; i++) {
            ViewGroup frame = (ViewGroup) photos.getChildAt(i);
            // Every mark, from child 1 on, must lie within its image's bounds.
            for (int j = 1; j < frame.getChildCount(); j++) {
                View mark = frame.getChildAt(j);
                assertTrue(mark.getX() >= 0 && mark.getX() + mark.getWidth() <= image(i).getWidth()
                        && mark.getY() >= 0 && mark.getY() + mark.getHeight() <= image(i).getHeight());
            }
        }
        ViewGroup first = (ViewGroup) photos.getChildAt(0);
        // In the first frame, child 1 is an ImageStickerView at (120, 300) in photo pixels,
        // scaled. Child 2 is a mark that shows its text, and child 3 is a voice tag. The second
        // frame holds its image and two marks.
        View correct = first.getChildAt(1);
        assertTrue(correct instanceof ImageStickerView);
        assertEquals(120 * scale, correct.getX(), 0.01);
        assertEquals(300 * scale, correct.getY(), 0.01);
        assertTrue(first.getChildAt(3) instanceof VoiceTagView);
        assertEquals(3, ((ViewGroup) photos.getChildAt(1)).getChildCount());

        first.getChildAt(2).performClick();
        assertEquals("单位写错了", ShadowToast.getTextOfLatestToast());

        // Registers a 12000 ms clip for the voice URL with ShadowMediaPlayer, so the player can
        // load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/voice/v1.amr"),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        first.getChildAt(3).performClick();
        // Idling the main looper runs the queued playback steps before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VoiceManager.getInstance(activity).isPlaying());
    }

    @Test
    public void aWrongMarkAsksForARecheck() {
        ((ViewGroup) photos.getChildAt(1)).getChildAt(2).performClick();
        awaitToast("已申请复查");
        assertEquals(1, photo(1).get("reCheck").getAsInt());
    }

    @Test
    public void confirmsTheScore() {
        activity.findViewById(R.id.btn_confirm).performClick();
        // With nothing ticked in the first dialog, the next dialog asks to confirm that all
        // answers are right; confirming writes result "1" to both photos.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("全部正确，确认成绩？", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("成绩已确认");
        assertEquals("1", photo(0).get("result").getAsString());
        assertEquals("1", photo(1).get("result").getAsString());
    }

    @Test
    public void wrongItemsNeedAReason() {
        activity.findViewById(R.id.btn_confirm).performClick();
        // Ticking index 1 marks the second photo wrong, and a reason is then required; it is
        // stored with result "0".
        dialog().setSelectedIndices(new Integer[]{1});
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        dialog().getInputEditText().setText("第二题没错");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("成绩已确认");
        assertEquals("0", photo(1).get("result").getAsString());
        assertEquals("第二题没错", photo(1).get("reason").getAsString());
    }

    @Test
    public void reportsAPhoto() {
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performLongClick();
        dialog().getInputEditText().setText("漏批了一题");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("反馈已提交");
        JsonObject report = last("reports");
        assertEquals("p1 漏批了一题", report.get("photoId").getAsString() + " " + report.get("comment").getAsString());
    }

    @Test
    public void callsATeacherAndRatesTheCall() {
        View hangUp = activity.findViewById(R.id.btn_hang_up);
        activity.findViewById(R.id.btn_ask).performClick();
        // Hang-up is shown while the call is active; hanging up hides it and opens the rating
        // dialog, and the call is recorded with teacher, status 2 and comment.
        StandIn.await(() -> hangUp.getVisibility() == View.VISIBLE);
        hangUp.performClick();
        StandIn.await(() -> hangUp.getVisibility() == View.GONE);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("感谢评价");
        JsonObject call = last("calls");
        assertEquals("t1 2 满意", call.get("teacherId").getAsString() + " " + call.get("callStatus").getAsInt()
                + " " + call.get("comment").getAsString());
    }

    @Test
    public void sharesTheServersLinkToTheChosenTarget() {
        activity.findViewById(R.id.btn_share).performClick();
        // The share dialog appears only after the server's link arrives, hence the wait.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, targets.getAdapter().getCount());
        TextView qq = (TextView) targets.getAdapter().getView(3, null, targets);
        assertEquals("QQ好友", qq.getText().toString());
        assertEquals(R.drawable.share_qq, shadowOf(qq.getCompoundDrawables()[0]).getCreatedFromResId());
        // Choosing item 1 starts a chooser titled with that target, wrapping a send intent whose
        // text ends in the server's share path.
        targets.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("微信好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches(".*/share/s\\d+"));
    }
}
