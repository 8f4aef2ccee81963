/*
 * Starts and ends a call between a user and a teacher for a CallListener view through a
 * CallApiImpl service. Each method checks connectivity with the BaseAppLike app context, then
 * calls one service method with a ResponseObserver built with this presenter. The observer maps
 * the request's start, finish, failure and success to onStart, onFinish, onError, and onCallStatus
 * or onResult. startCall also writes debug log lines and guards each view call, while endCall
 * calls the view directly.
 */
package com.solvimex.kerkrstudent.api.presenter;

import android.util.Log;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.CallContracts.CallListener;
import com.solvimex.kerkrstudent.api.callback.CallContracts.CallPresenter;
import com.solvimex.kerkrstudent.api.callback.CallContracts.CallService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.CallApiImpl;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CallStatusBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

public class UserInfoPresenterImpl implements CallPresenter {

    private CallListener view;

    /**
     * One CallApiImpl, assigned in the constructor and never replaced in this class.
     */
    private CallService service;

    public UserInfoPresenterImpl(CallListener view) {
        this.view = view;
        service = new CallApiImpl();
    }

    @Override
    public void release() {
        // Passes RequestRegistry this presenter, the same object both observers are built with.
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void startCall(String userId, String teacherId, int flag, String recordId) {
        // Every view callback in startCall checks for null first. If the constructor was given
        // a null view, this method sends the request but never touches the UI.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            if(view!=null) {
                view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            }
        } else {
            // flag and recordId are forwarded unchanged; onCallStatus receives the CallStatusBean
            // that comes back.
            service.fetchCallStatus(userId, teacherId, flag, recordId, new ResponseObserver<CallStatusBean>(this) {
                @Override
                public void onStart() {
                    if (view != null) {
                        view.onStart();
                    }
                }

                @Override
                public void onFinish() {
                    // The log line is written before the null check, so it appears even when there
                    // is no view.
                    Log.d("UserInfoPresenterImpl", "onEnd: ");
                    if (view != null) {
                        view.onFinish();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    Log.d("UserInfoPresenterImpl", "onFail: ");
                    if (view != null) {
                        view.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess(CallStatusBean bean) {

                    // Same ordering as onFinish: the success is logged first, then handed to the
                    // view only if one is set.
                    Log.d("UserInfoPresenterImpl", "onSuccess: ");
                    if (view != null) {
                        view.onCallStatus(bean);
                    }
                }
            });
        }
    }

    @Override
    public void endCall(String teacherId, String userId, String recordId) {
        // endCall has no null check, so view must be non-null here; otherwise the first
        // callback throws NullPointerException.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // teacherId comes before userId here, the reverse of startCall, and reportCall takes
            // them in that order.
            service.reportCall(teacherId, userId, recordId, new ResponseObserver<BaseResp>(this) {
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
                public void onSuccess(BaseResp bean) {
                    // The BaseResp result goes to the generic onResult, not to onCallStatus.
                    view.onResult(bean);
                }
            });
        }
    }

}
