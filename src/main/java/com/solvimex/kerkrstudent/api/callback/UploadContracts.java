/*
 * Contract for homework photo upload: notices, picture checks, uploading pictures, re-uploading
 * homework and polling homework status. The UI calls the presenter, the service returns typed
 * beans through ResponseObserver, and each bean has its own listener callback. The picture-check
 * and status calls need a sign and timestamp that the presenter methods do not take.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.HomeworkStatusBean;
import com.solvimex.kerkrstudent.bean.NoticeBean;
import com.solvimex.kerkrstudent.bean.PictureResultBean;
import com.solvimex.kerkrstudent.bean.PictureUploadSucBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkSucBean;

public interface UploadContracts {
    interface UploadListener extends BaseContracts.BaseListener {
        void onNotice(NoticeBean notice);

        void onPictureResult(PictureResultBean pictureResult);

        void onReUpload(ReUploadWorkBean reUploadWorkBean);

        void onPictureUploaded(PictureUploadSucBean pictureUploadSucBean);

        void onHomeworkStatus(HomeworkStatusBean homeworkStatusBean);

        void onReUploadSuccess(ReUploadWorkSucBean reUploadWorkSucBean);
    }

    interface UploadPresenter extends BaseContracts.BasePresenter {
        void loadNotice(String userId);

        /**
         * photoCount is an int, passed with subjectType to fetchPictureResult alongside the
         * signature.
         */
        void checkPicture(String userId, String subjectType, int photoCount);

        void reUploadHomework(String userId, String subjectType, String photoId, String groupId);

        /**
         * isSquare is a String while isTrue and isFrontCamera are ints; uploadPicture in the
         * service takes the same eight values in the same order.
         */
        void uploadPicture(String userId, String token, String subject, String imgFile, String typeDefault, String isSquare, int isTrue, int isFrontCamera);

        /**
         * The presenter and service re-upload calls have different parameter lists. The service
         * takes headSession, voicePath and autoNeedNumber but no imgFile, cardNo1 or price, so an
         * implementation has to map between them.
         */
        void submitReUpload(String userId, String token, String subject, String imgFile, String orderId, String cardNo, String cardNo1, int price, int gradeType);

        void loadHomeworkStatus(String userId);
    }

    interface UploadService {
        void fetchNotice(String userId, ResponseObserver<NoticeBean> observer);

        void fetchPictureResult(String userId, String subjectType, int photoCount, String sign, long timestamp, ResponseObserver<PictureResultBean> observer);

        void fetchHomeworkStatus(String userId, String sign, long timestamp, ResponseObserver<HomeworkStatusBean> observer);

        void fetchReUploadWork(String userId, String subjectType, String photoId, String groupId, ResponseObserver<ReUploadWorkBean> observer);

        void uploadPicture(String userId, String token, String subject, String imgFile, String typeDefault, String isSquare, int isTrue, int isFrontCamera, ResponseObserver<PictureUploadSucBean> observer);

        void submitReUpload(String userId, String token, String headSession, String subject, String voicePath, String orderId, String cardNo, int autoNeedNumber, int gradeType, ResponseObserver<ReUploadWorkSucBean> observer);
    }
}
