/*
 * Contract for version checks, one-time messages and APK download; each presenter call maps to a
 * service call with the same arguments plus an observer.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.BaseObserver;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.AdvertiseBean;
import com.solvimex.kerkrstudent.bean.OnceMessageBean;
import com.solvimex.kerkrstudent.bean.VersionBean;

import java.io.File;

public interface MiscContracts {
    interface MiscListener extends BaseContracts.BaseListener {
        void onVersion(VersionBean version);
        void onAdvertise(AdvertiseBean advertise);
        void onOnceMessage(OnceMessageBean message);
    }

    interface MiscPresenter extends BaseContracts.BasePresenter {
        void checkVersion(int versionCode, int type);

        void loadOnceMessage(String userId, int type);

        void downloadApk(String url, String filePath, int versionCode);
    }

    interface MiscService {
        void fetchVersion(int versionCode, int type, ResponseObserver<VersionBean> observer);

        void fetchOnceMessage(String userId, int type, ResponseObserver<OnceMessageBean> observer);

        /**
         * Unlike the other service calls, the download reports through a BaseObserver typed to
         * File rather than a ResponseObserver, and no listener callback carries the file.
         */
        void downloadFile(String url, String filePath, int versionCode, BaseObserver<File> observer);
    }
}
