/*
 * Drives LoginActivity against freshly seeded server data. It covers password sign-in,
 * registration and password reset with SMS codes read back from the server's state, WeChat sign-in
 * through a "code" extra, a failed token exchange, and phone validation. The activity finishing is
 * taken as a successful sign-in; the saved session and the server data are then checked.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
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
    private JsonObject data;
    private LoginActivity activity;

    @Before
    public void setUp() {
        data = StandIn.server().state().data();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void enter(String phone, String password, String code) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
    }

    /** Taps a code button and gives back the code the stand-in sent. */
    private String askCode(int button) {
        // Resetting first makes the wait match the toast from this tap, not an older one.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        StandIn.await(() -> activity.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Always reads the code stored for the one number these tests register.
        return data.getAsJsonObject("codes").get("13900000601").getAsString();
    }

    @Test
    public void signsInWithPhoneAndPassword() {
        enter("13800000001", "123456", "");
        activity.findViewById(R.id.btn_login).performClick();
        StandIn.await(activity::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("小明", UserSession.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void registersThenResetsThePasswordWithCheckedCodes() {
        enter("13900000601", "first", "");
        // Fields are entered twice: first so the button can read the phone, then again with the
        // received code.
        enter("13900000601", "first", askCode(R.id.btn_register_code));
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("13900000601", UserSession.getInstance().getUserId());

        // A new activity, because the first one finished after registering.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter("13900000601", "second", "");
        enter("13900000601", "second", askCode(R.id.btn_reset_code));
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.await(() -> activity.getString(R.string.password_saved).equals(ShadowToast.getTextOfLatestToast()));
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals("13900000601")) {
                assertEquals("second", user.getAsJsonObject().get("password").getAsString());
            }
        }
    }

    @Test
    public void weChatSignInRegistersANewUserAndKnowsAnOldOne() {
        // A "code" extra starts WeChat sign-in. An unknown code creates a user whose id and name
        // are built from it, and a known code signs in an existing user.
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "i6new")).setup().get();
        StandIn.await(activity::isFinishing);
        assertEquals("wxunion-i6new", UserSession.getInstance().getUserId());
        assertEquals("wx-user-i6new", UserSession.getInstance().getUserInfo().getUserName());

        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "known")).setup().get();
        StandIn.await(activity::isFinishing);
        assertEquals("小红", UserSession.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void aFailedWeChatTokenExchangeIsShown() {
        // The WeChat host comes from this property. Appending a path makes the token exchange
        // fail, and the finally block restores the host so that later tests in the same JVM still
        // reach it.
        String host = System.getProperty("kerkr.wx.host");
        System.setProperty("kerkr.wx.host", host + "/gone");
        try {
            ShadowToast.reset();
            activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "i6new")).setup().get();
            // Exactly one toast, and the activity stays open.
            StandIn.await(() -> ShadowToast.shownToastCount() == 1);
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty("kerkr.wx.host", host);
        }
    }

    @Test
    public void aBadPhoneSendsNothing() {
        // RegexUtils refuses the first, PhoneUtils the second
        for (String phone : new String[]{"+8613900000601", "12900000601"}) {
            ShadowToast.reset();
            enter(phone, "123456", "");
            activity.findViewById(R.id.btn_register_code).performClick();
            // Each bad number is refused with the phone-error toast as soon as the button is
            // tapped.
            assertEquals(activity.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        }
        enter("13900000601", "123456", "");
        askCode(R.id.btn_register_code);
        // Only the valid number has a code entry, so neither rejected number reached the server.
        assertEquals(1, data.getAsJsonObject("codes").size());
    }
}
