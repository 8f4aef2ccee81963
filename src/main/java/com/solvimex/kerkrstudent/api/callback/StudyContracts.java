/*
 * Contract for study follow-ups: rating a call, rechecking a photo, reporting, daily detail, score
 * confirmation, asking a question and sharing. Each presenter method has a service call with the
 * same arguments plus a ResponseObserver typed to the bean its listener callback receives. Rating
 * the call is the one that yields a plain BaseResp.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.AskQuestionBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.DailyDetailBean;
import com.solvimex.kerkrstudent.bean.ReCheckBean;
import com.solvimex.kerkrstudent.bean.ReportResultBean;
import com.solvimex.kerkrstudent.bean.ScoreResultBean;
import com.solvimex.kerkrstudent.bean.ShareBean;

public interface StudyContracts {
    interface StudyListener extends BaseContracts.BaseListener {
        void onReCheck(ReCheckBean reCheck);

        void onResult(BaseResp result);

        void onDailyDetail(DailyDetailBean detail);

        void onScore(ScoreResultBean scoreResultBean);

        void onReport(ReportResultBean reportResultBean);

        void onAskQuestion(AskQuestionBean askQuestionBean);

        void onShare(ShareBean shareBean);
    }

    interface StudyPresenter extends BaseContracts.BasePresenter {
        void rateCall(String comment, String recordId);

        void loadReCheck(String userId, String photoId, int reCheck);

        /**
         * submitReport and sendReport share userId, photoId and comment, and are answered with a
         * ReportResultBean rather than a plain BaseResp.
         */
        void submitReport(String userId, String photoId, String comment);

        /**
         * createTime is passed as a String, as in loadShare and fetchShare, and paging uses start
         * index and count, the same as fetchDailyDetail.
         */
        void loadDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount);

        /**
         * groupId and photoIdList are Strings and result is an int; the same six arguments go to
         * sendScoreConfirmation, which answers with a ScoreResultBean.
         */
        void confirmScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList);

        /**
         * accStatus is a String, not an int flag, in both the presenter and fetchAskQuestion.
         */
        void loadAskQuestion(String userId, String accStatus, String teacherId);

        void loadShare(String userId, String subjectType, String createTime);
    }

    interface StudyService {
        void fetchReCheck(String userId, String photoId, int reCheck, ResponseObserver<ReCheckBean> observer);

        void sendCallRating(String comment, String recordId, ResponseObserver<BaseResp> observer);

        void fetchDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount, ResponseObserver<DailyDetailBean> observer);

        void sendScoreConfirmation(String userId, String subjectType, String groupId, int result, String reason, String photoIdList, ResponseObserver<ScoreResultBean> observer);

        void sendReport(String userId, String photoId, String comment, ResponseObserver<ReportResultBean> observer);

        void fetchAskQuestion(String userId, String accStatus, String teacherId, ResponseObserver<AskQuestionBean> observer);

        void fetchShare(String userId, String subjectType, String createTime, ResponseObserver<ShareBean> observer);
    }
}
