/*
 * Runs the question-list requests of a screen and passes each outcome to a single view. Both load
 * methods first check the network. When it is down they report an error at once and never reach
 * the model. Otherwise they hand the model a ResponseObserver keyed to this presenter, and its
 * four callbacks forward one-to-one to the view. Because each observer is built with this
 * presenter, release() can cancel whatever is still pending.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.QuestionContracts;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.SubjectQuestionApi;
import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

/**
 * @des 题文列表presenter
 */
public class QuestionListPresenter implements QuestionContracts.QuestionPresenter {
    /**
     * This is the only receiver of results. Both the offline path and every observer callback
     * report here.
     */
    private QuestionContracts.QuestionListener view;

    /**
     * The constructor sets this once to a new SubjectQuestionApi, and the presenter never replaces
     * it.
     */
    private QuestionContracts.QuestionService model;

    public QuestionListPresenter(QuestionContracts.QuestionListener view) {
        this.view = view;
        this.model = new SubjectQuestionApi();
    }

    /**
     * Pass this presenter to RequestRegistry.cancel, the same object each ResponseObserver below
     * receives, so call this when the view goes away.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void loadQuestions(String userId, String subjectId) {
        // When the network is down, the view gets a single onError with code 400 and the
        // poor_network text, but no onStart or onFinish. No observer is created, so release() has
        // nothing to cancel for this call.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // The observer is built with this presenter as its key, which is what release() passes
            // to RequestRegistry.cancel.
            model.fetchQuestionSummary(userId, subjectId, new ResponseObserver<QuestionListBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(QuestionListBean questionListBean) {
                    view.onQuestionList(questionListBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadQuestionsPage(String userId, String subjectId, int page, int size) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // page and size are forwarded unchanged. Success lands in the same onQuestionList that
            // loadQuestions uses, so the view cannot tell the two results apart by callback.
            model.fetchQuestions(userId, subjectId, page, size, new ResponseObserver<QuestionListBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(QuestionListBean questionListBean) {
                    view.onQuestionList(questionListBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }
}
