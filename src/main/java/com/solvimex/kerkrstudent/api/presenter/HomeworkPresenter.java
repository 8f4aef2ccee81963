/*
 * Drives the homework upload screens against a HomeworkApiImpl, relaying each request's replies to
 * the UploadListener. Each request method checks connectivity first. When offline, it reports code
 * 400 with the poor_network text and sends nothing. checkPicture and loadHomeworkStatus also build
 * a sign: they join a fixed prefix, the clock time and their fields with no separators, pass that
 * text to SignUtils.sign, and send the sign with that time. loadNotice drops failures, and the two
 * upload calls forward neither onStart nor onFinish. release passes this presenter to
 * RequestRegistry.cancel, the same object each observer is built with.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.UploadContracts.UploadListener;
import com.solvimex.kerkrstudent.api.callback.UploadContracts.UploadPresenter;
import com.solvimex.kerkrstudent.api.callback.UploadContracts.UploadService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.HomeworkApiImpl;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.bean.HomeworkStatusBean;
import com.solvimex.kerkrstudent.bean.NoticeBean;
import com.solvimex.kerkrstudent.bean.PictureResultBean;
import com.solvimex.kerkrstudent.bean.PictureUploadSucBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkSucBean;
import com.solvimex.kerkrstudent.util.NetworkUtils;
import com.solvimex.kerkrstudent.util.SignUtils;

import von.oeron.dne.R;

public class HomeworkPresenter implements UploadPresenter {

    /**
     * Target of all callbacks. It is set once in the constructor.
     */
    private UploadListener         view;
    /**
     * Always the HomeworkApiImpl made by the constructor.
     */
    private UploadService    model;

    public HomeworkPresenter(UploadListener view) {
        this.view = view;
        model = new HomeworkApiImpl();
    }

    /**
     * Hands this presenter to RequestRegistry.cancel. Each ResponseObserver below was built with
     * that same object.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void loadNotice(String userId) {
        // Offline means only onError(400, ...) is called. The view gets no onStart or onFinish on
        // this path.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // Unsigned, unlike checkPicture and loadHomeworkStatus. Only userId is sent.
            model.fetchNotice(userId, new ResponseObserver<NoticeBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                // Left empty, so a failed notice fetch never reaches onError.
                @Override
                public void onFailure(int eCode, String eMsg) {
                }

                @Override
                public void onSuccess(NoticeBean bean) {
                    view.onNotice(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void checkPicture(String userId, String subjectType, int photoCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Field order is timestamp, photoCount, subjectType, userId, with no separators. The
            // same times value is passed with the request, so the clock is read only once.
            long times = System.currentTimeMillis();
            // With times 1700000000000, photoCount 3, subjectType "m" and userId "u", the text
            // after the prefix is "17000000000003mu".
            String s = "SIGN_SECRET_PLACEHOLDER" + times + photoCount + subjectType + userId;
            String sign = SignUtils.sign(s);
            model.fetchPictureResult(userId, subjectType, photoCount, sign, times, new ResponseObserver<PictureResultBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(PictureResultBean bean) {
                    view.onPictureResult(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void reUploadHomework(String userId, String subjectType, String photoId, String groupId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // Unsigned. userId, subjectType, photoId and groupId pass through as given, and the
            // reply goes to onReUpload.
            model.fetchReUploadWork(userId, subjectType, photoId, groupId, new ResponseObserver<ReUploadWorkBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(ReUploadWorkBean bean) {
                    view.onReUpload(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void uploadPicture(String courseId, String imgOBI, String imgQcloud, String themeName, String loginKey, String mLoginUserId, int langAbility, int mLoginUserType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Forwards all eight arguments in the order received. Six of them are Strings, so a
            // swap among those would still compile.
            model.uploadPicture(courseId, imgOBI, imgQcloud, themeName, loginKey, mLoginUserId, langAbility, mLoginUserType,
                                new ResponseObserver<PictureUploadSucBean>(this) {
                                    // Empty, as is onFinish below. An upload never triggers the
                                    // view's onStart or onFinish, so the view hears only onError
                                    // or onPictureUploaded.
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFailure(int eCode, String eMsg) {
                                        view.onError(eCode, eMsg);
                                    }

                                    @Override
                                    public void onSuccess(PictureUploadSucBean bean) {
                                        view.onPictureUploaded(bean);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
        }
    }

    @Override
    public void submitReUpload(String courseId, String imgOBI, String imgQcloud, String themeName, String loginKey, String mLoginUserId, String homeworkId, int langAbility, int mLoginUserType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Same shape as uploadPicture, with homeworkId added before langAbility. Seven of the
            // nine arguments are Strings, so only their position keeps them apart.
            model.submitReUpload(courseId, imgOBI, imgQcloud, themeName, loginKey, mLoginUserId, homeworkId, langAbility, mLoginUserType,
                                 new ResponseObserver<ReUploadWorkSucBean>(this) {
                                     // Start and finish are not forwarded here either. Success
                                     // goes to onReUploadSuccess, which is separate from the
                                     // onReUpload used by reUploadHomework.
                                     @Override
                                     public void onStart() {
                                     }

                                     @Override
                                     public void onFailure(int eCode, String eMsg) {
                                         view.onError(eCode, eMsg);
                                     }

                                     @Override
                                     public void onSuccess(ReUploadWorkSucBean bean) {
                                         view.onReUploadSuccess(bean);
                                     }

                                     @Override
                                     public void onFinish() {
                                     }
                                 });
        }
    }

    @Override
    public void loadHomeworkStatus(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Signed over timestamp then userId, the same shape as PaymentPresenter.claimFreeOil. A
            // null userId is appended as "null".
            String s = "SIGN_SECRET_PLACEHOLDER" + times + userId;
            // With times 1700000000000 and userId "u", the text after the prefix is
            // "1700000000000u".
            String sign = SignUtils.sign(s);
            model.fetchHomeworkStatus(userId, sign, times, new ResponseObserver<HomeworkStatusBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(HomeworkStatusBean bean) {
                    view.onHomeworkStatus(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }

    }

}
