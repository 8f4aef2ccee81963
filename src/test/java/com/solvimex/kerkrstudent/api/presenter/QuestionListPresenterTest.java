package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.QuestionContracts;
import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.bean.QuestionListBean.QuestionItem;

import java.util.List;

import org.junit.Test;

public class QuestionListPresenterTest extends Recorder {
    private final QuestionListPresenter p = new QuestionListPresenter(listener(QuestionContracts.QuestionListener.class));

    private List<QuestionItem> questions() {
        return done().<QuestionListBean>get("onQuestionList").getQuestions();
    }

    @Test
    public void thisWeekAndAPastPage() {
        p.loadQuestions(U, "1");
        List<QuestionItem> week = questions();
        assertEquals(1, week.size());
        assertEquals(2, week.get(0).getCountError());
        assertEquals("2024-05-06", week.get(0).getDate());

        p.loadQuestionsPage(U, "1", 1, 3);
        List<QuestionItem> past = questions();
        assertEquals(2, past.size());
        assertEquals("17", past.get(0).getWeek());
        assertEquals(0, past.get(1).getCountError());
    }
}
