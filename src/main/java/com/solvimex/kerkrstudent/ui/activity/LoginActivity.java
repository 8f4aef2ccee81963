/*
 * Signs the student in by phone and password, or by a verification code used either to register or
 * to reset the password, or through an authorization code from a third-party account. For codes, a
 * code button sends a code, btn_submit verifies it, and onVerifyCode then registers or resets
 * depending on which button came last. For the third-party path, the "code" extra leads to
 * loginWithWx, then onWxUserInfo logs in with that account, and code 1001 in onUserInfo registers
 * it first. Every successful path ends in signIn, which stores the user, returns RESULT_OK and
 * finishes.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.callback.UserInfoContracts;
import com.solvimex.kerkrstudent.api.presenter.UserInfoPresenter;
import com.solvimex.kerkrstudent.api.presenter.UserPresenter;
import com.solvimex.kerkrstudent.bean.AddCreditBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CreditBean;
import com.solvimex.kerkrstudent.bean.DeleteFeedbackBean;
import com.solvimex.kerkrstudent.bean.FeedbackBean;
import com.solvimex.kerkrstudent.bean.ObtainCodeBean;
import com.solvimex.kerkrstudent.bean.SavePasswordBean;
import com.solvimex.kerkrstudent.bean.SendWishBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarResult;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.VerifyCodeBean;
import com.solvimex.kerkrstudent.bean.WXUserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.util.PhoneUtils;
import com.solvimex.kerkrstudent.util.RegexUtils;

import von.oeron.dne.R;

/**
 * 登录：手机号密码登录、验证码注册、找回密码；微信授权回来（extra "code"）后微信登录，未注册的第三方账号随即注册
 */
public class LoginActivity extends BaseActivity implements ApiContracts.ResultCallbacks,
        UserInfoContracts.UserInfoListener, View.OnClickListener {
    /**
     * Sent with the authorization code in loginWithWx.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Sent with both phone login and phone registration.
     */
    private static final int DEVICE_TYPE = 1;
    /**
     * Third-party account type, used both to log in and to register.
     */
    private static final int THIRD_TYPE_WX = 1;

    private EditText etPhone, etPassword, etCode;
    private UserPresenter userPresenter;
    private UserInfoPresenter userInfoPresenter;
    //验证码用于找回密码（否则用于注册）
    private boolean resetPassword;
    /**
     * Set by onWxUserInfo and read by the 1001 branch of onUserInfo.
     */
    private WXUserInfoBean wxUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register_code).setOnClickListener(this);
        findViewById(R.id.btn_reset_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        userPresenter = new UserPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
        String code = getIntent().getStringExtra("code");
        if (code != null) {
            // Exchanges the code with grant type "authorization_code"; the account details come
            // back in onWxUserInfo.
            userInfoPresenter.loginWithWx(WX_APP_ID, WX_APP_SECRET, code, "authorization_code");
        }
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Every button needs a phone number that passes both checks, so an invalid number stops
        // login and code requests alike.
        if (!RegexUtils.isMobileNumber(phone) || !PhoneUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, R.string.phone_error, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                // Build.SERIAL is sent as the device identifier.
                userPresenter.login(phone, etPassword.getText().toString(), Build.SERIAL, DEVICE_TYPE);
                break;
            case R.id.btn_register_code:
                // Remembers which kind of code was requested, so that onVerifyCode knows whether
                // to register or reset.
                resetPassword = false;
                userPresenter.sendRegisterCode(phone);
                break;
            case R.id.btn_reset_code:
                resetPassword = true;
                userPresenter.sendResetCode(phone);
                break;
            case R.id.btn_submit:
                // Only verifies the code; the actual registration or reset happens in
                // onVerifyCode.
                userPresenter.verifyCode(phone, etCode.getText().toString().trim());
                break;
        }
    }

    private void signIn(UserInfoBean user) {
        UserSession.getInstance().saveUserInfo(user);
        // RESULT_OK tells the screen that started login that it succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        userPresenter.release();
        userInfoPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onUserInfo(UserInfoBean resp) {
        // 1001：第三方账号还没注册，用微信资料注册
        if (resp.getCode() == 1001) {
            // Registers the third-party account from the stored profile: unionid, nickname, avatar
            // URL and openid, with the other fields left empty.
            userInfoPresenter.register(wxUserInfo.getUnionid(), "", wxUserInfo.getNickname(), wxUserInfo.getHeadimgurl(),
                    "", "", wxUserInfo.getOpenid(), THIRD_TYPE_WX, "", "", "");
            return;
        }
        // Any code other than 1001 signs in with the returned user.
        signIn(resp);
    }

    @Override
    public void onWxUserInfo(WXUserInfoBean wxUserInfoBean) {
        wxUserInfo = wxUserInfoBean;
        // Logs in with unionid and openid; the answer arrives in onUserInfo.
        userInfoPresenter.login(wxUserInfo.getUnionid(), wxUserInfo.getOpenid(), THIRD_TYPE_WX);
    }

    @Override
    public void onRegistered(UserInfoBean resp) {
        signIn(resp);
    }

    @Override
    public void onCodeObtained(ObtainCodeBean resp) {
        Toast.makeText(this, R.string.code_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeReceived(ObtainCodeBean resp) {
        Toast.makeText(this, R.string.code_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerifyCode(VerifyCodeBean resp) {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The password field holds the new password for a reset, or the chosen password for a
        // registration.
        if (resetPassword) {
            userPresenter.resetPassword(phone, password, etCode.getText().toString().trim());
        } else {
            userPresenter.register(phone, password, Build.SERIAL, DEVICE_TYPE, "", "", "", "", "", "");
        }
    }

    @Override
    public void onSavePassword(SavePasswordBean resp) {
        Toast.makeText(this, R.string.password_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * The remaining callbacks are left empty; the interface requires them, and this screen uses
     * none of those answers.
     */
    @Override
    public void onCityUpdated(BaseResp resp) {
    }

    @Override
    public void onNicknameUpdated(BaseResp resp) {
    }

    @Override
    public void onUploadAvatar(UploadAvatarBean resp) {
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult resp) {
    }

    @Override
    public void onFeedback(FeedbackBean resp) {
    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean resp) {
    }

    @Override
    public void onCredit(CreditBean resp) {
    }

    @Override
    public void onAddCredit(AddCreditBean resp) {
    }

    @Override
    public void onSendWish(SendWishBean resp) {
    }

    @Override
    public void onGradeUpdated(BaseResp resp) {
    }

    @Override
    public void onSuggestionSent(BaseResp resp) {
    }
}
