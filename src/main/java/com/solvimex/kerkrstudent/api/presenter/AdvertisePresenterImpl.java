/*
 * Connects a MiscListener view to a SystemApiImpl service for three requests: a version check, a
 * file download tied to an advertisement id, and a one-time message. Each method first asks
 * NetworkUtils, with the BaseAppLike app context, whether a network is available. Offline, it
 * reports error 400 with the poor_network string; online, it hands the service an observer built
 * with this presenter. Those observers forward start, finish, failure and success to the view,
 * except in downloadApk, which reports success only.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.MiscContracts.MiscListener;
import com.solvimex.kerkrstudent.api.callback.MiscContracts.MiscPresenter;
import com.solvimex.kerkrstudent.api.callback.MiscContracts.MiscService;
import com.solvimex.kerkrstudent.api.common.net.BaseObserver;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.SystemApiImpl;
import com.solvimex.kerkrstudent.bean.AdvertiseBean;
import com.solvimex.kerkrstudent.bean.OnceMessageBean;
import com.solvimex.kerkrstudent.bean.VersionBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import java.io.File;

import von.oeron.dne.R;

public class AdvertisePresenterImpl implements MiscPresenter {

    private MiscListener view;

    /**
     * One SystemApiImpl per presenter, created at construction and never reassigned in this class.
     */
    private MiscService service = new SystemApiImpl();

    /**
     * The view is stored as given, and every callback below calls it without a null check.
     */
    public AdvertisePresenterImpl(MiscListener view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Passes RequestRegistry this presenter, the same object that each observer below is
        // constructed with.
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void checkVersion(int versionCode, int type) {
        // When offline, this fails at once with 400 and the poor_network text. No request is sent,
        // so the view gets onError with no onStart before it and no onFinish after it.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            service.fetchVersion(versionCode, type, new ResponseObserver<VersionBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(VersionBean bean) {
                    // The VersionBean reaches the view unchanged; versionCode and type are sent
                    // without checks.
                    view.onVersion(bean);
                }

            });
        }
    }

    @Override
    public void downloadApk(String url, String filePath, int advertiseId) {
        // Offline, downloadApk reports the same 400 error as the other methods, so this is the one
        // case where a download produces a view error.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // 只在下载成功时通知界面
            service.downloadFile(url, filePath, advertiseId, new BaseObserver<File>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                // Empty, so an online failure's code and message are dropped and the view gets no
                // call at all.
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSuccess(File file) {
                    // The downloaded File is not read. The bean is built only from advertiseId,
                    // captured from the method argument, so the view learns which advertisement
                    // finished and must already know filePath.
                    view.onAdvertise(new AdvertiseBean(advertiseId));
                }
            });
        }
    }

    @Override
    public void loadOnceMessage(String userId, int type) {
        // userId and type go to fetchOnceMessage unchecked, and the OnceMessageBean reaches
        // onOnceMessage as received.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            service.fetchOnceMessage(userId, type, new ResponseObserver<OnceMessageBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(OnceMessageBean bean) {
                    view.onOnceMessage(bean);
                }
            });
        }
    }
}
