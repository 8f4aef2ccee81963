/*
 * Keeps the signed-in user and the NetEase IM account in memory, mirrored to key-value storage
 * through SpUtils so they survive restarts. A lazily created singleton rebuilds the user from
 * storage when the login flag is set. Setters and update methods change the in-memory bean and
 * write the matching key, and logout resets both. The user_is_login flag, not the in-memory bean,
 * decides isLoggedIn.
 */
package com.solvimex.kerkrstudent.session;

import android.text.TextUtils;

import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.util.SpUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class UserSession {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile UserSession instance;
    private UserInfoBean userInfo;
    private String neteaseAccount, neteaseToken;

    private UserSession() {}

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new UserSession();
                    // Only a stored login flag triggers the rebuild; otherwise userInfo stays null
                    // until getUserInfo or saveUserInfo sets it.
                    if (instance.isLoggedIn()) {
                        UserInfoBean u = new UserInfoBean();
                        u.setUserId(SpUtils.getString("user_phone", ""));
                        u.setUserName(SpUtils.getString("user_name", ""));
                        u.setKekeId(SpUtils.getString("user_kerkr_id", ""));
                        u.setPassword(SpUtils.getString("user_password", ""));
                        u.setGrade(SpUtils.getString("user_grade", ""));
                        u.setHeadUrl(SpUtils.getString("user_avatar", ""));
                        u.setCityName(SpUtils.getString("user_city", ""));
                        u.setProvinceName(SpUtils.getString("user_province", ""));
                        instance.setUserInfo(u);
                    }
                }
            }
        }
        return instance;
    }

    private void setUserInfo(UserInfoBean info) { this.userInfo = info; }

    /**
     * Sets the login flag and writes every profile key except the password, which getInstance and
     * getUserInfo still read.
     */
    public void saveUserInfo(UserInfoBean user) {
        userInfo = user;
        SpUtils.putBoolean("user_is_login", true);
        SpUtils.putString("user_phone", user.getUserId());
        SpUtils.putString("user_name", user.getUserName());
        SpUtils.putString("user_kerkr_id", user.getKekeId());
        SpUtils.putString("user_grade", user.getGrade());
        SpUtils.putString("user_avatar", user.getHeadUrl());
        SpUtils.putString("user_city", user.getCityName());
        SpUtils.putString("user_province", user.getProvinceName());
    }

    /**
     * Expects userInfo to be set; updateCity and updateProvince instead skip when it is null.
     */
    public void updateAvatar(String url) {
        userInfo.setHeadUrl(url);
        SpUtils.putString("user_avatar", userInfo.getHeadUrl());
    }

    public UserInfoBean getUserInfo() {
        // Falls back to storage even when not logged in, so after logout this returns a bean
        // filled with empty strings rather than null.
        if (userInfo == null) {
            UserInfoBean u = new UserInfoBean();
            u.setUserId(SpUtils.getString("user_phone", ""));
            u.setUserName(SpUtils.getString("user_name", ""));
            u.setKekeId(SpUtils.getString("user_kerkr_id", ""));
            u.setPassword(SpUtils.getString("user_password", ""));
            u.setGrade(SpUtils.getString("user_grade", ""));
            u.setHeadUrl(SpUtils.getString("user_avatar", ""));
            u.setCityName(SpUtils.getString("user_city", ""));
            u.setProvinceName(SpUtils.getString("user_province", ""));
            userInfo = u;
        }
        return userInfo;
    }

    public void setNeteaseAccount(String account) {
        // Empty input is ignored, so these setters never clear a stored value; either one marks
        // the IM login as done.
        if (TextUtils.isEmpty(account)) return;
        neteaseAccount = account;
        SpUtils.putString("netease_account", neteaseAccount);
        SpUtils.putBoolean("netease_yun_logined", true);
    }

    public void setNeteaseToken(String token) {
        if (TextUtils.isEmpty(token)) return;
        neteaseToken = token;
        SpUtils.putString("netease_token", neteaseToken);
        SpUtils.putBoolean("netease_yun_logined", true);
    }

    public boolean isLoggedIn() {
        return SpUtils.getBoolean("user_is_login", false);
    }

    public void logout() {
        // IM logout runs before local state is cleared. Memory is reset first, then each stored
        // key is overwritten with false or an empty string.
        NIMClient.getService(AuthService.class).logout();
        userInfo = null;
        neteaseAccount = neteaseToken = null;
        SpUtils.putBoolean("user_is_login", false);
        SpUtils.putBoolean("netease_yun_logined", false);
        SpUtils.putString("user_phone", "");
        SpUtils.putString("user_name", "");
        SpUtils.putString("user_kerkr_id", "");
        SpUtils.putString("user_password", "");
        SpUtils.putString("user_grade", "");
        SpUtils.putString("user_avatar", "");
        SpUtils.putString("user_city", "");
        SpUtils.putString("user_province", "");
        SpUtils.putString("netease_account", "");
        SpUtils.putString("netease_token", "");
    }

    public void updateCity(String city) {
        if (userInfo != null) {
            userInfo.setCityName(city);
            SpUtils.putString("user_city", userInfo.getCityName());
        }
    }

    /**
     * Writes the current bean's profile fields without touching the login flag, user id or kerkr
     * id; expects userInfo to be set.
     */
    public void saveProfile() {
        SpUtils.putString("user_name", userInfo.getUserName());
        SpUtils.putString("user_grade", userInfo.getGrade());
        SpUtils.putString("user_avatar", userInfo.getHeadUrl());
        SpUtils.putString("user_city", userInfo.getCityName());
        SpUtils.putString("user_province", userInfo.getProvinceName());
    }

    public void updateProvince(String province) {
        if (userInfo != null) {
            userInfo.setProvinceName(province);
            SpUtils.putString("user_province", userInfo.getProvinceName());
        }
    }

    public String getNeteaseAccount() {
        // When nothing is stored this returns an empty string, and the next call reads storage
        // again.
        if (TextUtils.isEmpty(neteaseAccount))
            neteaseAccount = SpUtils.getString("netease_account", "");
        return neteaseAccount;
    }

    public String getNeteaseToken() {
        if (TextUtils.isEmpty(neteaseToken))
            neteaseToken = SpUtils.getString("netease_token", "");
        return neteaseToken;
    }

    public String getUserId() {
        // Unlike getUserInfo, this does not fall back to storage and returns an empty string when
        // userInfo is null.
        return userInfo != null ? userInfo.getUserId() : "";
    }
}
