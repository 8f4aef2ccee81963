/*
 * Serves the oil-balance and payment screens. Each request method checks connectivity, calls one
 * OilApiImpl method and relays the reply to a PayListener. When offline, the view gets onError
 * with code 400 and the poor_network text, and nothing is sent. Six methods sign their request:
 * they read the clock once, join a fixed prefix, that time and their fields in a set order with no
 * separators, pass the text to SignUtils.sign and send the sign with the time. Once online,
 * loadUserCards and loadNewUser forward only success. release passes this presenter to
 * RequestRegistry.cancel, the same object each observer is built with.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.PayContracts.PayListener;
import com.solvimex.kerkrstudent.api.callback.PayContracts.PayPresenter;
import com.solvimex.kerkrstudent.api.callback.PayContracts.PayService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.OilApiImpl;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.bean.AliPayBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.FidPayBean;
import com.solvimex.kerkrstudent.bean.MyOilBean;
import com.solvimex.kerkrstudent.bean.NewUserBean;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.PayRecordBean;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.bean.VerifySaleBean;
import com.solvimex.kerkrstudent.bean.WXPayBean;
import com.solvimex.kerkrstudent.util.NetworkUtils;
import com.solvimex.kerkrstudent.util.SignUtils;

import von.oeron.dne.R;

public class PaymentPresenter implements PayPresenter {

    /**
     * Receives every callback. It is set once in the constructor.
     */
    private PayListener view;
    /**
     * Always the OilApiImpl made by the constructor. No other PayService can be supplied.
     */
    private PayService  model;

    public PaymentPresenter(PayListener view) {
        this.view = view;
        model = new OilApiImpl();
    }

    /**
     * Cancels through RequestRegistry using this presenter, the same object given to each
     * ResponseObserver below.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }


    @Override
    public void loadOil(String userId) {
        // The offline path calls only onError, so onStart and onFinish are not paired on it.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // The balance fetch is unsigned, and the whole MyOilBean goes to onOil.
            model.fetchOil(userId, new ResponseObserver<MyOilBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(MyOilBean bean) {
                    view.onOil(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadPayRecords(String userId, int page, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Fields are joined with no separator, in this order: timestamp, pageSize, page, userId.
            // With times 1700000000000, pageSize 20, page 1 and userId "t", the part after the prefix
            // is "1700000000000201t". Reordering the fields changes the sign.
            String s = "SIGN_SECRET_PLACEHOLDER" + times + pageSize + page + userId;
            String sign = SignUtils.sign(s);

            // The same times used in the signed text is sent as an argument. The call takes page
            // before pageSize, while the signed text puts pageSize first.
            model.fetchPayRecords(userId, page, pageSize, sign, times, new ResponseObserver<PayRecordBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(PayRecordBean bean) {
                    view.onPayRecord(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }


    @Override
    public void loadUserCards(String userId, int page, int pageSize, int couponType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // Unsigned. couponType is only forwarded and plays no part in any sign.
            model.fetchUserCards(userId, page, pageSize, couponType, new ResponseObserver<UserCardBean>(this) {
                // Start, failure and finish are all empty, so once online a failed card fetch is
                // invisible to the view.
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                }

                @Override
                public void onSuccess(UserCardBean bean) {
                    // Only the list from getTickets is handed on, not the whole UserCardBean.
                    view.onTickets(bean.getTickets());
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void payWx(String userId, int level, String payType, double payMoney, String sidCode) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Field order is timestamp, level, payMoney, payType, sidCode, userId. The double
            // payMoney is appended with Java's default formatting, so 0.85 becomes "0.85" and 1
            // becomes "1.0". The signed text depends on that form.
            String s = "SIGN_SECRET_PLACEHOLDER" + times + level + payMoney + payType + sidCode + userId;
            String sign = SignUtils.sign(s);
            // The call takes userId, level, payType, payMoney, sidCode, then sign and times. That
            // order differs from the signed text, which starts with times and ends with userId.
            model.fetchWxPay(userId, level, payType, payMoney, sidCode, sign, times, new ResponseObserver<WXPayBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(WXPayBean bean) {
                    view.onWxPay(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void verifySale(String userId, String sidCode) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Unsigned, even though payWx, payAli and payFid include sidCode in their signed text.
            // The reply goes to onVerifySale.
            model.fetchVerifySale(userId, sidCode, new ResponseObserver<VerifySaleBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(VerifySaleBean bean) {
                    view.onVerifySale(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void payFid(String userId, String payType, int inputOil, String sidCode) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // A null sidCode or userId is appended as the text "null", so a sign is still
            // produced.
            String s = "SIGN_SECRET_PLACEHOLDER" + times + inputOil + payType + sidCode + userId;
            // inputOil is an int, so it appears without a decimal point. With times 1700000000000,
            // inputOil 50, payType "a", sidCode "b" and userId "c", the text after the prefix is
            // "170000000000050abc".
            String sign = SignUtils.sign(s);
            model.fetchFidPay(userId, payType, inputOil, sidCode, sign, times, new ResponseObserver<FidPayBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(FidPayBean bean) {
                    view.onFidPay(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadPayLevels() {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Signed over the timestamp alone. No userId goes with this request.
            String s = "SIGN_SECRET_PLACEHOLDER" + times;
            // With times 1700000000000, the text after the prefix is just "1700000000000".
            String sign = SignUtils.sign(s);
            // Only the sign and times are sent. The reply goes to onPayLevel.
            model.fetchPayLevel(sign, times, new ResponseObserver<PayLevelBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(PayLevelBean bean) {
                    view.onPayLevel(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadNewUser(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Unsigned. Only userId is sent.
            model.fetchNewUser(userId, new ResponseObserver<NewUserBean>(this) {
                // As in loadUserCards, only success reaches the view. A failed lookup gives it no
                // onError, onStart or onFinish.
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                }

                @Override
                public void onSuccess(NewUserBean bean) {
                    view.onNewUser(bean);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void claimFreeOil(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Calls model.claimFreeOil, signed over timestamp then userId, and reports the plain
            // BaseResp through view.onResult.
            String s = "SIGN_SECRET_PLACEHOLDER" + times + userId;
            String sign = SignUtils.sign(s);
            model.claimFreeOil(userId, sign, times, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(BaseResp bean) {
                    view.onResult(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void payAli(String userId, int level, String payType, double payMoney, String sidCode) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Built field for field as in payWx, so a payWx and a payAli call with equal arguments
            // and the same times sign identical text. With times 1700000000000, level 2, payMoney
            // 9.9, payType "p", sidCode "s" and userId "u", the text after the prefix is
            // "170000000000029.9psu".
            String s = "SIGN_SECRET_PLACEHOLDER" + times + level + payMoney + payType + sidCode + userId;
            String sign = SignUtils.sign(s);
            // Only the API method and the listener callback differ from payWx. The reply goes to
            // onAliPay.
            model.fetchAliPay(userId, level, payType, payMoney, sidCode, sign, times, new ResponseObserver<AliPayBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(AliPayBean bean) {
                    view.onAliPay(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }
}
