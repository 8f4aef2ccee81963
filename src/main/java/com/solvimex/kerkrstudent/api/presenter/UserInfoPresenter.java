/*
 * Handles third-party login, WeChat code exchange and registration for one view. Each method
 * checks the network first and reports an error without calling the model when the network is
 * down. Otherwise it passes a ResponseObserver keyed to this presenter to the model, and its
 * callbacks forward to the view. login and register both report success through onUserInfo, while
 * the WeChat exchange uses its own onWxUserInfo. release() cancels pending calls by the same key.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.UserInfoContracts;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.UserLoginApi;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.WXUserInfoBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

/**
 * @des 用户信息的presenter
 */
public class UserInfoPresenter implements UserInfoContracts.UserInfoPresenter {

    /**
     * All outcomes of all three requests end up in this one listener.
     */
    private UserInfoContracts.UserInfoListener view;

    /**
     * The constructor sets this once to a new UserLoginApi.
     */
    private UserInfoContracts.UserInfoService model;

    public UserInfoPresenter(UserInfoContracts.UserInfoListener view) {
        this.view = view;
        this.model = new UserLoginApi();
    }

    /**
     * Hands this presenter to RequestRegistry.cancel, the same object each ResponseObserver below
     * is built with.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void login(String unionId, String openId, int thirdType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            // Offline, only onError(400, poor_network) fires, with no onStart or onFinish.
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // unionId and openId go to the model unchanged. Success reports through onUserInfo,
            // the same callback register uses.
            model.submitLogin(unionId, openId, thirdType, new ResponseObserver<UserInfoBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    view.onUserInfo(userInfoBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loginWithWx(String appId, String appSecret, String code, String grantType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // All four values go to submitWxLogin in this order: appId, appSecret, code,
            // grantType.
            model.submitWxLogin(appId, appSecret, code, grantType, new ResponseObserver<WXUserInfoBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                // Inside this callback, code means the failure code. It shadows the loginWithWx
                // parameter of the same name, so the WeChat auth code cannot be reached here by
                // that name.
                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                    // This is a different callback from onUserInfo, so a view that handles only
                    // login and register results never sees this outcome.
                    view.onWxUserInfo(wxUserInfoBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void register(String unionId, String grade, String nickName, String headUrl, String cityCode, String provinceCode, String openId, int thirdType, String longitude, String latitude, String address) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            // The offline path skips every argument check and returns after a single onError.
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Ten of these eleven arguments are Strings, with thirdType the only int. A swapped pair
            // still compiles, so the order must match submitRegister exactly.
            model.submitRegister(unionId, grade, nickName, headUrl, cityCode, provinceCode, openId, thirdType, longitude, latitude, address, new ResponseObserver<UserInfoBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    // Because register shares onUserInfo with login, the view cannot tell from the
                    // callback alone whether a user was just created or logged in.
                    view.onUserInfo(userInfoBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }
}
