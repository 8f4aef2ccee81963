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
        void login(String userId, String token, int loginType);

        void loginWithWx(String partnerId, String s, String appId, String s2);

        void register(String balance, String val, String credit, String token, String from, String familyPage, String val1, int amount, String batteryLowForace, String quantity, String srvJsonRet);
    }

    interface UserInfoService {
        void submitLogin(String userId, String type, int loginType, ResponseObserver<UserInfoBean> observer);

        void submitWxLogin(String partnerId, String s, String appId, String s2, ResponseObserver<WXUserInfoBean> observer);

        void submitRegister(String s, String balance, String totalPay, String recPayCode, String carId, String phoneModel, String recKfId, int recFlag, String recTermNo, String s2, String recTargetOrderNo, ResponseObserver<UserInfoBean> observer);
    }
}
