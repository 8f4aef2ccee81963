/*
 * Serves the account, profile, feedback and credit screens. Every method copies its arguments into
 * a fresh HashMap under the server's key names and passes it, with the caller's observer, to the
 * shared ApiManager. All calls use getResult except the suggestion submission. Several calls carry
 * an mtoken and timestamp pair exactly as given by the caller; nothing here signs, hashes or
 * validates values, so empty or null arguments go out as they are. No state is kept between calls.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.util.AppUtils;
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

import java.util.HashMap;

public class UserProfileApi implements ApiContracts.AsyncRequests {

    @Override
    public void requestFeedbacks(String userId, int start, int count, ResponseObserver<FeedbackBean> feedbackResponseObserver) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // Paging is sent as startIndex and pageCount, the same pair the task endpoints use.
        param.put("startIndex", start);
        param.put("pageCount", count);
        ApiManager.getInstance().getResult("/kerkr/repliedFeedback.jspx", param, feedbackResponseObserver);
    }

    @Override
    public void requestDeleteFeedback(String userId, int indexas, ResponseObserver<DeleteFeedbackBean> feedbackDeleteResponseObserver) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // Apart from userId, the indexas argument is the only value that picks which feedback
        // entry is deleted.
        param.put("index", indexas);
        ApiManager.getInstance().getResult("/kerkr/deleteRepliedFeedback.jspx", param, feedbackDeleteResponseObserver);
    }

    @Override
    public void requestAddCredit(String userId, int points, String sign, long timestamp, ResponseObserver<AddCreditBean> creditRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // points travels as wtPoint, and the mtoken and timestamp pair beside it comes ready-made
        // from the caller.
        param.put("wtPoint", points);
        param.put("mtoken", sign);
        param.put("timestamp", timestamp);
        ApiManager.getInstance().getResult("/kerkr/givePointWantuo.jspx", param, creditRequest);
    }

    @Override
    public void requestCredit(String userId, ResponseObserver<CreditBean> creditResponseObserver) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        ApiManager.getInstance().getResult("/kerkr/viewPoint.jspx", param, creditResponseObserver);
    }

    @Override
    public void requestUploadAvatar(String userId, String avatarKey, int width, int height, ResponseObserver<UploadAvatarResult> resultRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // The avatarKey is sent under the key headUrl, alongside width and height as ints.
        param.put("headUrl", avatarKey);
        param.put("width", width);
        param.put("height", height);
        ApiManager.getInstance().getResult("/kerkr/upHeadStuOKUser.jspx", param, resultRequest);
    }

    @Override
    public void requestObtainCode(String phone, String tokenMd5, long timestamp, ResponseObserver<ObtainCodeBean> verifyCodeRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phone);
        // tokenMd5 is sent as mtoken unchanged; this method does no hashing of its own.
        param.put("mtoken", tokenMd5);
        param.put("timestamp", timestamp);
        ApiManager.getInstance().getResult("/kerkr/sendRegistCodeUser.jspx", param, verifyCodeRequest);
    }

    @Override
    public void requestSendWish(String userId, String wishContent, ResponseObserver<SendWishBean> wishRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("wishContent", wishContent);
        ApiManager.getInstance().getResult("/kerkr/viewPoint.jspx", param, wishRequest);
    }

    @Override
    public void requestLogin(String phone, String password, String deviceId, int type, ResponseObserver<UserInfoBean> loginResponseObserver) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phone);
        param.put("password", password);
        param.put("deviceId", deviceId);
        // Here deviceType is the caller's int, whereas the registration methods send the app
        // channel under that key.
        param.put("deviceType", type);
        ApiManager.getInstance().getResult("/kerkr/loginUser.jspx", param, loginResponseObserver);
    }

    @Override
    public void requestRegister(String phoneNumber, String password, String deviceId, int deviceType, String grade, String cityCode, String provinceCode, String longitude, String latitude, String address, ResponseObserver<UserInfoBean> registRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phoneNumber);
        param.put("password", password);
        param.put("deviceId", deviceId);
        // deviceType is filled from AppUtils.getChannel with the application context, matching the
        // registration in UserLoginApi.
        param.put("deviceType", AppUtils.getChannel(BaseAppLike.getAppContext()));
        param.put("grade", grade);
        param.put("cityCode", cityCode);
        param.put("provinceCode", provinceCode);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        // Grade, region codes, coordinates and address all go as strings in the same map as the
        // phone number and password.
        param.put("address", address);
        ApiManager.getInstance().getResult("/kerkr/addUser.jspx", param, registRequest);
    }

    @Override
    public void requestVerifyCode(String name, String code, String token, long timestamp, ResponseObserver<VerifyCodeBean> updateRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("code", code);
        // The name argument is what travels as phoneNumber, next to the code being checked.
        param.put("phoneNumber", name);
        param.put("mtoken", token);
        param.put("timestamp", timestamp);
        ApiManager.getInstance().getResult("/kerkr/checkVerifyUser.jspx", param, updateRequest);
    }

    @Override
    public void requestSendSuggestion(String userId, String content, String type, ResponseObserver<BaseResp> suggestionRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("content", content);
        param.put("type", type);
        // This is the only call in the class sent through postResult rather than getResult.
        ApiManager.getInstance().postResult("/kerkr/addContentFeedback.jspx", param, suggestionRequest);
    }

    @Override
    public void requestSavePassword(String phoneNumber, String password, String code, String sign, long timestamp, ResponseObserver<SavePasswordBean> alterRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phoneNumber);
        param.put("password", password);
        // The reset sends the new password, the verification code, and the mtoken and timestamp
        // pair in a single request.
        param.put("code", code);
        param.put("mtoken", sign);
        param.put("timestamp", timestamp);
        ApiManager.getInstance().getResult("/kerkr/resetPasswordUser.jspx", param, alterRequest);
    }

    @Override
    public void requestAvatarUpload(String phoneNumber, ResponseObserver<UploadAvatarBean> uploadAvatarRequest) {
        HashMap<String, Object> param = new HashMap<>();
        // The argument named phoneNumber is sent under the key userId; the reply type is
        // UploadAvatarBean.
        param.put("userId", phoneNumber);
        ApiManager.getInstance().getResult("/kerkr/getHeadStuTokenUser.jspx", param, uploadAvatarRequest);
    }

    @Override
    public void requestCodeResend(String phone, String token, long timestamp, ResponseObserver<ObtainCodeBean> verificationRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNumber", phone);
        // Same parameter shape as requestObtainCode, but aimed at sendResetCodeUser.jspx instead
        // of sendRegistCodeUser.jspx.
        param.put("mtoken", token);
        param.put("timestamp", timestamp);
        ApiManager.getInstance().getResult("/kerkr/sendResetCodeUser.jspx", param, verificationRequest);
    }

    @Override
    public void requestUpdateNickname(String userId, String nickName, ResponseObserver<BaseResp> nickNameRequest) {
        HashMap<String, Object> param = new HashMap<>();
        // Each update method sends userId plus the changed field and expects only a BaseResp back.
        param.put("userId", userId);
        param.put("nickName", nickName);
        ApiManager.getInstance().getResult("/kerkr/updateNicknameUser.jspx", param, nickNameRequest);
    }

    @Override
    public void requestUpdateCity(String userId, String cityCode, String provinceCode, ResponseObserver<BaseResp> cityRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("cityCode", cityCode);
        // City and province codes are sent together, so a change of city always resends the
        // province as well.
        param.put("provinceCode", provinceCode);
        ApiManager.getInstance().getResult("/kerkr/updateCityUser.jspx", param, cityRequest);
    }

    @Override
    public void requestUpdateGrade(String userId, String grade, ResponseObserver<BaseResp> gradeRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("grade", grade);
        ApiManager.getInstance().getResult("/kerkr/updateGradeUser.jspx", param, gradeRequest);
    }
}
