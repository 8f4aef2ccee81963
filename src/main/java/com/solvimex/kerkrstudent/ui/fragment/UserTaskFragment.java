/*
 * Shows the user's sign-in count, a task list and the sign-in ranking, and lets the user sign in
 * or act on a task. onCreateView builds both lists over the fields tasks and signs, which the
 * callbacks refill in place before notifying the adapters, and starts three loads. After a sign-in
 * (onResult) or a task action (onSignToTask), it tells the host activity to reload credit and
 * reloads only the data that action changed. The host activity must implement
 * OnCreditChangedListener, since both callbacks cast getActivity() to it.
 */
package com.solvimex.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.SignContracts;
import com.solvimex.kerkrstudent.api.presenter.SignPresenter;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.SignInfoBean;
import com.solvimex.kerkrstudent.bean.SignToTaskBean;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.UserRankAdapter;
import com.solvimex.kerkrstudent.ui.adapter.UserTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

/**
 * 签到、任务列表和签到排行；签到或做完任务后，宿主页面（OnCreditChangedListener）重读学分
 */
public class UserTaskFragment extends Fragment implements SignContracts.SignListener {

    /**
     * Given to UserTaskAdapter; the fragment's implementation turns a task id into a signToTask
     * request for the current user.
     */
    public interface OnTaskActionListener {
        void onTaskAction(String taskId);
    }

    public interface OnCreditChangedListener {
        void onCreditChanged();
    }

    private SignPresenter presenter;
    private TextView tv_sign_info;
    /**
     * Shared with the adapters and only cleared and refilled, never replaced, so each adapter
     * keeps holding the list it was built with.
     */
    private List<UserTaskBean.UserTask> tasks = new ArrayList<>();
    private List<TopSignBean.TopSign> signs = new ArrayList<>();
    private UserTaskAdapter taskAdapter;
    private UserRankAdapter rankAdapter;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_task, container, false);
        tv_sign_info = view.findViewById(R.id.tv_sign_info);
        // Read once per view and reused by every later request from this fragment.
        userId = UserSession.getInstance().getUserId();
        presenter = new SignPresenter(this);
        view.findViewById(R.id.btn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a sign-in under the current user name; the answer arrives in onResult.
                presenter.submitSign(userId, UserSession.getInstance().getUserInfo().getUserName(), 1);
            }
        });
        taskAdapter = new UserTaskAdapter(getContext(), 0, tasks, new OnTaskActionListener() {
            @Override
            public void onTaskAction(String taskId) {
                presenter.signToTask(userId, UserSession.getInstance().getUserInfo().getUserName(), taskId);
            }
        });
        RecyclerView rv_task = view.findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_task.setAdapter(taskAdapter);
        rankAdapter = new UserRankAdapter(getContext(), 0, signs);
        RecyclerView rv_rank = view.findViewById(R.id.rv_rank);
        rv_rank.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rank.setAdapter(rankAdapter);

        // Three independent loads; each answer lands in its own callback (onSignInfo, onUserTask,
        // onTopSign) in whatever order they come back.
        presenter.loadSignInfo(userId);
        presenter.loadUserTasks(userId, 1, 0, 20);
        presenter.loadTopSign(0, 20);
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onSignInfo(SignInfoBean signInfo) {
        // Example: a sign count of 7 shows "已签到 7 天".
        tv_sign_info.setText("已签到 " + signInfo.getSignCount() + " 天");
    }

    @Override
    public void onResult(BaseResp result) {
        ((OnCreditChangedListener) getActivity()).onCreditChanged();
        // A sign-in changes the count and the ranking, so both are reloaded; the task list is left
        // as is.
        presenter.loadSignInfo(userId);
        presenter.loadTopSign(0, 20);
    }

    @Override
    public void onSignToTask(SignToTaskBean signToTaskBean) {
        ((OnCreditChangedListener) getActivity()).onCreditChanged();
        // A task action changes only the task list, so only the list is reloaded.
        presenter.loadUserTasks(userId, 1, 0, 20);
    }

    @Override
    public void onUserTask(UserTaskBean userTaskBean) {
        // Refilled in place so the adapter's list reference stays valid; an empty result leaves
        // the list empty.
        tasks.clear();
        tasks.addAll(userTaskBean.getTasks());
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTopSign(TopSignBean topSignBean) {
        signs.clear();
        signs.addAll(topSignBean.getSigns());
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String msg) {
        // Any failed request shows the server's message as a toast.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
