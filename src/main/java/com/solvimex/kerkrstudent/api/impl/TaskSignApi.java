/*
 * Wraps the sign-in and task endpoints: each method copies its arguments into a new parameter map
 * and passes it, with the caller's observer, to ApiManager.getResult. Paged calls send startIndex
 * and pageCount, and the others identify the user by userId and sometimes userName. No fields are
 * kept, so calls share no state and need no particular order.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.SignContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.SignInfoBean;
import com.solvimex.kerkrstudent.bean.SignToTaskBean;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean;

import java.util.HashMap;

public class TaskSignApi implements SignContracts.SignService{
    @Override
    public void fetchTopSign(int start, int count, ResponseObserver<TopSignBean> userTaskRequest) {
        HashMap<String, Object> params = new HashMap<>();
        // No userId is sent, so the same ranking request goes out whichever user asks.
        params.put("startIndex", start);
        params.put("pageCount", count);
        ApiManager.getInstance().getResult("/kerkr/signTopUserTask.jspx", params, userTaskRequest);
    }

    @Override
    public void fetchUserTasks(String userId, int type, int start, int count, ResponseObserver<UserTaskBean> dailyTaskRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        // The int type is sent under taskType without any check, so the server alone decides which
        // values are valid.
        param.put("taskType", type);
        param.put("startIndex", start);
        param.put("pageCount", count);
        ApiManager.getInstance().getResult("/kerkr/getInfoUserTask.jspx", param, dailyTaskRequest);
    }

    @Override
    public void fetchSignInfo(String userId, ResponseObserver<SignInfoBean> openTaskRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        ApiManager.getInstance().getResult("/kerkr/getSignUserTask.jspx", param, openTaskRequest);
    }

    @Override
    public void sendSign(String userId, String userName, int taskId, ResponseObserver<BaseResp> baseResponse) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("userName", userName);
        // taskId is sent as an int here, while fetchSignToTask sends its String taskId under the
        // key accessName.
        param.put("taskId", taskId);
        ApiManager.getInstance().getResult("/kerkr/addDailyUserTask.jspx", param, baseResponse);
    }

    @Override
    public void fetchSignToTask(String userId, String username, String taskId, ResponseObserver<SignToTaskBean> dailyTaskRequest) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("userName", username);
        param.put("accessName", taskId);
        ApiManager.getInstance().getResult("/kerkr/signToUserTask.jspx", param, dailyTaskRequest);
    }
}
