/*
 * Shows the user's feedback messages in a list that loads page by page through UserPresenter, with
 * pull-to-refresh, a "more" button and a delete button on each item. Refresh and load-more are
 * posted onto the RecyclerView's queue as tasks from MessageRefreshTask and MessageLoadTask.
 * Replies come back through the ResultCallbacks methods, where onFeedback fills the shared
 * messages list and the adapter redraws from it. startIndex links a reply to its request: zero
 * means the page replaces the list, and any other value means it is appended. The swipe spinner is
 * stopped from onFinish or onError, and the presenter lives from onCreate to onDestroy.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.presenter.UserPresenter;
import com.solvimex.kerkrstudent.bean.AddCreditBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CreditBean;
import com.solvimex.kerkrstudent.bean.DeleteFeedbackBean;
import com.solvimex.kerkrstudent.bean.FeedbackBean;
import com.solvimex.kerkrstudent.bean.ObtainCodeBean;
import com.solvimex.kerkrstudent.bean.SavePasswordBean;
import com.solvimex.kerkrstudent.bean.SendWishBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarResult;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.VerifyCodeBean;
import com.solvimex.kerkrstudent.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

/**
 * 我的消息：已回复的意见反馈，分页加载，下拉刷新，可删除
 */
public class MessageActivity extends BaseActivity implements ApiContracts.ResultCallbacks {
    /**
     * Page size sent with every feedback request, so a refresh asks for the items starting at
     * offset 0, ten at a time.
     */
    private static final int PAGE_COUNT = 10;

    private SwipeRefreshLayout srlMessage;
    private RecyclerView rvMessage;
    private MessageAdapter adapter;
    private UserPresenter userPresenter;
    /**
     * Backing list for the adapter; only onFeedback and onDeleteFeedback change it, and each
     * change is followed by notifyDataSetChanged.
     */
    private final List<FeedbackBean.Feedback> messages = new ArrayList<>();
    /**
     * Offset of the page requested last; onFeedback reads it to choose between replacing the list
     * and appending to it.
     */
    private int startIndex;
    /**
     * The item whose delete button was tapped last; onDeleteFeedback removes this object from
     * messages.
     */
    private FeedbackBean.Feedback deleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        rvMessage = findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        rvMessage.setAdapter(adapter);
        findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load-more and refresh both go through rvMessage.post, so the task runs on the
                // main thread after the current event has finished.
                rvMessage.post(MessageLoadTask.create(MessageActivity.this));
            }
        });
        srlMessage = findViewById(R.id.srl_message);
        srlMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rvMessage.post(MessageRefreshTask.create(MessageActivity.this));
            }
        });
        userPresenter = new UserPresenter(this);
        // The first page loads once at start without the user pulling; userPresenter is already
        // set when the posted task runs.
        rvMessage.post(MessageRefreshTask.create(this));
    }

    //第一页
    void refreshMessages() {
        // Resetting to 0 makes onFeedback clear the list before adding the reply.
        startIndex = 0;
        userPresenter.loadFeedbacks(UserSession.getInstance().getUserId(), startIndex, PAGE_COUNT);
    }

    //下一页
    void loadMessages() {
        // The offset equals the number of items already held: with 20 loaded, the next request
        // starts at 20.
        startIndex = messages.size();
        userPresenter.loadFeedbacks(UserSession.getInstance().getUserId(), startIndex, PAGE_COUNT);
    }

    @Override
    public void onFeedback(FeedbackBean resp) {
        // A first-page reply replaces the list and later pages append to it, so a refresh never
        // shows old items twice.
        if (startIndex == 0) {
            messages.clear();
        }
        messages.addAll(resp.getFeedbacks());
        adapter.notifyDataSetChanged();
    }

    //请求结束（断网时只有 onError），下拉的圈停下
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        srlMessage.setRefreshing(false);
    }

    @Override
    public void onFinish() {
        srlMessage.setRefreshing(false);
    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean resp) {
        // Removes the object captured when the button was tapped, found by equality rather than by
        // position, so a list that changed in the meantime still loses the right item.
        messages.remove(deleting);
        adapter.notifyDataSetChanged();
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            // Captured as final so that the click handler deletes the item bound at this moment,
            // not whatever the recycled holder shows later.
            final FeedbackBean.Feedback message = messages.get(position);
            holder.tvContent.setText(message.getContent());
            holder.tvReply.setText(message.getReply());
            holder.tvTime.setText(message.getCreateTime());
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleting = message;
                    // The server identifies the feedback by its getIndex value, not by its
                    // position in this list.
                    userPresenter.deleteFeedback(UserSession.getInstance().getUserId(), message.getIndex());
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Looks up the four row views once per holder, so binding does not search the layout again.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvReply, tvTime, tvDelete;

        MessageHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvReply = itemView.findViewById(R.id.tv_reply);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released here, pairing with its creation in onCreate.
        userPresenter.release();
        super.onDestroy();
    }

    /**
     * This and the callbacks below are required by ResultCallbacks and do nothing on this screen.
     */
    @Override
    public void onCityUpdated(BaseResp resp) {
    }

    @Override
    public void onNicknameUpdated(BaseResp resp) {
    }

    @Override
    public void onUserInfo(UserInfoBean resp) {
    }

    @Override
    public void onCodeReceived(ObtainCodeBean resp) {
    }

    @Override
    public void onRegistered(UserInfoBean resp) {
    }

    @Override
    public void onSavePassword(SavePasswordBean resp) {
    }

    @Override
    public void onUploadAvatar(UploadAvatarBean resp) {
    }

    @Override
    public void onCodeObtained(ObtainCodeBean resp) {
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult resp) {
    }

    @Override
    public void onVerifyCode(VerifyCodeBean resp) {
    }

    @Override
    public void onCredit(CreditBean resp) {
    }

    @Override
    public void onAddCredit(AddCreditBean resp) {
    }

    @Override
    public void onSendWish(SendWishBean resp) {
    }

    @Override
    public void onGradeUpdated(BaseResp resp) {
    }

    @Override
    public void onSuggestionSent(BaseResp resp) {
    }
}
