/*
 * Handles third-party login and registration. submitLogin and submitRegister send the user's ids
 * plus the app channel as deviceType. submitLogin builds its own Rx chain, mapping the raw
 * response through ExtendedResultMapper and switching threads with ThreadTransformer before the
 * caller's observer subscribes. submitWxLogin makes two WeChat calls in sequence: the code is
 * exchanged for a token, and only when that token arrives is the user-info request made, with its
 * result going to the caller's observer.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.UserInfoContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.mapper.ExtendedResultMapper;
import com.solvimex.kerkrstudent.api.common.mapper.GsonMapper;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.common.net.ThreadTransformer;
import com.solvimex.kerkrstudent.util.AppUtils;
import com.solvimex.kerkrstudent.util.LogUtils;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.WXTokenBean;
import com.solvimex.kerkrstudent.bean.WXUserInfoBean;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;

public class UserLoginApi implements UserInfoContracts.UserInfoService {

    @Override
    public void submitLogin(String uonionid, String openid, int thirdType, ResponseObserver<UserInfoBean> loginResponseObserver) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", uonionid);
        param.put("deviceId", openid);
        // deviceType is the channel read from AppUtils.getChannel with the application context,
        // not a value from the caller.
        param.put("deviceType", AppUtils.getChannel(BaseAppLike.getAppContext()));
        // Unlike the getResult calls elsewhere, the chain is composed here: getObservable yields
        // the raw response, the mapper converts it, the transformer sets the threads, and
        // subscribe starts the request.
        ApiManager.getInstance()
                .getObservable("/kerkr/thirdpartyLoginUser.jspx", param)
                .map(new ExtendedResultMapper<>(loginResponseObserver))
                .compose(ThreadTransformer.createTransformer())
                .subscribe(loginResponseObserver);
    }

    @Override
    public void submitWxLogin(String appId, String appSecret, String code,
                                   String grantType, ResponseObserver<WXUserInfoBean> wechatRequest) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", grantType);
        // Exchanges the code for an access token, then loads the user info with it
        ApiManager.getInstance().getObservable(System.getProperty("kerkr.wx.host", "https://api.weixin.qq.com") + "/sns/oauth2/access_token", params)
                .map(new GsonMapper<>(WXTokenBean.class))
                .compose(ThreadTransformer.createTransformer())
                .subscribe(new DisposableObserver() {
                    // Completion of the token step is not passed on; the caller's observer is
                    // finished only by the second request.
                    @Override
                    public void onComplete() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure in the token step is logged and then forwarded, so the
                        // caller's observer hears of it and no second request is made.
                        LogUtils.log(throwable.toString());
                        wechatRequest.onError(throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw DisposableObserver hands over an Object, and this cast relies on
                        // the GsonMapper above producing a WXTokenBean.
                        fetchWechatUserInfo((WXTokenBean) o);
                    }

                    public void fetchWechatUserInfo(WXTokenBean wechatTokenBean) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("access_token", wechatTokenBean.getAccess_token());
                        params.put("openid", wechatTokenBean.getOpenid());
                        // The second request reads the same system property, so both steps go to
                        // the same host.
                        ApiManager.getInstance().getResult(System.getProperty("kerkr.wx.host", "https://api.weixin.qq.com") + "/sns/userinfo", params, wechatRequest);
                    }
                });
    }

    @Override
    public void submitRegister(String uuid, String gradeCode, String name, String headUrl, String cityCode,
                              String provinceCode, String openid, int thirdType,
                              String longitude, String latitude, String address,
                              ResponseObserver<UserInfoBean> signinRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", uuid);
        param.put("nickName", name);
        param.put("headUrl", headUrl);
        param.put("cityCode", cityCode);
        param.put("provinceCode", provinceCode);
        param.put("deviceId", openid);
        // deviceType is filled from the app channel here as well, so both third-party calls report
        // the device the same way.
        param.put("deviceType", AppUtils.getChannel(BaseAppLike.getAppContext()));
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        param.put("grade", gradeCode);
        param.put("address", address);

        ApiManager.getInstance().getResult("/kerkr/thirdpartyAddUser.jspx", param, signinRequest);
    }

}
