/*
 * Contract for loading question lists; both presenter entry points feed the same onQuestionList
 * callback.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.QuestionListBean;

public interface QuestionContracts {
    interface QuestionListener extends BaseContracts.BaseListener {
        void onQuestionList(QuestionListBean bean);
    }

    interface QuestionPresenter extends BaseContracts.BasePresenter {
        void loadQuestions(String userId, String subjectType);

        void loadQuestionsPage(String userId, String subjectType, int page, int pageSize);
    }

    interface QuestionService {
        /**
         * The service's paged and summary calls both return QuestionListBean, and only the paged
         * one takes page and pageSize.
         */
        void fetchQuestions(String userId, String subjectType, int page, int pageSize, ResponseObserver<QuestionListBean> observer);

        void fetchQuestionSummary(String userId, String subjectType, ResponseObserver<QuestionListBean> observer);
    }
}
