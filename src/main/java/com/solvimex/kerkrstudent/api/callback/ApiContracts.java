/*
 * Declares the account and profile contract as three sibling interfaces that never reference each
 * other. AsyncRequests methods each carry a ResponseObserver typed to one response bean.
 * ResultCallbacks adds one method per response type on top of BaseContracts.BaseListener.
 * SimpleRequests, on top of BaseContracts.BasePresenter, takes only user-facing inputs, with no
 * observer, sign or timestamp. An implementation of SimpleRequests must supply those values
 * itself, call the matching AsyncRequests method, and send each bean to the right ResultCallbacks
 * method; the types alone do not enforce this pairing.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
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

/**
 * 和我的相关接口 api
 */

public interface ApiContracts {
    /**
     * Every method here returns void, so the typed bean reaches the caller only through the
     * observer passed last.
     */
    interface AsyncRequests {

        void requestUpdateCity(String userId, String cityCode, String provinceCode,
                         ResponseObserver<BaseResp> listener);

        void requestLogin(String phone, String password, String deviceId, int deviceType,
                             ResponseObserver<UserInfoBean> listener);

        /**
         * This returns the same UserInfoBean as requestLogin, so one observer type can handle
         * both the login and the registration.
         */
        void requestRegister(String phone, String password,
                                   String deviceId,
                                   int deviceType, String grade,
                                   String cityCode, String provinceCode,
                                   String longitude, String latitude, String address,
                                   ResponseObserver<UserInfoBean> listener);

        /**
         * requestObtainCode and requestCodeResend have the same parameters and the same
         * ObtainCodeBean result type; only the method name separates a first send from a resend.
         */
        void requestObtainCode(String userId, String mobile,
                               long timestamp,
                               ResponseObserver<ObtainCodeBean> listener);

        /**
         * sign and timestamp are taken as given, and nothing in this contract says how sign is
         * computed, so the caller must supply both.
         */
        void requestSavePassword(String phone, String password,
                                 String code, String sign, long timestamp,
                                 ResponseObserver<SavePasswordBean> listener);

        /**
         * This differs from requestUploadAvatar in its result: it yields an UploadAvatarBean from
         * the userId alone, while requestUploadAvatar also sends an image name and pixel size and
         * yields an UploadAvatarResult.
         */
        void requestAvatarUpload(String userId,
                                 ResponseObserver<UploadAvatarBean> listener);


        void requestUploadAvatar(String userId, String imageName,
                                 int width, int height,
                                 ResponseObserver<UploadAvatarResult> listener);

        void requestVerifyCode(String userId, String mobile,
                               String verifyCode, long timestamp,
                               ResponseObserver<VerifyCodeBean> listener);


        void requestFeedbacks(String userId, int startIndex, int pageCount,
                              ResponseObserver<FeedbackBean> listener);

        /**
         * The int here is named replyId, while SimpleRequests.deleteFeedback calls its int index.
         */
        void requestDeleteFeedback(String userId, int replyId,
                                   ResponseObserver<DeleteFeedbackBean> listener);

        void requestCredit(String userId, ResponseObserver<CreditBean> listener);

        /**
         * points is an int. SimpleRequests.addCredit has no sign or timestamp, so both must be
         * produced before this call.
         */
        void requestAddCredit(String userId, int points, String sign,
                              long timestamp, ResponseObserver<AddCreditBean> listener);

        void requestUpdateNickname(String userId, String nickName,
                                 ResponseObserver<BaseResp> listener);

        void requestSendSuggestion(String userId, String content, String type,
                                     ResponseObserver<BaseResp> listener);

        void requestSendWish(String userId, String wishContent,
                             ResponseObserver<SendWishBean> listener);

        void requestCodeResend(String userId, String mobile, long timestamp,
                               ResponseObserver<ObtainCodeBean> listener);

        void requestUpdateGrade(String userId, String grade,
                           ResponseObserver<BaseResp> listener);

    }

    /**
     * One callback per request. onCodeReceived and onCodeObtained both take ObtainCodeBean, so
     * implementers must tell them apart by which request was sent.
     */
    interface ResultCallbacks extends BaseContracts.BaseListener {

        /**
         * Four callbacks take a plain BaseResp: city, nickname, grade and suggestion. Each must be
         * tied to its own request, because the type cannot tell them apart.
         */
        void onCityUpdated(BaseResp resp);

        void onNicknameUpdated(BaseResp resp);


        /**
         * onUserInfo and onRegistered both receive a UserInfoBean, so which one fires has to
         * follow from the request that was sent.
         */
        void onUserInfo(UserInfoBean resp);

        void onCodeReceived(ObtainCodeBean resp);

        void onRegistered(UserInfoBean resp);

        void onSavePassword(SavePasswordBean resp);


        void onUploadAvatar(UploadAvatarBean resp);

        void onCodeObtained(ObtainCodeBean resp);

        void onUploadAvatarResult(UploadAvatarResult resp);


        void onVerifyCode(VerifyCodeBean resp);

        void onFeedback(FeedbackBean resp);

        void onDeleteFeedback(DeleteFeedbackBean resp);


        void onCredit(CreditBean resp);

        void onAddCredit(AddCreditBean resp);


        void onSendWish(SendWishBean resp);

        void onGradeUpdated(BaseResp resp);

        void onSuggestionSent(BaseResp resp);
    }

    /**
     * Each method returns void and takes no listener, so its result must be delivered outside
     * these signatures.
     */
    interface SimpleRequests extends BaseContracts.BasePresenter {


        void loadCredit(String userId);

        void loadFeedbacks(String userId, int startIndex, int pageCount);

        void sendWish(String userId, String wishContent);

        void saveAvatar(String userId, String avatarKey, int width, int height);

        void updateCity(String userId, String cityCode, String provinceCode);

        void login(String phone, String password, String deviceId, int deviceType);


        void register(String phone, String password, String deviceId,
                      int deviceType,
                      String grade, String cityCode, String provinceCode,
                      String longitude, String latitude, String address);


        void deleteFeedback(String userId, int index);


        void loadAvatarUploadToken(String userId);

        void addCredit(String userId, int points);

        void updateNickname(String userId, String nickName);

        void sendSuggestion(String userId, String content, String type);

        /**
         * sendRegisterCode and sendResetCode take only a phone, while requestObtainCode and
         * requestCodeResend also need a userId and a timestamp.
         */
        void sendRegisterCode(String phone);

        void updateGrade(String userId, String grade);

        /**
         * resetPassword lacks the sign and timestamp that requestSavePassword requires.
         */
        void resetPassword(String phone, String password, String code);

        void sendResetCode(String phone);

        /**
         * verifyCode takes a phone and a code; requestVerifyCode also needs a userId and a
         * timestamp.
         */
        void verifyCode(String phone, String code);
    }
}
