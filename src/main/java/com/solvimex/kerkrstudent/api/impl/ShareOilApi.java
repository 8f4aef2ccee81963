/*
 * Builds query parameters for share-and-oil requests and hands each one to the shared ApiManager
 * instance. That call takes the endpoint path, the parameter map and the caller's observer. The
 * class keeps no state: every method fills a fresh HashMap, so calls are independent, may run in
 * any order, and report only through the observer passed in.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.ShareHeroInfoBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;

import java.util.HashMap;

public class ShareOilApi implements ShareHeroContracts.ShareHeroService{


    @Override
    public void fetchHeroRecords(String userId, int pageNum, int pageSize, ResponseObserver<ShareHeroRecordBean> shareHeroRecordRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("pageNum", pageNum);
        // Paging values are passed straight through with no range check, so zero or negative
        // numbers reach the server unchanged.
        param.put("pageSize", pageSize);
        ApiManager.getInstance().getResult("/kerkr/getShareOilListUser.jspx", param, shareHeroRecordRequest);
    }

    @Override
    public void fetchHeroInfo(String userId, ResponseObserver<ShareHeroInfoBean> heroRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        ApiManager.getInstance().getResult("/kerkr/getOilCountUser.jspx", param, heroRequest);
    }

    @Override
    public void submitShare(String userId, String OID, String sign, long createdAt, ResponseObserver<BaseResp> baseRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("OID", OID);
        // The sign and createdAt arguments go out under the keys mtoken and timestamp. The method
        // computes neither value, so the caller supplies both ready to send.
        param.put("mtoken", sign);
        param.put("timestamp", createdAt);
        ApiManager.getInstance().getResult("/kerkr/adverOilActivity.jspx", param, baseRequest);
    }

    @Override
    public void claimReward(String userId, ResponseObserver<BaseResp> baseRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // Only userId is sent to claim the reward, and the reply is the generic BaseResp.
        ApiManager.getInstance().getResult("/kerkr/getOliToPayUser.jspx", param, baseRequest);
    }
}
