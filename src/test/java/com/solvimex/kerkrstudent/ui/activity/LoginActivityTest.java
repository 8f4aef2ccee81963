package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        StandIn.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(String phone, String password, String code) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private static JsonObject data() {
        return StandIn.server().state().data();
    }

    private void awaitCode(String phone) {
        StandIn.await(() -> data().has("codes") && data().getAsJsonObject("codes").has(phone)
                && activity.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signsInWithPhoneAndPassword() {
        enter("13800000001", "123456", "");
        tap(R.id.btn_login);
        StandIn.await(activity::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("小明", UserSession.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void registersThenResetsThePasswordWithCheckedCodes() {
        enter("13900000601", "first", "");
        tap(R.id.btn_register_code);
        awaitCode("13900000601");
        enter("13900000601", "first", data().getAsJsonObject("codes").get("13900000601").getAsString());
        tap(R.id.btn_submit);
        StandIn.await(activity::isFinishing);
        assertEquals("13900000601", UserSession.getInstance().getUserId());

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset();
        enter("13900000601", "second", "");
        tap(R.id.btn_reset_code);
        awaitCode("13900000601");
        enter("13900000601", "second", data().getAsJsonObject("codes").get("13900000601").getAsString());
        tap(R.id.btn_submit);
        StandIn.await(() -> activity.getString(R.string.password_saved).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = null;
        for (Object u : data().getAsJsonArray("users")) {
            if (((JsonObject) u).get("userId").getAsString().equals("13900000601")) {
                user = (JsonObject) u;
            }
        }
        assertEquals("second", user.get("password").getAsString());
    }

    @Test
    public void weChatSignInRegistersANewUserAndKnowsAnOldOne() {
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "i6new")).setup().get();
        StandIn.await(activity::isFinishing);
        assertEquals("wxunion-i6new", UserSession.getInstance().getUserId());
        assertEquals("wx-user-i6new", UserSession.getInstance().getUserInfo().getUserName());

        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "known")).setup().get();
        StandIn.await(activity::isFinishing);
        assertEquals("小红", UserSession.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void aBadPhoneSendsNothing() {
        // RegexUtils refuses the first, PhoneUtils the second
        for (String phone : new String[]{"+8613900000602", "12900000602"}) {
            ShadowToast.reset();
            enter(phone, "123456", "");
            tap(R.id.btn_register_code);
            assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        }
        enter("13900000602", "123456", "");
        tap(R.id.btn_register_code);
        awaitCode("13900000602");
        assertFalse(data().getAsJsonObject("codes").has("+8613900000602"));
        assertFalse(data().getAsJsonObject("codes").has("12900000602"));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
