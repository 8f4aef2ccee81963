/*
 * Wraps the homework picture requests: notice fetch, picture review result, homework status,
 * re-upload lookup, upload completion and re-upload completion. Every method builds a HashMap of
 * server field names and passes it, with the caller's observer, to ApiManager.getResult, so
 * responses arrive only through that observer. fetchPictureResult and fetchHomeworkStatus also
 * forward a caller-made sign as mtoken, together with its timestamp; the other methods send no
 * sign.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.UploadContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.HomeworkStatusBean;
import com.solvimex.kerkrstudent.bean.NoticeBean;
import com.solvimex.kerkrstudent.bean.PictureResultBean;
import com.solvimex.kerkrstudent.bean.PictureUploadSucBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkSucBean;

import java.util.HashMap;

/**
 * 上传相关接口 Impl
 */

public class HomeworkApiImpl implements UploadContracts.UploadService {
    @Override
    public void fetchNotice(String userId,
                            ResponseObserver<NoticeBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        ApiManager.getInstance().getResult("/kerkr/newsNotice.jspx", params,
                listener);
    }


    /**
     * 图片审核结果
     */
    @Override
    public void fetchPictureResult(String userId, String subjectType, int photoCount, String sign,
                                   long timeStamp,
                                   ResponseObserver<PictureResultBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        // photoCount is an int sent as is, with no check for zero or negative counts.
        params.put("photoCount", photoCount);
        // The sign is neither computed nor checked here. The server receives it as mtoken next to
        // timestamp, which is a long passed through unchanged.
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);
        ApiManager.getInstance().getResult("/kerkr/upload2Subject.jspx", params,
                listener);
    }


    /**
     * 获取作业状态
     */
    @Override
    public void fetchHomeworkStatus(String userId, String sign,
                                    long timeStamp,
                                    ResponseObserver<HomeworkStatusBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // This sends the same mtoken and timestamp pair as fetchPictureResult, but no subjectType
        // or photoCount.
        params.put("mtoken", sign);
        params.put("timestamp", timeStamp);
        ApiManager.getInstance().getResult("/kerkr/statusListNewSubject.jspx", params,
                listener);
    }

    @Override
    public void fetchReUploadWork(String userId, String subjectType,
                                  String photoId, String groupId,
                                  ResponseObserver<ReUploadWorkBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        // Unlike the two signed calls above, this request carries no sign or timestamp.
        params.put("photoId", photoId);
        params.put("groupId", groupId);
        ApiManager.getInstance().getResult("/kerkr/postBackSubject.jspx", params,
                listener);
    }

    @Override
    public void uploadPicture(String userId, String subjectId, String subject,
                              String filePath, String bitName,
                              String photoId, int requireWidth,
                              int requireHeight,
                              ResponseObserver<PictureUploadSucBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectId);
        params.put("photoId", subject);
        params.put("photoSort", filePath);
        params.put("groupId", bitName);
        params.put("qiniuKey", photoId);
        params.put("width", requireWidth);
        params.put("height", requireHeight);

        // This request sends eight keys; submitReUpload sends the same eight plus oldPhotoId, to a
        // different endpoint.
        ApiManager.getInstance().getResult("/kerkr/uploadOK2Subject.jspx", params,
                listener);
    }

    @Override
    public void submitReUpload(String phoneNumber, String pointName, String nickName,
                               String subjectId, String groupId,
                               String photoId, String photoStatus,
                               int width,
                               int position,
                               ResponseObserver<ReUploadWorkSucBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", phoneNumber);
        params.put("subjectType", pointName);
        params.put("groupId", nickName);
        params.put("photoId", subjectId);
        // oldPhotoId is the one key that uploadPicture does not send.
        params.put("oldPhotoId", groupId);
        params.put("photoSort", photoId);
        params.put("qiniuKey", photoStatus);
        params.put("width", width);
        params.put("height", position);
        // Like the rest of this class, the call goes through getResult rather than postResult.
        ApiManager.getInstance().getResult("/kerkr/postOkSubject.jspx", params,
                listener);
    }
}
