/*
 * Drives the sign-in and task requests for one view: the leaderboard page, the user's sign info,
 * the task list, and two ways of signing. Every method follows the same two steps. First an
 * offline check reports an error right away. Otherwise the matching model call gets a
 * ResponseObserver keyed to this presenter. Each request has its own success callback on the view,
 * but all of them share onStart, onError and onFinish, so a view that runs two loads at once
 * cannot tell from those three which request fired. release() cancels by the same key.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.SignContracts;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.TaskSignApi;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.SignInfoBean;
import com.solvimex.kerkrstudent.bean.SignToTaskBean;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

/**
 * @des 任务签到Presenter
 */
public class SignPresenter implements SignContracts.SignPresenter {
    /**
     * Receives every result. Each of the six request methods reports start, error and finish
     * through the same three methods here.
     */
    private SignContracts.SignListener view;

    /**
     * The constructor fixes this to a new TaskSignApi, and nothing in this class reassigns it.
     */
    private SignContracts.SignService model;

    public SignPresenter(SignContracts.SignListener view) {
        this.view = view;
        this.model = new TaskSignApi();
    }

    /**
     * Hands this presenter to RequestRegistry.cancel. It is the same object every ResponseObserver
     * here is built with, so call this when the view is torn down.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void loadTopSign(int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            // The offline error uses code 400 and reaches the same onError as a failed request,
            // with no onStart or onFinish around it. No request is made.
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // startIndex and pageCount are forwarded unchanged, with no range or zero check here.
            model.fetchTopSign(startIndex, pageCount, new ResponseObserver<TopSignBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(TopSignBean topSignBean) {
                    view.onTopSign(topSignBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadSignInfo(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // userId is not checked here; a null or empty value goes to fetchSignInfo as it is.
            model.fetchSignInfo(userId, new ResponseObserver<SignInfoBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(SignInfoBean signInfoBean) {
                    view.onSignInfo(signInfoBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    /**
     * taskType, startIndex and pageCount go to the model as given, and none is checked here.
     */
    @Override
    public void loadUserTasks(String userId, int taskType, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // This observer carries the same key as the others, so a task-list page still in
            // flight is dropped by release().
            model.fetchUserTasks(userId, taskType, startIndex, pageCount, new ResponseObserver<UserTaskBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(UserTaskBean userTaskBean) {
                    // Each page result replaces nothing here; how onUserTask merges pages is up to
                    // the view.
                    view.onUserTask(userTaskBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void submitSign(String userId, String userName, int taskId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // taskId is an int in this call, while signToTask takes a String taskId, so a caller
            // switching between the two must convert it.
            model.sendSign(userId, userName, taskId, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseResp baseResp) {
                    // The bare BaseResp is passed through untouched, so the view must read its
                    // fields to know whether the sign actually succeeded.
                    view.onResult(baseResp);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    /**
     * userName comes before taskId, and both are Strings. Swapped arguments still compile, so keep
     * the order in line with fetchSignToTask.
     */
    @Override
    public void signToTask(String userId, String userName, String taskId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // The observer's type is SignToTaskBean, unlike the BaseResp that submitSign receives,
            // so the two sign calls return different shapes.
            model.fetchSignToTask(userId, userName, taskId, new ResponseObserver<SignToTaskBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(SignToTaskBean signToTaskBean) {
                    // This is the only path that calls onSignToTask.
                    view.onSignToTask(signToTaskBean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }
}
