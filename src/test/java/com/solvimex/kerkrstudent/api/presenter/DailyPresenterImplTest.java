package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.StudyContracts;

import org.junit.Test;

public class DailyPresenterImplTest extends Recorder {
    private final DailyPresenterImpl p = new DailyPresenterImpl(listener(StudyContracts.StudyListener.class));

    @Test
    public void dailyDetailScoreReportAndRecheck() {
        p.loadDailyDetail(U, "1", "2024-05-06", 0, 10);
        assertEquals(1000, done().code("onDailyDetail"));
        p.loadScore(U, "1", "g1", 1, "全对", "p1,p2");
        assertEquals(1000, done().code("onScore"));
        assertEquals("1", row("daily", "photoId", "p2").get("result").getAsString());
        p.loadReport(U, "p1", "第二题看不清");
        assertEquals(1000, done().code("onReport"));
        assertEquals("第二题看不清", row("reports", "photoId", "p1").get("comment").getAsString());
        p.loadReport(U, "p9", "x");
        assertEquals("1002:no such photo p9", done().error());
        p.loadReCheck(U, "p2", 1);
        assertEquals(1000, done().code("onReCheck"));
        assertEquals(1, row("daily", "photoId", "p2").get("reCheck").getAsInt());
    }

    @Test
    public void askEvaluateAndShare() {
        p.loadAskQuestion(U, "1", "teacher1");
        assertEquals(1000, done().code("onAskQuestion"));
        String recordId = row("calls", "teacherId", "teacher1").get("recordId").getAsString();
        p.loadRecord("讲得清楚", recordId);
        assertEquals(1000, done().code("onResult"));
        assertEquals("讲得清楚", row("calls", "recordId", recordId).get("comment").getAsString());
        p.loadShare(U, "1", "2024-05-06");
        assertEquals(1000, done().code("onShare"));
    }
}
