package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.CallContracts;
import com.solvimex.kerkrstudent.api.callback.StudyContracts;

import org.junit.Test;

public class UserInfoPresenterImplTest extends Recorder {
    private final UserInfoPresenterImpl p = new UserInfoPresenterImpl(listener(CallContracts.CallListener.class));

    @Test
    public void callStatusThenEndCall() {
        new DailyPresenterImpl(listener(StudyContracts.StudyListener.class)).loadAskQuestion(U, "1", "teacher1");
        done();
        String recordId = row("calls", "teacherId", "teacher1").get("recordId").getAsString();

        p.startCall(U, "teacher1", 0, recordId);
        assertEquals(1000, done().code("onCallStatus"));
        p.endCall("teacher1", U, recordId);
        assertEquals(1000, done().code("onResult"));
        assertEquals(2, row("calls", "recordId", recordId).get("callStatus").getAsInt());
        p.startCall(U, "teacher1", 0, "call0");
        assertEquals("1002:no such call call0", done().error());
    }
}
