package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.UserInfoContracts;
import com.solvimex.kerkrstudent.bean.UserInfoBean;

import org.junit.Test;

public class UserInfoPresenterTest extends Recorder {
    private final UserInfoPresenter p = new UserInfoPresenter(listener(UserInfoContracts.UserInfoListener.class));

    @Test
    public void thirdPartyLoginKnownUnknownThenRegistered() {
        p.login("wxunion-known", "wx-known", 1);
        assertEquals("13800000002", done().<UserInfoBean>get("onUserInfo").getUserId());
        p.login("wxunion-new", "wx-new", 1);
        assertEquals(1001, done().code("onUserInfo"));

        p.register("wxunion-new", "7", "微信同学", "http://127.0.0.1/head/new.png", "110100", "110000", "wx-new", 1,
                "116.3", "39.9", "海淀区");
        UserInfoBean added = done().get("onUserInfo");
        assertEquals("wxunion-new", added.getUserId());
        assertEquals("北京市辖区", added.getCityName());
        p.login("wxunion-new", "wx-new", 1);
        UserInfoBean u = done().get("onUserInfo");
        assertEquals(1000, u.getCode());
        assertEquals("微信同学", u.getUserName());

        p.register("wxunion-new", "7", "again", "", "110100", "110000", "wx-new", 1, "", "", "");
        assertEquals("1002:already registered", done().error());
    }

    @Test
    public void weChatLoginExchangesTheCodeForItsUser() {
        p.loginWithWx("wxappid", "wxsecret", "abc", "authorization_code");
        assertEquals(1000, done().code("onWxUserInfo"));
        assertEquals("wx-abc", row("wxTokens", "access_token", "wxtoken-abc").get("openid").getAsString());
    }
}
