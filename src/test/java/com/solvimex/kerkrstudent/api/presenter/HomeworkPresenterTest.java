package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.api.callback.UploadContracts;

import org.junit.Test;

public class HomeworkPresenterTest extends Recorder {
    private final HomeworkPresenter p = new HomeworkPresenter(listener(UploadContracts.UploadListener.class));

    private JsonObject photo(JsonObject group) {
        return group.getAsJsonArray("photos").get(0).getAsJsonObject();
    }

    @Test
    public void notice() {
        p.loadNotice(U);
        assertEquals(1000, done().code("onNotice"));
    }

    @Test
    public void checkUploadStatusAndReUpload() {
        p.checkPicture(U, "1", 1);
        assertEquals(1000, done().code("onPictureResult"));
        JsonObject group = row("homework", "userId", U);
        String groupId = group.get("groupId").getAsString(), photoId = photo(group).get("photoId").getAsString();

        p.uploadPicture(U, "1", photoId, "1", groupId, "qiniu1", 800, 600);
        assertEquals(1000, until("onPictureUploaded").code("onPictureUploaded"));
        p.loadHomeworkStatus(U);
        assertEquals(1000, done().code("onHomeworkStatus"));
        assertEquals(1, group.get("status").getAsInt());

        p.reUploadHomework(U, "1", photoId, groupId);
        assertEquals(1000, done().code("onReUpload"));
        p.submitReUpload(U, "1", groupId, "p-new", photoId, "1", "qiniu2", 800, 600);
        assertEquals(1000, until("onReUploadSuccess").code("onReUploadSuccess"));
        assertEquals("qiniu2", photo(group).get("qiniuKey").getAsString());
        assertEquals("p-new", photo(group).get("photoId").getAsString());

        p.uploadPicture(U, "1", photoId, "1", "g0", "qiniu1", 800, 600);
        assertEquals("1002:no such group g0", until("onError").error());
    }
}
