/*
 * Requests subject question lists through the shared ApiManager: one method runs a paged history
 * query and one fetches the current summary. Both deliver a QuestionListBean to the given
 * observer. Each call builds its own parameter map, and nothing is shared between calls.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.QuestionContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.QuestionListBean;

import java.util.HashMap;

public class SubjectQuestionApi implements QuestionContracts.QuestionService{
    @Override
    public void fetchQuestions(String userId, String subjectType, int start, int count, ResponseObserver<QuestionListBean> subjectRequest) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("subjectType", subjectType);
        maps.put("startIndex", start);
        // The count argument is sent under the key endIndex, so start 0 with count 10 reaches the
        // server as startIndex 0 and endIndex 10.
        maps.put("endIndex", count);
        ApiManager.getInstance().getResult("/kerkr/historyWeekListSubject.jspx", maps, subjectRequest);
    }

    @Override
    public void fetchQuestionSummary(String userId, String subjectType, ResponseObserver<QuestionListBean> subjectQuestionResponseObserver) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("subjectType", subjectType);
        ApiManager.getInstance().getResult("/kerkr/thisWeekListSubject.jspx", maps, subjectQuestionResponseObserver);
    }

}
