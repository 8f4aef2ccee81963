package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private JsonObject user;

    /** A user of its own on the stand-in (上海), signed in; then the screen. */
    private void open(String userId) {
        user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userName", "小刚");
        user.addProperty("grade", "7");
        user.addProperty("headUrl", "kerkr999");
        user.addProperty("provinceName", "上海市");
        user.addProperty("cityName", "上海市辖区");
        StandIn.server().state().data().getAsJsonArray("users").add(user);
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
        open("13900000611");
        Spinner city = activity.findViewById(R.id.sp_city);
        assertEquals("上海市 上海市辖区", city.getSelectedItem());
        type(R.id.et_nickname, "小刚2");
        tap(R.id.btn_nickname);
        type(R.id.et_grade, "8");
        tap(R.id.btn_grade);
        city.setSelection(3);
        tap(R.id.btn_city);
        StandIn.await(() -> "深圳市".equals(session().getCityName()) && "8".equals(session().getGrade())
                && "小刚2".equals(session().getUserName()));
        assertEquals("广东省", session().getProvinceName());
        assertEquals("小刚2", user.get("userName").getAsString());
        assertEquals("8", user.get("grade").getAsString());
    }

    @Test
    public void sendsASuggestionAndKeepsTheNewAvatar() {
        open("13900000612");
        type(R.id.et_suggestion, "多些练习题");
        tap(R.id.btn_suggestion);
        StandIn.await(() -> activity.getString(R.string.suggestion_sent).equals(ShadowToast.getTextOfLatestToast()));
        boolean stored = false;
        for (JsonElement f : StandIn.server().state().data().getAsJsonArray("feedback")) {
            stored |= f.getAsJsonObject().get("content").getAsString().equals("多些练习题");
        }
        assertTrue(stored);

        tap(R.id.iv_avatar);
        StandIn.await(() -> session().getHeadUrl().startsWith("head/13900000612/"));
        assertEquals(session().getHeadUrl(), user.get("headUrl").getAsString());
    }

    @Test
    public void anIllegalNicknameSendsNothing() {
        open("13900000613");
        type(R.id.et_nickname, "小刚!");
        tap(R.id.btn_nickname);
        type(R.id.et_grade, "9");
        tap(R.id.btn_grade);
        StandIn.await(() -> "9".equals(user.get("grade").getAsString()) && "9".equals(session().getGrade()));
        assertEquals("小刚", user.get("userName").getAsString());
        assertEquals("小刚", session().getUserName());
    }

    @Test
    public void theSwitchIsKeptAcrossANewScreen() {
        open("13900000614");
        Switch push = activity.findViewById(R.id.sw_push);
        assertTrue(push.isChecked());
        push.performClick();
        push = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.sw_push);
        assertFalse(push.isChecked());
    }

    @Test
    public void logoutClearsTheSession() {
        open("13900000615");
        tap(R.id.btn_logout);
        assertTrue(activity.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", UserSession.getInstance().getUserId());
    }
}
