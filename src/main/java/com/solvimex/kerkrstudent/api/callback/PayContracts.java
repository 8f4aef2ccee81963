/*
 * Contract for oil balance, pay levels, pay records, coupons, new-user state, sale verification,
 * and WeChat, Alipay or oil payments. The UI calls the presenter, whose methods correspond to
 * service calls that return typed beans through a ResponseObserver, and results arrive through the
 * matching listener callback. Several service calls require a sign and timestamp that the
 * presenter methods do not take, so a presenter implementation must produce them before calling
 * the service.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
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

import java.util.List;

public interface PayContracts {
    interface PayListener extends BaseContracts.BaseListener {
        void onAliPay(AliPayBean aliPayBean);

        void onResult(BaseResp result);

        void onFidPay(FidPayBean fidPayBean);

        void onOil(MyOilBean myOilBean);

        void onNewUser(NewUserBean newUserBean);

        void onPayLevel(PayLevelBean payLevelBean);

        void onPayRecord(PayRecordBean payRecordBean);

        void onVerifySale(VerifySaleBean verifySaleBean);

        void onWxPay(WXPayBean wxPayBean);

        /**
         * Delivers a list of tickets rather than the whole UserCardBean that fetchUserCards
         * returns.
         */
        void onTickets(List<UserCardBean.Ticket> tickets);
    }

    interface PayPresenter extends BaseContracts.BasePresenter {
        void loadOil(String userId);

        void loadPayRecords(String userId, int page, int pageSize);

        void loadUserCards(String userId, int page, int pageSize, int couponType);

        /**
         * payWx and payAli share one parameter list, and fetchWxPay and fetchAliPay share theirs
         * too, differing only in the bean returned.
         */
        void payWx(String userId, int level, String payType, double payMoney, String sidCode);

        void verifySale(String userId, String sidCode);

        /**
         * The oil payment takes an integer inputOil instead of a level and money amount.
         */
        void payFid(String userId, String payType, int inputOil, String sidCode);

        void loadPayLevels();

        void loadNewUser(String userId);

        void payAli(String userId, int level, String payType, double payMoney, String sidCode);

        void claimFreeOil(String userId);
    }

    interface PayService {
        void fetchUserCards(String userId, int page, int pageSize, int couponType, ResponseObserver<UserCardBean> observer);

        /**
         * Signed calls in this service are pay records, pay levels, WeChat, Alipay and oil
         * payments, and free-oil claims; user cards, oil balance, sale verification and new-user
         * lookups take no signature.
         */
        void fetchPayRecords(String userId, int page, int pageSize, String sign, long timestamp, ResponseObserver<PayRecordBean> observer);

        void fetchWxPay(String userId, int level, String payType, double payMoney, String sidCode, String sign, long timestamp, ResponseObserver<WXPayBean> observer);

        void fetchPayLevel(String sign, long timestamp, ResponseObserver<PayLevelBean> observer);

        void fetchOil(String userId, ResponseObserver<MyOilBean> observer);

        void fetchFidPay(String userId, String payType, int inputOil, String sidCode, String sign, long timestamp, ResponseObserver<FidPayBean> observer);

        void claimFreeOil(String userId, String sign, long timestamp, ResponseObserver<BaseResp> observer);

        void fetchVerifySale(String userId, String sidCode, ResponseObserver<VerifySaleBean> observer);

        void fetchAliPay(String userId, int level, String payType, double payMoney, String sidCode, String sign, long timestamp, ResponseObserver<AliPayBean> observer);

        void fetchNewUser(String userId, ResponseObserver<NewUserBean> observer);
    }
}
