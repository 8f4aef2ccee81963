/*
 * Lists the user's tasks in a RecyclerView, or one placeholder row when the list is empty. The
 * item count and view type depend only on whether the list is empty, and onCreateViewHolder
 * inflates the matching layout. Each task row shows its icon, title and info text. Tapping its
 * action text passes the task id to the OnTaskActionListener given to the constructor.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.bean.UserTaskBean;
import com.solvimex.kerkrstudent.ui.fragment.UserTaskFragment;

import java.util.List;

import von.oeron.dne.R;

public class UserTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private int type;

    private List<UserTaskBean.UserTask> tasks;

    /**
     * May be null; the click handler checks for that before calling it.
     */
    private UserTaskFragment.OnTaskActionListener listener;


    public UserTaskAdapter(Context context, int type, List<UserTaskBean.UserTask> tasks
            , UserTaskFragment.OnTaskActionListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.type = type;
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_task_logo) ImageView iv_task_logo;
        @BindView(R.id.tv_task_name) TextView tv_task_name;
        @BindView(R.id.tv_task_des) TextView tv_task_des;
        @BindView(R.id.tv_action) TextView tv_action;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class UserTaskEmptyHolder extends RecyclerView.ViewHolder {
        public UserTaskEmptyHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one placeholder row: 0 tasks give 1, and 4 tasks give 4.
        return tasks.isEmpty() ? 1 : tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored: 0 for every task row when tasks exist, and 1 for the single
        // placeholder.
        return tasks.isEmpty() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Declared final so the click listener created below can capture it; each bind makes a
            // new listener tied to the task the row now shows.
            final UserTaskBean.UserTask task = tasks.get(position);
            Glide.with(context).load(task.getIcon()).into(((ItemViewHolder) holder).iv_task_logo);
            ((ItemViewHolder) holder).tv_task_name.setText(task.getTitle());
            ((ItemViewHolder) holder).tv_task_des.setText(task.getInfo());
            ((ItemViewHolder) holder).tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener the tap does nothing; otherwise the listener gets the task
                    // id whatever the task's status is.
                    if (listener != null) {
                        listener.onTaskAction(task.getTaskId());
                    }
                }
            });
            // A task status of 2 shows the completed label, and any other status shows the other
            // action label.
            if (task.getTaskStatus() == 2) {
                ((ItemViewHolder) holder).tv_action.setText("已完成");
            } else {
                ((ItemViewHolder) holder).tv_action.setText("去领取");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates a task row and 1 the empty placeholder; any other value throws
        // IllegalArgumentException.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_task, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_empty, parent, false);
            holder = new UserTaskEmptyHolder(view);
        } else {
            throw new IllegalArgumentException("error view type");
        }
        return holder;
    }
}
