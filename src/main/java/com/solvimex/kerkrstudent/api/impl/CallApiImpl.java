/*
 * Sends call status queries and call-end reports. Each method builds a HashMap keyed by the
 * server's field names and passes it, with the caller's observer, to the shared ApiManager
 * instance, so the response reaches the caller only through that observer.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.CallContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CallStatusBean;

import java.util.HashMap;

/**
 * 呼叫相关 impl
 */

public class CallApiImpl implements CallContracts.CallService {


    @Override
    public void fetchCallStatus(String userId, String teacherId,
                                int flag, String recordId,
                                ResponseObserver<CallStatusBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("teacherId", teacherId);
        params.put("flag", flag);
        // recordId is also the key that reportCall sends, so both requests can name the same
        // record.
        params.put("recordId", recordId);
        ApiManager.getInstance().getResult("/kerkr/callStatusNetease.jspx", params,
                listener);
    }

    /**
     * 汇报打电话结束的通用接口
     */
    @Override
    public void reportCall(String teacherId, String userId, String recordId,
                           ResponseObserver<BaseResp> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Keys are set by name, so the signature's teacherId-before-userId order, which differs
        // from fetchCallStatus, does not change the request.
        params.put("userId", userId);
        params.put("teacherId", teacherId);
        params.put("recordId", recordId);
        ApiManager.getInstance().getResult("/kerkr/finishNetease.jspx", params,
                listener);
    }
}
