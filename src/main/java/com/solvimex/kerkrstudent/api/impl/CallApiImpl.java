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
    public void fetchCallStatus(String userId, String firstWork,
                                int position, String teacherId,
                                ResponseObserver<CallStatusBean> listener) {
        // firstWork is sent as teacherId, position as flag and teacherId as recordId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("teacherId", firstWork);
        params.put("flag", position);
        params.put("recordId", teacherId);
        ApiManager.getInstance().getResult("/kerkr/callStatusNetease.jspx", params,
                listener);
    }

    /**
     * 汇报打电话结束的通用接口
     */
    @Override
    public void reportCall(String photoId, String groupId, String pointId,
                           ResponseObserver<BaseResp> listener) {
        // groupId is sent as userId, photoId as teacherId and pointId as recordId. Callers must
        // fill the arguments by those keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", groupId);
        params.put("teacherId", photoId);
        params.put("recordId", pointId);
        ApiManager.getInstance().getResult("/kerkr/finishNetease.jspx", params,
                listener);
    }
}
