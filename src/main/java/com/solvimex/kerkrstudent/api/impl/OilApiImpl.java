/*
 * Wraps the card, record, level, balance, order, payment, claim, sale-check and first-recharge
 * requests of this service. Every method except fetchNewUser builds a HashMap of server field
 * names and passes it, with the caller's observer, to ApiManager.getResult; fetchNewUser builds
 * its own reactive chain instead. Six methods (fetchPayRecords, fetchPayLevel, fetchWxPay,
 * fetchAliPay, fetchFidPay, claimFreeOil) forward a caller-made sign as mtoken with its timestamp.
 * The order and payment calls also carry sidCode under SIDCode, the same key that fetchVerifySale
 * sends.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.PayContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.mapper.ExtendedResultMapper;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.common.net.ThreadTransformer;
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

import java.util.HashMap;

/**
 * 支付相关接口 impl
 */

public class OilApiImpl implements PayContracts.PayService {
    @Override
    public void fetchUserCards(String userId, int startIndex, int pageCount, int type,
                               ResponseObserver<UserCardBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // type goes out under the key OID, the same key that fetchWxPay and fetchAliPay use for
        // level. LotteryApiImpl.fetchUserCards returns the same UserCardBean from a different
        // endpoint.
        params.put("OID", type);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        ApiManager.getInstance().getResult("/kerkr/selTicketOil.jspx", params,
                listener);
    }

    @Override
    public void fetchPayRecords(String userId, int startIndex, int pageCount,
                                String sign, long timeStamp,
                                ResponseObserver<PayRecordBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        // The sign is forwarded as mtoken; it is not computed or checked here.
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);

        ApiManager.getInstance().getResult("kerkr/payRecordOil.jspx", params,
                listener);
    }

    @Override
    public void fetchWxPay(String userId, int level, String payType, double payMoney,
                           String sidCode, String sign, long timeStamp,
                           ResponseObserver<WXPayBean> listener) {
        // level is sent as OID. payMoney is a double, so a fractional amount such as 9.9 goes out
        // unchanged. This uses the same key set as fetchAliPay.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", level);
        params.put("payType", payType);
        params.put("payMoney", payMoney);
        params.put("SIDCode", sidCode);
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);
        ApiManager.getInstance().getResult("/kerkr/wechatOrderForWeskitPay.jspx", params, listener);
    }

    /**
     * 支付级别
     */
    @Override
    public void fetchPayLevel(String sign, long timeStamp,
                              ResponseObserver<PayLevelBean> listener) {
        // fetchPayLevel sends no userId, only the sign and timestamp pair.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);

        ApiManager.getInstance().getResult("kerkr/gasGradeOil.jspx", params,
                listener);
    }

    @Override
    public void fetchOil(String userId, ResponseObserver<MyOilBean> listener) {
        // Only userId is sent; no sign is required for this lookup.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ApiManager.getInstance().getResult("/kerkr/myGasOil.jspx", params,
                listener);
    }

    @Override
    public void fetchFidPay(String userId, String payType, int inputOil, String sidCode,
                            String sign, long timeStamp,
                            ResponseObserver<FidPayBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("payType", payType);
        // inputOil is an int and takes the place of both OID and payMoney from the order calls; a
        // zero or negative value is not rejected here.
        params.put("inputOil", inputOil);
        params.put("SIDCode", sidCode);
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);

        ApiManager.getInstance().getResult("/kerkr/fidRespPay.jspx", params,
                listener);
    }

    @Override
    public void claimFreeOil(String userId, String sign,
                             long timeStamp, ResponseObserver<BaseResp> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // claimFreeOil returns a plain BaseResp rather than a dedicated bean.
        params.put("userId", userId);
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);

        ApiManager.getInstance().getResult("/kerkr/freeOilActivity.jspx", params,
                listener);
    }

    @Override
    public void fetchVerifySale(String userId, String sidCode,
                                ResponseObserver<VerifySaleBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("SIDCode", sidCode);
        ApiManager.getInstance().getResult("/kerkr/sidCheckPay.jspx", params,
                listener);
    }

    @Override
    public void fetchAliPay(String userId, int level, String payType, double payMoney,
                            String sidCode, String sign,
                            long timeStamp, ResponseObserver<AliPayBean> listener) {
        // level is sent as OID. payMoney is a double, as in fetchWxPay.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", level);
        params.put("payType", payType);
        params.put("payMoney", payMoney);
        params.put("SIDCode", sidCode);
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);

        ApiManager.getInstance().getResult("/kerkr/aliOrderPay.jspx", params,
                listener);
    }

    @Override
    public void fetchNewUser(String userId, ResponseObserver<NewUserBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Unlike the other methods, this one builds the chain itself. getObservable yields the
        // response, ExtendedResultMapper maps it, the transformer from
        // ThreadTransformer.createTransformer is applied, and subscribe attaches the listener. The
        // same listener is therefore both handed to the mapper and subscribed.
        ApiManager.getInstance().getObservable("/kerkr/fistRechargeOil.jspx", params)
                .map(new ExtendedResultMapper<>(listener))
                .compose(ThreadTransformer.createTransformer()).subscribe(listener);
    }
}
