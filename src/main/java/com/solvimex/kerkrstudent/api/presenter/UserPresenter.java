/*
 * Sends user account and profile requests for a view and reports each outcome back to it. Every
 * request method first checks connectivity. When offline, it reports onError with code 400 and the
 * poor_network string and sends nothing. When online, it passes its arguments to the
 * UserProfileApi model along with a ResponseObserver bound to this presenter. That observer
 * forwards onStart, onFailure, onSuccess and onFinish to the matching view callbacks. The credit,
 * code and password requests also send a timestamp and a SignUtils signature built from a salt
 * constant and the request fields. The view and model are set once and shared by all requests, and
 * release cancels whatever is still pending.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.UserProfileApi;
import com.solvimex.kerkrstudent.utils.DateUtils;
import com.solvimex.kerkrstudent.util.LogUtils;
import com.solvimex.kerkrstudent.util.NetworkUtils;
import com.solvimex.kerkrstudent.util.SignUtils;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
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

import von.oeron.dne.R;

/**
 * Failures from the offline check and from every observer all arrive at the single view.onError,
 * so the view gets only a code and a message there, with nothing naming which request failed.
 */
public class UserPresenter implements ApiContracts.SimpleRequests {

    /**
     * Set only in the constructor and never reassigned. Every method except sendSuggestion calls
     * it without a null check, so it must be non-null whenever a request starts or one of its
     * observer callbacks runs.
     */
    private ApiContracts.ResultCallbacks view;
    //api接口
    private ApiContracts.AsyncRequests model;

    /**
     * The presenter creates its own UserProfileApi, so all of its requests share one model
     * instance that callers cannot replace. The view is stored as given, with no null check.
     */
    public UserPresenter(ApiContracts.ResultCallbacks view) {
        this.view = view;
        this.model = new UserProfileApi();
    }

    @Override
    public void release() {
        // Every ResponseObserver below is built with this presenter, and cancellation goes through
        // RequestRegistry by the same object. Call this when the view goes away so pending requests
        // are cancelled.
        RequestRegistry.getInstance().cancel(this);
    }

    /**
     * 获取 积分信息
     */
    @Override
    public void loadCredit(final String userId) {
        // When offline, the method returns after onError alone and the model is never called. So
        // neither onStart nor onFinish fires, and the view cannot rely on onFinish to clear a
        // loading state in this case.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestCredit(userId, new ResponseObserver<CreditBean>(this) {
            // onStart and onFinish are left empty here. Unlike every other request in this class,
            // a credit load gives the view no start or finish signal, only onError or onCredit.
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(CreditBean data) {
                view.onCredit(data);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 删除反馈
     */
    @Override
    public void deleteFeedback(String userId, int index) {
        // The index is passed to the model without any check, so negative or out-of-range values
        // are not rejected here.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestDeleteFeedback(userId, index, new ResponseObserver<DeleteFeedbackBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(DeleteFeedbackBean data) {
                // The response is handed to onDeleteFeedback as received. Nothing here removes the
                // entry from any list the view holds, so updating what is on screen is up to the
                // view.
                view.onDeleteFeedback(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 获取用户反馈列表
     */
    @Override
    public void loadFeedbacks(String userId, int startIndex, int pageCount) {
        // startIndex and pageCount come from the caller and are neither validated nor adjusted, so
        // zero or negative values reach the model unchanged.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestFeedbacks(userId, startIndex, pageCount, new ResponseObserver<FeedbackBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(FeedbackBean data) {
                // Every page arrives through the same onFeedback callback. A view that loads
                // several pages must track which startIndex it asked for to decide whether to
                // append or replace.
                view.onFeedback(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 发送心愿
     */
    @Override
    public void sendWish(final String userId, final String wishContent) {
        // wishContent is neither trimmed nor checked for emptiness here, unlike updateNickname,
        // which screens its text before sending.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestSendWish(userId, wishContent, new ResponseObserver<SendWishBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(SendWishBean data) {
                view.onSendWish(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 上传头像
     */
    @Override
    public void saveAvatar(String userId, String avatarKey, int width, int height) {
        // The two avatar callbacks are easy to confuse. This request reports to
        // onUploadAvatarResult, while loadAvatarUploadToken reports to onUploadAvatar, and the
        // view must wire them separately.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestUploadAvatar(userId, avatarKey, width, height, new ResponseObserver<UploadAvatarResult>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(UploadAvatarResult data) {
                view.onUploadAvatarResult(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * The userId, cityCode and provinceCode are passed through unchanged. Success goes to
     * view.onCityUpdated with the BaseResp.
     */
    @Override
    public void updateCity(final String userId, final String cityCode, final String provinceCode) {
        // Both codes go out in one request. Nothing here checks that cityCode belongs to
        // provinceCode or that either is non-empty.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestUpdateCity(userId, cityCode, provinceCode, new ResponseObserver<BaseResp>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(BaseResp data) {
                view.onCityUpdated(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * The arguments are passed to requestLogin unchanged and in the same order. Success reaches
     * the view through onUserInfo.
     */
    @Override
    public void login(String phone, String password, String deviceId, int deviceType) {
        // Unlike resetPassword and the code requests, login sends no timestamp or signature. The
        // password goes to the model exactly as given.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestLogin(phone, password, deviceId, deviceType, new ResponseObserver<UserInfoBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(UserInfoBean data) {
                // Nothing in this class keeps the returned UserInfoBean. It is passed straight to
                // the view and then dropped here.
                view.onUserInfo(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * Takes the same first four arguments as login plus the registration fields. Success
     * goes to onRegistered rather than onUserInfo, so the view can tell a sign-up from a login.
     */
    @Override
    public void register(String phone, String password, String deviceId, int deviceType, String grade, String cityCode, String provinceCode, String longitude, String latitude, String address) {
        // longitude and latitude stay strings and are forwarded without parsing or range checks.
        // grade, cityCode and provinceCode likewise go out as given.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestRegister(phone, password, deviceId, deviceType, grade, cityCode, provinceCode, longitude, latitude, address, new ResponseObserver<UserInfoBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(UserInfoBean data) {
                view.onRegistered(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 获取用户头像上传信息
     */
    @Override
    public void loadAvatarUploadToken(String userId) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestAvatarUpload(userId, new ResponseObserver<UploadAvatarBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(UploadAvatarBean data) {
                // The returned UploadAvatarBean goes only to onUploadAvatar. Nothing here stores
                // it for a later saveAvatar call, so the view must hold whatever that call needs.
                view.onUploadAvatar(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 增加积分（带签名）
     */
    @Override
    public void addCredit(String userId, int points) {
        // points is not checked for sign or size. It enters the signature as its decimal text, so
        // 3 and -3 give different signed inputs, and the salt followed by "1000423" becomes the
        // salt followed by "100042-3".
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        long currentTimeMillis = System.currentTimeMillis();
        // One clock read feeds both the signed string and the request, so the receiving side can
        // rebuild the same input from what it is sent. Reading the time twice could make the two
        // values differ. The input is the salt, then time, userId and points, joined with no
        // separator. For example, time 1000, userId "42" and points 3 give the salt followed by
        // "1000423".
        final String sign = SignUtils.sign("YOUR_SIGN_SALT" + currentTimeMillis + userId + points);
        model.requestAddCredit(userId, points, sign, currentTimeMillis, new ResponseObserver<AddCreditBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(AddCreditBean data) {
                view.onAddCredit(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 修改昵称，先校验非法字符
     */
    @Override
    public void updateNickname(String userId, String nickName) {
        // The connectivity check runs before the character check. So an offline user with a bad
        // nickname gets the poor_network error rather than silence.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // If nickName contains illegal characters, only a log line is
        // written and the view receives no callback at all, not even onError.
        if(DateUtils.containsIllegalChars(nickName)){
            LogUtils.logMessage("昵称中含有非法字符");
            // Returning here means no observer is created and no request starts. There is nothing
            // pending for release to cancel, and no onFinish will follow.
            return;
        }
        //网络数据请求
        model.requestUpdateNickname(userId, nickName, new ResponseObserver<BaseResp>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(BaseResp data) {
                view.onNicknameUpdated(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * Success is reported through view.onSuggestionSent. The three strings are sent to
     * requestSendSuggestion as given.
     */
    @Override
    public void sendSuggestion(String userId, String content, String type) {
        // Only this method checks view for null, both before the offline error and in each
        // observer callback. Because view is set only in the constructor, these checks matter only
        // for a presenter built with a null view, and such a call then ends with no callback at
        // all.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            if (null != view) {
                view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            }
            return;
        }
        //网络数据请求
        model.requestSendSuggestion(userId, content, type, new ResponseObserver<BaseResp>(this) {
            @Override
            public void onStart() {
                if (null != view) {
                    view.onStart();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (null != view) {
                    view.onError(code, msg);
                }
            }
            @Override
            public void onSuccess(BaseResp data) {
                if (null != view) {
                    view.onSuggestionSent(data);
                }
            }
            @Override
            public void onFinish() {
                if (null != view) {
                    view.onFinish();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void sendRegisterCode(String phone) {
        // Success reaches onCodeObtained. sendResetCode signs the same way but reports to
        // onCodeReceived, so the view can tell the two code requests apart only by which callback
        // fires.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        long currentTimeMillis = System.currentTimeMillis();
        // Same scheme as the credit request, with only phone after the time.
        final String sign = SignUtils.sign("YOUR_SIGN_SALT" + currentTimeMillis + phone);
        // For time 1000 and phone "555", the signed text is the salt followed by "1000555". The
        // same 1000 is passed as the timestamp argument so both sides share one value.
        model.requestObtainCode(phone, sign, currentTimeMillis, new ResponseObserver<ObtainCodeBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(ObtainCodeBean data) {
                view.onCodeObtained(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * Success goes to view.onGradeUpdated with the BaseResp. Failures use the shared onError
     * path.
     */
    @Override
    public void updateGrade(String userId, String grade) {
        // grade is a String here and in register. It is forwarded with no check against any set of
        // allowed values.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        model.requestUpdateGrade(userId, grade, new ResponseObserver<BaseResp>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(BaseResp data) {
                view.onGradeUpdated(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String phone, String password, String code) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        long currentTimeMillis = System.currentTimeMillis();
        // The signed order is time, code, password, phone, which is not the parameter order.
        // Reordering these breaks the match with the sent fields. For example, time 1000, password
        // "pw", phone "555" and code "7" give the salt followed by "10007pw555".
        final String sign = SignUtils.sign("YOUR_SIGN_SALT" + currentTimeMillis + code + password + phone);
        // The model receives phone, password and code in parameter order, followed by the
        // signature and the same timestamp that was signed.
        model.requestSavePassword(phone, password, code, sign, currentTimeMillis, new ResponseObserver<SavePasswordBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            // The int code parameter here shadows the method's String code argument. Inside
            // onFailure, code means the error code passed to view.onError, not the verification
            // code.
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(SavePasswordBean data) {
                view.onSavePassword(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void sendResetCode(String phone) {
        // Uses the same signing input as sendRegisterCode, salt then time then phone. It differs
        // only in calling requestCodeResend and reporting success to onCodeReceived.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        //网络数据请求
        long currentTimeMillis = System.currentTimeMillis();
        // At the same instant, this builds exactly the input sendRegisterCode would. So the
        // endpoint called, not the signature, is what separates a reset code from a registration
        // code.
        final String sign = SignUtils.sign("YOUR_SIGN_SALT" + currentTimeMillis + phone);
        model.requestCodeResend(phone, sign, currentTimeMillis, new ResponseObserver<ObtainCodeBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(ObtainCodeBean data) {
                view.onCodeReceived(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

    /**
     * 校验验证码
     */
    @Override
    public void verifyCode(String phone, String code) {
        // Example of the signed input: time 1000, phone "555" and code "7" give the salt followed
        // by "10005557". The same phone, code and time are then sent alongside the signature.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // 网络数据请求
        long currentTimeMillis = System.currentTimeMillis();
        // Same scheme, with phone and then code after the time.
        final String sign = SignUtils.sign("YOUR_SIGN_SALT" + currentTimeMillis + phone + code);
        model.requestVerifyCode(phone, code, sign, currentTimeMillis, new ResponseObserver<VerifyCodeBean>(this) {
            @Override
            public void onStart() {
                view.onStart();
            }
            // As in resetPassword, the int code parameter shadows the String code argument. Inside
            // onFailure, it refers to the failure code given to view.onError.
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
            @Override
            public void onSuccess(VerifyCodeBean data) {
                // Only a successful response reaches onVerifyCode. Network and server failures
                // take the shared onError path, and onFinish follows in either case.
                view.onVerifyCode(data);
            }
            @Override
            public void onFinish() {
                view.onFinish();
            }
        });
    }

}
