/*
 * Declares the call feature as three roles. The UI calls the presenter. The service takes the same
 * arguments plus a ResponseObserver. The listener receives either a CallStatusBean or a plain
 * BaseResp.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CallStatusBean;

public interface CallContracts {
    interface CallListener extends BaseContracts.BaseListener {
        void onResult(BaseResp result);

        void onCallStatus(CallStatusBean callStatusBean);
    }

    interface CallPresenter extends BaseContracts.BasePresenter {
        void startCall(String userId, String teacherId, int flag, String recordId);

        /**
         * Arguments come teacher first here, unlike startCall, and reportCall keeps that same
         * order.
         */
        void endCall(String teacherId, String userId, String recordId);
    }

    interface CallService {
        void fetchCallStatus(String userId, String teacherId, int flag, String recordId, ResponseObserver<CallStatusBean> observer);

        void reportCall(String teacherId, String userId, String recordId, ResponseObserver<BaseResp> observer);
    }
}
