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
        void startCall(String userId, String token, int userIdentity, String s);

        void endCall(String userId, String token, String s);
    }

    interface CallService {
        void fetchCallStatus(String userId, String token, int userIdentity, String s, ResponseObserver<CallStatusBean> observer);

        void reportCall(String userId, String token, String s, ResponseObserver<BaseResp> observer);
    }
}
