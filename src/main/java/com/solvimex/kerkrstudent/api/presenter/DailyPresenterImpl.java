/*
 * Sends study-report requests for a StudyListener view through a ReportApiImpl service: submitting
 * a report, confirming a score, rating a call, and loading re-check, daily detail, ask-question
 * and share data. Each public method first checks connectivity with the BaseAppLike app context.
 * It then passes its arguments unchanged to one service method, along with a ResponseObserver
 * built with this presenter. The observer maps onStart, onFinish and onFailure to the view's
 * onStart, onFinish and onError, and sends each success type to its own view method; rateCall's
 * BaseResp goes to the generic onResult. Only loadDailyDetail also logs how long its request took,
 * using the startTime field.
 */
package com.solvimex.kerkrstudent.api.presenter;

import android.util.Log;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.StudyContracts.StudyListener;
import com.solvimex.kerkrstudent.api.callback.StudyContracts.StudyPresenter;
import com.solvimex.kerkrstudent.api.callback.StudyContracts.StudyService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.ReportApiImpl;
import com.solvimex.kerkrstudent.bean.AskQuestionBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.DailyDetailBean;
import com.solvimex.kerkrstudent.bean.ReCheckBean;
import com.solvimex.kerkrstudent.bean.ReportResultBean;
import com.solvimex.kerkrstudent.bean.ScoreResultBean;
import com.solvimex.kerkrstudent.bean.ShareBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

public class DailyPresenterImpl implements StudyPresenter{

    /**
     * Called from the observer callbacks with no null checks, so it must be non-null for every
     * request.
     */
    private StudyListener view;

    /**
     * One ReportApiImpl per presenter, created with it and never reassigned here.
     */
    private StudyService service = new ReportApiImpl();

    // 请求开始时间，用于统计耗时
    private long startTime;

    public DailyPresenterImpl(StudyListener view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Passes RequestRegistry the same presenter object that every observer in this class is
        // built with.
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void submitReport(String userId, String photoId, String comment) {
        // Every method below shares this offline path. onError(400, poor_network text) is called
        // directly, the service is not called, and the view never gets onStart or onFinish for this
        // request.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            service.sendReport(userId, photoId, comment, new ResponseObserver<ReportResultBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(ReportResultBean bean) {
                    // onReport gets the ReportResultBean; photoId and comment are sent as given,
                    // null or empty values included.
                    view.onReport(bean);
                }
            });
        }
    }

    @Override
    public void confirmScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // photoIdList is a single String passed through as is, so any list format inside it is
            // left to the service, and result is not range-checked.
            service.sendScoreConfirmation(userId, subjectType, groupId, result, reason, photoIdList, new ResponseObserver<ScoreResultBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(ScoreResultBean bean) {
                    // Success goes to onScore, which is distinct from the onResult used by
                    // rateCall.
                    view.onScore(bean);
                }
            });
        }
    }

    @Override
    public void rateCall(String comment, String recordId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // The argument order is comment, then recordId, the same order the service method
            // takes.
            service.sendCallRating(comment, recordId, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseResp bean) {
                    // A BaseResp has no dedicated view method, so the generic onResult receives
                    // it.
                    view.onResult(bean);
                }
            });
        }
    }

    @Override
    public void loadReCheck(String userId, String photoId, int reCheck) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // reCheck is sent unchanged; no value of it is treated specially here.
            service.fetchReCheck(userId, photoId, reCheck, new ResponseObserver<ReCheckBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(ReCheckBean bean) {
                    // The ReCheckBean reaches onReCheck as received.
                    view.onReCheck(bean);
                }
            });
        }
    }

    @Override
    public void loadDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // startIndex and pageCount are forwarded without checks, so any paging arithmetic is
            // the caller's job.
            service.fetchDailyDetail(userId, subjectType, createTime, startIndex, pageCount, new ResponseObserver<DailyDetailBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                    // Recorded after view.onStart returns, so time spent inside the view's onStart
                    // is left out of the cost. Only this observer writes startTime, and the field
                    // holds one value per presenter, not per request.
                    startTime = System.currentTimeMillis();
                    // Reads the clock again rather than logging startTime, so the printed value
                    // can differ from it by the time between the two calls.
                    Log.d("DailyPresenterImpl", "onStart: "+ System.currentTimeMillis());
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                    // view.onFinish runs before this line, so its time is included. For example,
                    // startTime 1000 ms and a clock of 1350 ms here prints "cost: 350".
                    Log.d("DailyPresenterImpl", "cost: "+(System.currentTimeMillis()-startTime));
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(DailyDetailBean bean) {
                    // The DailyDetailBean goes to onDailyDetail; no timing is logged here.
                    view.onDailyDetail(bean);
                }


            });
        }
    }

    @Override
    public void loadAskQuestion(String userId, String accStatus, String teacherId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // accStatus and teacherId are both Strings sent as given; nothing here checks that
            // teacherId is set.
            service.fetchAskQuestion(userId, accStatus, teacherId, new ResponseObserver<AskQuestionBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(AskQuestionBean bean) {
                    // The AskQuestionBean is passed to onAskQuestion unchanged.
                    view.onAskQuestion(bean);
                }
            });
        }
    }

    @Override
    public void loadShare(String userId, String subjectType, String createTime) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Takes the same userId, subjectType and createTime values as loadDailyDetail, but no
            // paging arguments.
            service.fetchShare(userId, subjectType, createTime, new ResponseObserver<ShareBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(ShareBean bean) {
                    // The ShareBean is passed to onShare unchanged.
                    view.onShare(bean);
                }
            });
        }
    }
}
