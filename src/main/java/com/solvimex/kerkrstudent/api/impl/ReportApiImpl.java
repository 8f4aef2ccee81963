package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.StudyContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.AskQuestionBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.DailyDetailBean;
import com.solvimex.kerkrstudent.bean.ReCheckBean;
import com.solvimex.kerkrstudent.bean.ReportResultBean;
import com.solvimex.kerkrstudent.bean.ScoreResultBean;
import com.solvimex.kerkrstudent.bean.ShareBean;

import java.util.HashMap;

/**
 * 和学习相关 Impl
 */

public class ReportApiImpl implements StudyContracts.StudyService {


    @Override
    public void fetchReCheck(String userId, String photoId,
                             int reCheck,
                             ResponseObserver<ReCheckBean> listener) {
        // reCheck is sent as an int under its own name, alongside userId and photoId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("photoId", photoId);
        params.put("reCheck", reCheck);
        ApiManager.getInstance().getResult("/kerkr/reCheckReport.jspx", params, listener);
    }

    /**
     * 评价
     */
    @Override
    public void fetchRecord(String status, String userId, ResponseObserver<BaseResp> listener) {
        // status is sent as comment and userId as recordId. This request goes out by POST.
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment", status);
        params.put("recordId", userId);
        ApiManager.getInstance().postResult("/kerkr/evaluateNetease.jspx", params, listener);
    }

    @Override
    public void fetchDailyDetail(String userId, String subjectType, String content, int startIndex,
                                 int pageCount,
                                 ResponseObserver<DailyDetailBean> listener) {
        // content is sent as createTime. startIndex and pageCount page the daily list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("createTime", content);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        ApiManager.getInstance().getResult("/kerkr/dayList2Subject.jspx", params, listener);
    }

    @Override
    public void fetchScore(String userId, String subjectType, String photoId, int position,
                           String teacherId, String photoStatus,
                           ResponseObserver<ScoreResultBean> listener) {
        // photoId is sent as groupId, position as result, teacherId as reason and photoStatus as
        // photoIdList. Callers must fill the arguments by those keys, not by the parameter names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("groupId", photoId);
        params.put("result", position);
        params.put("reason", teacherId);
        params.put("photoIdList", photoStatus);
        ApiManager.getInstance().postResult("/kerkr/confirmSubject.jspx", params,
                listener);
    }


    @Override
    public void fetchReport(String subjectType, String userId,
                            String photoId,
                            ResponseObserver<ReportResultBean> listener) {
        // Each argument goes out one key over: subjectType as userId, userId as photoId, and
        // photoId as comment. Callers must pass the user id first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", subjectType);
        params.put("photoId", userId);
        params.put("comment", photoId);
        ApiManager.getInstance().postResult("/kerkr/addReport.jspx", params,
                listener);
    }

    @Override
    public void fetchAskQuestion(String userId, String photoId, String teacherId,
                                 ResponseObserver<AskQuestionBean> listener) {
        // photoId is sent as accStatus. userId and teacherId keep their names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("accStatus", photoId);
        params.put("teacherId", teacherId);
        ApiManager.getInstance().getResult("/kerkr/handsUpNetease.jspx", params,
                listener);
    }

    @Override
    public void fetchShare(String subjectId, String photoId, String teacherId,
                           ResponseObserver<ShareBean> listener) {
        // subjectId is sent as userId, photoId as subjectType and teacherId as createTime. This
        // request goes out by POST.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", subjectId);
        params.put("subjectType", photoId);
        params.put("createTime", teacherId);
        ApiManager.getInstance()
                .postResult("/kerkr/getShareIdSubject.jspx", params,
                        listener);
    }
}
