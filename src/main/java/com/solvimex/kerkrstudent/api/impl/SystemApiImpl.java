/*
 * Wraps miscellaneous requests. The version check and the one-time message go through ApiManager
 * with the caller's observer, and downloadFile passes a URL and a string map to
 * ApiManager.downloadFile for a BaseObserver<File>.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.MiscContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.mapper.ExtendedResultMapper;
import com.solvimex.kerkrstudent.api.common.net.BaseObserver;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.common.net.ThreadTransformer;
import com.solvimex.kerkrstudent.bean.OnceMessageBean;
import com.solvimex.kerkrstudent.bean.VersionBean;

import java.io.File;
import java.util.HashMap;

/**
 * 各种杂类接口 impl
 */

public class SystemApiImpl implements MiscContracts.MiscService {


    /**
     * versionCode is sent as deviceType.
     */
    @Override
    public void fetchVersion(int versionCode, int type,
                             ResponseObserver<VersionBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", versionCode);
        params.put("type", type);
        ApiManager.getInstance().getResult("/kerkr/versionNoticeVersion.jspx", params,
                listener);
    }

    @Override
    public void fetchOnceMessage(String userId, int type, ResponseObserver<OnceMessageBean> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        // Builds the reactive chain directly, as OilApiImpl.fetchNewUser does: the listener is
        // given to ExtendedResultMapper and is also subscribed at the end.
        ApiManager.getInstance().getObservable("/kerkr/oneWindow.jspx", params)
                .map(new ExtendedResultMapper<>(listener))
                .compose(ThreadTransformer.createTransformer()).subscribe(listener);
    }


    @Override
    public void downloadFile(String fileUrl, String filePath, int id, BaseObserver<File> listener) {
        HashMap<String, String> param = new HashMap<>();
        // The map holds only Strings, so id is converted with String.valueOf (7 becomes "7"), and
        // filePath goes out under the key fileName.
        param.put("fileName", filePath);
        param.put("id", String.valueOf(id));
        ApiManager.getInstance().downloadFile(fileUrl, param, listener);
    }
}
