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

        void onScore(ScoreResultBean scoreLibBean);

        void onReport(ReportResultBean reportResultBean);

        void onAskQuestion(AskQuestionBean askQuestionBean);

        void onShare(ShareBean shareBean);
    }

    interface StudyPresenter extends BaseContracts.BasePresenter {
        void loadRecord(String userId, String token);

        void loadReCheck(String userId, String token, int checkType);

        void loadReport(String userId, String cardNo, String token);

        void loadDailyDetail(String userId, String date, String token, int page, int pageSize);

        void loadScore(String userId, String date, String token, int subjectType, String city, String date2);

        void loadAskQuestion(String userId, String token, String token1);

        void loadShare(String userId, String token, String token1);
    }

    interface StudyService {
        void fetchReCheck(String userId, String token, int checkType, ResponseObserver<ReCheckBean> observer);

        void fetchRecord(String userId, String token, ResponseObserver<BaseResp> observer);

        void fetchDailyDetail(String userId, String date, String token, int page, int pageSize, ResponseObserver<DailyDetailBean> observer);

        void fetchScore(String userId, String date, String token, int subjectType, String city, String date2, ResponseObserver<ScoreResultBean> observer);

        void fetchReport(String userId, String cardNo, String token, ResponseObserver<ReportResultBean> observer);

        void fetchAskQuestion(String userId, String cardNo, String token, ResponseObserver<AskQuestionBean> observer);

        void fetchShare(String userId, String cardNo, String token, ResponseObserver<ShareBean> observer);
    }
}
