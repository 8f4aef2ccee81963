/*
 * Checks SettingsActivity's profile edits, suggestion sending, avatar picking, the push switch and
 * logout against the server's users and feedback arrays. setUp signs in the seed's second user by
 * converting its JSON into a UserInfoBean, so the session and the server record start out equal.
 * Tests then compare both after each change. Avatar picking reuses MainActivityTest's pick and png
 * helpers.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The server's live data; changes made by the screen are read back from it.
     */
    private JsonObject data;
    // 小红 of the seed (上海), signed in
    private JsonObject user;
    private SettingsActivity activity;

    @Before
    public void setUp() {
        data = StandIn.server().state().data();
        // This is the same JsonObject the server holds, so its fields show the server's current
        // values without a new request.
        user = data.getAsJsonArray("users").get(1).getAsJsonObject();
        UserSession.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoBean.class));
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private static UserInfoBean session() {
        return UserSession.getInstance().getUserInfo();
    }

    @Test
    public void editsNicknameGradeAndCity() {
        Spinner city = activity.findViewById(R.id.sp_city);
        // The spinner starts on the city stored in the signed-in user's session.
        assertEquals("上海市 上海市辖区", city.getSelectedItem());
        type(R.id.et_nickname, "小红2");
        tap(R.id.btn_nickname);
        type(R.id.et_grade, "9");
        tap(R.id.btn_grade);
        // Item 3 of the city list; the wait and the province check below show it is 深圳市 in 广东省.
        city.setSelection(3);
        tap(R.id.btn_city);
        // Three taps send three requests whose answers may arrive in any order, so one wait covers
        // all three session fields.
        StandIn.await(() -> "深圳市".equals(session().getCityName()) && "9".equals(session().getGrade())
                && "小红2".equals(session().getUserName()));
        assertEquals("广东省", session().getProvinceName());
        // The server record changed too, not only the session.
        assertEquals("小红2", user.get("userName").getAsString());
        assertEquals("9", user.get("grade").getAsString());
        assertEquals("深圳市", user.get("cityName").getAsString());
    }

    private static BitmapDrawable avatar(SettingsActivity screen) {
        Object shown = ((ImageView) screen.findViewById(R.id.iv_avatar)).getDrawable();
        // Any drawable that is not a BitmapDrawable counts as no avatar yet, so this can be polled
        // in StandIn.await.
        return shown instanceof BitmapDrawable ? (BitmapDrawable) shown : null;
    }

    @Test
    public void sendsASuggestionAndKeepsThePickedAvatar() throws Exception {
        type(R.id.et_suggestion, "多些练习题");
        tap(R.id.btn_suggestion);
        // The toast is compared with the string resource, not with a literal.
        StandIn.await(() -> activity.getString(R.string.suggestion_sent).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray feedback = data.getAsJsonArray("feedback");
        // The new feedback is appended at the end of the array.
        assertEquals("多些练习题", feedback.get(feedback.size() - 1).getAsJsonObject().get("content").getAsString());

        // A cancelled pick comes first; the real pick then follows on the same screen.
        MainActivityTest.pick(activity, R.id.iv_avatar);
        MainActivityTest.pick(activity, R.id.iv_avatar, MainActivityTest.png(64, 48));
        // The head URL path carries this user's id, and the image shows only after it is
        // downloaded.
        StandIn.await(() -> session().getHeadUrl().contains("/download/head/13800000002/") && avatar(activity) != null);
        assertEquals(session().getHeadUrl(), user.get("headUrl").getAsString());
        assertEquals(64, avatar(activity).getBitmap().getWidth());
        // A new screen loads the avatar from the saved head URL; its 48 height matches the 64 by
        // 48 picture that was picked.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        StandIn.await(() -> avatar(reopened) != null);
        assertEquals(48, avatar(reopened).getBitmap().getHeight());
    }

    @Test
    public void anIllegalNicknameSendsNothing() {
        // A name containing ! is refused before sending. A request never sent has no answer to
        // await, so the grade change after it gives the test a point to wait on.
        type(R.id.et_nickname, "小红!");
        tap(R.id.btn_nickname);
        type(R.id.et_grade, "9");
        tap(R.id.btn_grade);
        StandIn.await(() -> "9".equals(session().getGrade()));
        assertEquals("小红", user.get("userName").getAsString());
        assertEquals("小红", session().getUserName());
    }

    @Test
    public void theSwitchIsKeptAcrossANewScreen() {
        Switch push = activity.findViewById(R.id.sw_push);
        assertTrue(push.isChecked());
        // performClick toggles the switch, and the new screen then reads the stored value.
        push.performClick();
        push = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.sw_push);
        assertFalse(push.isChecked());
    }

    @Test
    public void logoutClearsTheSession() {
        tap(R.id.btn_logout);
        assertTrue(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // After logout the user id reads as an empty string, not null.
        assertEquals("", UserSession.getInstance().getUserId());
    }
}
