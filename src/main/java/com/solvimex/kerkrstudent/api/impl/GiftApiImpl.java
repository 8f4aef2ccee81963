/*
 * Wraps three gift requests: a paged gift list, an exchange order and a paged exchange history.
 * Each method fills a HashMap with server field names and hands it, with the caller's observer, to
 * ApiManager.getResult; only that observer receives the result.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.GoodsContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;

import java.util.HashMap;

/**
 * 礼品相关 impl
 */

public class GiftApiImpl implements GoodsContracts.GoodsService {


    @Override
    public void fetchGoods(int startIndex, int pageCount,
                           ResponseObserver<GoodsBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // startIndex and pageCount page the list; fetchGoodsRecords sends the same pair for the
        // history.
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        ApiManager.getInstance().getResult("/kerkr/giftsInfoGift.jspx", params,
                listener);
    }

    /**
     * 礼品兑换
     */
    @Override
    public void sendExchange(int giftId, String userId, String info, int chooseCount,
                             ResponseObserver<BaseResp> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // giftId goes out under the key giftNumber, not giftId.
        params.put("giftNumber", giftId);
        params.put("userId", userId);
        params.put("info", info);
        // chooseCount is an int sent as is; no range check is done here, so zero or negative
        // counts reach the server unchanged.
        params.put("chooseCount", chooseCount);
        ApiManager.getInstance().getResult("/kerkr/convertGift.jspx", params,
                listener);
    }

    /**
     * 兑换记录
     */
    @Override
    public void fetchGoodsRecords(String userId, int startIndex, int pageCount,
                                  ResponseObserver<GoodsRecordBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        ApiManager.getInstance().getResult("/kerkr/oneRecordsGift.jspx", params,
                listener);
    }
}
