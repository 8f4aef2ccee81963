/*
 * Contract for sign-ins, sign rankings and user tasks. Each presenter method is paired with a
 * service call that has identical arguments plus a typed ResponseObserver, whose result reaches
 * the matching listener callback.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.SignInfoBean;
import com.solvimex.kerkrstudent.bean.SignToTaskBean;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean;

public interface SignContracts {
    interface SignListener extends BaseContracts.BaseListener {
        void onResult(BaseResp result);

        void onSignInfo(SignInfoBean signInfo);

        void onSignToTask(SignToTaskBean signToTaskBean);

        void onTopSign(TopSignBean topSignBean);

        void onUserTask(UserTaskBean userTaskBean);
    }

    interface SignPresenter extends BaseContracts.BasePresenter {
        /**
         * Ranking and task lists page by start index and count, not by page number.
         */
        void loadTopSign(int startIndex, int pageCount);

        void loadSignInfo(String userId);

        void loadUserTasks(String userId, int taskType, int startIndex, int pageCount);

        /**
         * submitSign takes an integer taskId while signToTask takes it as a String; the service
         * calls sendSign and fetchSignToTask keep the same types.
         */
        void submitSign(String userId, String userName, int taskId);

        void signToTask(String userId, String userName, String taskId);
    }

    interface SignService {
        void fetchTopSign(int startIndex, int pageCount, ResponseObserver<TopSignBean> observer);

        void fetchUserTasks(String userId, int taskType, int startIndex, int pageCount, ResponseObserver<UserTaskBean> observer);

        void fetchSignInfo(String userId, ResponseObserver<SignInfoBean> observer);

        void sendSign(String userId, String userName, int taskId, ResponseObserver<BaseResp> observer);

        void fetchSignToTask(String userId, String userName, String taskId, ResponseObserver<SignToTaskBean> observer);
    }
}
