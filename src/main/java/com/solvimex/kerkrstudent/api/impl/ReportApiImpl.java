/*
 * Wraps study-related requests. Each method fills a HashMap of server field names and passes it,
 * with the caller's observer, to ApiManager. fetchReCheck, fetchDailyDetail and fetchAskQuestion
 * use getResult, while sendCallRating, sendScoreConfirmation, sendReport and fetchShare use
 * postResult. No method here sends a sign or timestamp, and each response reaches the caller only
 * through its observer.
 */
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("photoId", photoId);
        // reCheck is an int sent unchanged; no range is enforced.
        params.put("reCheck", reCheck);
        ApiManager.getInstance().getResult("/kerkr/reCheckReport.jspx", params, listener);
    }

    /**
     * 评价
     */
    @Override
    public void sendCallRating(String comment, String recordId, ResponseObserver<BaseResp> listener) {
        // This request goes out by POST.
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment", comment);
        // No userId is sent here. recordId is the same key that the call requests in CallApiImpl
        // send, so the rating names its record by that id alone.
        params.put("recordId", recordId);
        ApiManager.getInstance().postResult("/kerkr/evaluateNetease.jspx", params, listener);
    }

    @Override
    public void fetchDailyDetail(String userId, String subjectType, String createTime, int startIndex,
                                 int pageCount,
                                 ResponseObserver<DailyDetailBean> listener) {
        // startIndex and pageCount page the daily list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        // createTime is a String, so its format is whatever the caller passes; fetchShare sends
        // the same userId, subjectType and createTime trio.
        params.put("createTime", createTime);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        ApiManager.getInstance().getResult("/kerkr/dayList2Subject.jspx", params, listener);
    }

    @Override
    public void sendScoreConfirmation(String userId, String subjectType, String groupId, int result,
                                      String reason, String photoIdList,
                                      ResponseObserver<ScoreResultBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("groupId", groupId);
        // result is an int and reason a free String. photoIdList is a single String, so any list
        // must already be joined by the caller into the format the server expects.
        params.put("result", result);
        params.put("reason", reason);
        params.put("photoIdList", photoIdList);
        ApiManager.getInstance().postResult("/kerkr/confirmSubject.jspx", params,
                listener);
    }


    @Override
    public void sendReport(String userId, String photoId,
                           String comment,
                           ResponseObserver<ReportResultBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // sendReport posts comment with userId and photoId, while sendCallRating posts comment
        // with recordId only.
        params.put("photoId", photoId);
        params.put("comment", comment);
        ApiManager.getInstance().postResult("/kerkr/addReport.jspx", params,
                listener);
    }

    @Override
    public void fetchAskQuestion(String userId, String accStatus, String teacherId,
                                 ResponseObserver<AskQuestionBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // accStatus travels as a String, not a number.
        params.put("accStatus", accStatus);
        params.put("teacherId", teacherId);
        ApiManager.getInstance().getResult("/kerkr/handsUpNetease.jspx", params,
                listener);
    }

    @Override
    public void fetchShare(String userId, String subjectType, String createTime,
                           ResponseObserver<ShareBean> listener) {
        // This request goes out by POST.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("createTime", createTime);
        ApiManager.getInstance()
                .postResult("/kerkr/getShareIdSubject.jspx", params,
                        listener);
    }
}
