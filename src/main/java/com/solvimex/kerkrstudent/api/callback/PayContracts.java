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

        void onTickets(List<UserCardBean.Ticket> tickets);
    }

    interface PayPresenter extends BaseContracts.BasePresenter {
        void loadOil(String userId);

        void loadPayRecords(String userId, int page, int pageSize);

        void loadUserCards(String userId, int page, int pageSize, int couponType);

        void payWx(String userId, int payType, String s, double feeFen, String packetId);

        void verifySale(String s, String userId);

        void payFid(String userId, String nonce, int payType, String payToken);

        void refresh();

        void loadNewUser(String userId);

        void payAli(String userId, int payType, String s, double feeFen, String packetId);

        void loadPayLevel(String pkgId);
    }

    interface PayService {
        void fetchUserCards(String userId, int page, int pageSize, int couponType, ResponseObserver<UserCardBean> observer);

        void fetchPayRecords(String userId, int page, int pageSize, String token, long timestamp, ResponseObserver<PayRecordBean> observer);

        void fetchWxPay(String userId, int payType, String s, double feeFen, String packetId, String token, long timestamp, ResponseObserver<WXPayBean> observer);

        void fetchPayLevel(String userId, long timestamp, ResponseObserver<PayLevelBean> observer);

        void fetchOil(String userId, ResponseObserver<MyOilBean> observer);

        void fetchFidPay(String userId, String paymentSuccess, int payType, String orderNo, String unused, long timestamp, ResponseObserver<FidPayBean> observer);

        void redeemCoupon(String s, String userId, long timestamp, ResponseObserver<BaseResp> observer);

        void fetchVerifySale(String s, String address, ResponseObserver<VerifySaleBean> observer);

        void fetchAliPay(String userId, int payType, String s, double feeFen, String packetId, String token, long timestamp, ResponseObserver<AliPayBean> observer);

        void fetchNewUser(String userId, ResponseObserver<NewUserBean> observer);
    }
}
