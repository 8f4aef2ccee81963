package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.bean.UserInfoBean;

import org.junit.Test;

public class UserPresenterTest extends Recorder {
    private final UserPresenter p = new UserPresenter(listener(ApiContracts.ResultCallbacks.class));

    private UserInfoBean login(String phone, String password) {
        p.showTripleWithCount(phone, password, "device1", 1);
        return done().get("onUserInfo");
    }

    private String sentCode(String phone) {
        return server.state().data().getAsJsonObject("codes").get(phone).getAsString();
    }

    @Test
    public void creditAddCreditAndWish() {
        p.showMessage(U);
        assertEquals(1000, until("onCredit").code("onCredit"));
        p.hideMessageCode(U, 20);
        assertEquals(1000, done().code("onAddCredit"));
        assertEquals(520, user(U).get("point").getAsInt());
        p.showPair(U, "想要一盏台灯");
        assertEquals(1000, done().code("onSendWish"));
        assertEquals(U, row("wishes", "wishContent", "想要一盏台灯").get("userId").getAsString());
    }

    @Test
    public void feedbackPageDeleteAndSuggestion() {
        p.showRange(U, 1, 10);
        assertEquals(1000, done().code("onFeedback"));
        p.showMessageCode(U, 1);
        assertEquals(1000, done().code("onDeleteFeedback"));
        assertNull(row("feedback", "index", "1"));
        p.showMessageCode(U, 1);
        assertEquals("1002:no such feedback 1", done().error());
        p.hideTriple(U, "加个夜间模式", U);
        assertEquals(1000, done().code("onComplete"));
        assertEquals(U, row("feedback", "content", "加个夜间模式").get("userId").getAsString());
    }

    @Test
    public void profileEditsShowInTheNextLogin() {
        p.hidePair(U, "小明明");
        assertEquals(1000, done().code("onFailure"));
        p.clearPair(U, "8");
        assertEquals(1000, done().code("onCancel"));
        p.showTriple(U, "310100", "310000");
        assertEquals(1000, done().code("onSuccess"));
        p.hideMessage(U);
        assertEquals(1000, done().code("onUploadAvatar"));
        p.showDetailedPair(U, "head/13800000001/new.png", 200, 200);
        assertEquals(1000, done().code("onUploadAvatarResult"));

        UserInfoBean u = login(U, "123456");
        assertEquals("小明明", u.getUserName());
        assertEquals("8", u.getGrade());
        assertEquals("上海市辖区", u.getCityName());
        assertEquals("上海市", u.getProvinceName());
        assertEquals(server.baseUrl() + "download/head/13800000001/new.png", u.getHeadUrl());
    }

    @Test
    public void registerThenLoginAndWrongPassword() {
        p.showFullProfile("13900000009", "pw9", "device1", 1, "7", "110100", "110000", "116.3", "39.9", "海淀区");
        UserInfoBean added = done().get("onUserInfoUpdated");
        assertEquals("学生0009", added.getUserName());
        assertEquals("北京市辖区", added.getCityName());
        assertEquals(added.getKekeId(), login("13900000009", "pw9").getKekeId());

        p.showTripleWithCount(U, "wrong", "device1", 1);
        assertEquals("1002:wrong password", done().error());
    }

    @Test
    public void codesVerifyAndNewPassword() {
        p.clearMessage("13900000009");
        assertEquals(1000, done().code("onCodeObtained"));
        p.dismissPair("13900000009", sentCode("13900000009"));
        assertEquals(1000, done().code("onVerifyCode"));

        p.dismissMessage(U);
        assertEquals(1000, done().code("onCodeReceived"));
        p.clearTriple(U, "654321", sentCode(U));
        assertEquals(1000, done().code("onSavePassword"));
        assertEquals("小明", login(U, "654321").getUserName());
        p.clearMessage(U);
        assertEquals("1002:phone number already registered", done().error());
    }
}
