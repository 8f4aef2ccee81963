/*
 * Contract for login by third-party ids, WeChat login by app credentials and code, and
 * registration, each answered with a user bean through the matching listener callback.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.WXUserInfoBean;

public interface UserInfoContracts {
    interface UserInfoListener extends BaseContracts.BaseListener {
        void onUserInfo(UserInfoBean userInfoBean);

        void onWxUserInfo(WXUserInfoBean wxUserInfoBean);
    }

    interface UserInfoPresenter extends BaseContracts.BasePresenter {
        void login(String unionId, String openId, int thirdType);

        /**
         * Unlike login, this call yields a WXUserInfoBean through onWxUserInfo, not a
         * UserInfoBean.
         */
        void loginWithWx(String appId, String appSecret, String code, String grantType);

        /**
         * Registration sends eleven values, with longitude and latitude as Strings; submitRegister
         * takes them in the same order and answers with a UserInfoBean, like submitLogin.
         */
        void register(String unionId, String grade, String nickName, String headUrl, String cityCode, String provinceCode, String openId, int thirdType, String longitude, String latitude, String address);
    }

    interface UserInfoService {
        void submitLogin(String unionId, String openId, int thirdType, ResponseObserver<UserInfoBean> observer);

        void submitWxLogin(String appId, String appSecret, String code, String grantType, ResponseObserver<WXUserInfoBean> observer);

        void submitRegister(String unionId, String grade, String nickName, String headUrl, String cityCode, String provinceCode, String openId, int thirdType, String longitude, String latitude, String address, ResponseObserver<UserInfoBean> observer);
    }
}
