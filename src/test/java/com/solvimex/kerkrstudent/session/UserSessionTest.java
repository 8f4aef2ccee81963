/*
 * Checks that UserSession keeps a saved user across a simulated app restart, leaves the password
 * out of stored preferences, and clears both memory and storage on logout. newStart nulls the
 * singleton's private static field through reflection, so the next getInstance must rebuild the
 * session from what SpUtils stored. The test calls newStart several times, and every assertion
 * after a restart reads only persisted state.
 */
package com.solvimex.kerkrstudent.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.util.SpUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /** Forgets the session object, as a new start of the app does. */
    private static UserSession newStart() throws Exception {
        // Depends on the field being named "instance"; renaming it makes getDeclaredField throw.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserSession.getInstance();
    }

    @Test
    public void savedUserIsRestoredOnANewStartAndLogoutClearsIt() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        user.setUserName("小明");
        user.setGrade("7");
        user.setPassword("123456");
        newStart().saveUserInfo(user);
        // The password given with the user is not written under "user_password".
        assertEquals("", SpUtils.getString("user_password", ""));

        UserSession restored = newStart();
        assertTrue(restored.isLoggedIn());
        assertEquals("13800000001", restored.getUserId());
        assertEquals("小明", restored.getUserInfo().getUserName());
        assertEquals("7", restored.getUserInfo().getGrade());

        // Set just before logout so the clearing of these values can be seen.
        restored.setNeteaseAccount("im-13800000001");
        restored.setNeteaseToken("im-token");
        restored.logout();
        assertEquals("", restored.getNeteaseAccount());
        assertEquals("", restored.getNeteaseToken());
        assertFalse(SpUtils.getBoolean("netease_yun_logined", false));
        assertFalse(restored.isLoggedIn());
        assertEquals("", restored.getUserId());
        // A new session built after logout also finds no user, so logout cleared the stored
        // preferences as well as memory.
        assertFalse(newStart().isLoggedIn());
        assertEquals("", UserSession.getInstance().getUserInfo().getUserName());
    }
}
