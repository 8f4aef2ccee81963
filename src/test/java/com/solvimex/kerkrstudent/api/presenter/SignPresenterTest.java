package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.SignContracts;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.TopSignBean.TopSign;
import com.solvimex.kerkrstudent.bean.UserTaskBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean.UserTask;

import java.util.List;

import org.junit.Test;

public class SignPresenterTest extends Recorder {
    private final SignPresenter p = new SignPresenter(listener(SignContracts.SignListener.class));

    private List<TopSign> top(int start, int count) {
        p.loadTopSign(start, count);
        return done().<TopSignBean>get("onTopSign").getSigns();
    }

    private List<UserTask> tasks() {
        p.loadUserTasks(U, 1, 0, 10);
        return done().<UserTaskBean>get("onUserTask").getTasks();
    }

    @Test
    public void topSignsSignInfoAndASignAddsToTheCount() {
        List<TopSign> signs = top(0, 10);
        assertEquals(2, signs.size());
        assertEquals("小红", signs.get(0).getUserName());
        assertEquals(7, signs.get(0).getCount());
        p.loadSignInfo(U);
        assertEquals(1000, done().code("onSignInfo"));

        p.submitSign(U, "小明", 1);
        assertEquals(1000, done().code("onResult"));
        TopSign me = top(1, 1).get(0);
        assertEquals(U, me.getUserId());
        assertEquals(4, me.getCount());
    }

    @Test
    public void tasksAndATaskDoneOnce() {
        List<UserTask> before = tasks();
        assertEquals(2, before.size());
        assertEquals("每日签到", before.get(0).getTitle());
        assertEquals(1, before.get(0).getTaskStatus());

        p.signToTask(U, "小明", "1");
        assertEquals(1000, done().code("onSignToTask"));
        assertEquals(2, tasks().get(0).getTaskStatus());
        assertEquals(505, user(U).get("point").getAsInt());
        p.signToTask(U, "小明", "1");
        assertEquals("1003:task already done", done().error());
    }
}
