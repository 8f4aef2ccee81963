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
        void loadTopSign(int signType, int page);

        void loadSignInfo(String userId);

        void loadUserTasks(String userId, int isAutoImg, int page, int pageSize);

        void submitSign(String userId, String token, int signType);

        void signToTask(String token, String promptId, String equipId);
    }

    interface SignService {
        void fetchTopSign(int page, int isAutoImg, ResponseObserver<TopSignBean> observer);

        void fetchUserTasks(String userId, int isAutoImg, int page, int pageSize, ResponseObserver<UserTaskBean> observer);

        void fetchSignInfo(String userId, ResponseObserver<SignInfoBean> observer);

        void sendSign(String userId, String token, int signType, ResponseObserver<BaseResp> observer);

        void fetchSignToTask(String token, String promptId, String equipId, ResponseObserver<SignToTaskBean> observer);
    }
}
