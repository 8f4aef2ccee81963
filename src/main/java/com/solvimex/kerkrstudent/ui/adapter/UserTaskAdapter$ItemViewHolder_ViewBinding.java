/*
 * Binds and clears the four view fields of UserTaskAdapter's ItemViewHolder: logo, name,
 * description and action text. The constructor finds each child of the source view by id and fails
 * when one is missing or has another type. unbind sets the holder reference to null before
 * clearing the fields, so a second call throws IllegalStateException instead of running again.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import von.oeron.dne.R;

public class UserTaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserTaskAdapter.ItemViewHolder holder;

  @UiThread
  public UserTaskAdapter$ItemViewHolder_ViewBinding(UserTaskAdapter.ItemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.iv_task_logo = Utils.findRequiredViewAsType(source, R.id.iv_task_logo, "field 'iv_task_logo'", ImageView.class);
    holder.tv_task_name = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tv_task_name'", TextView.class);
    holder.tv_task_des = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'tv_task_des'", TextView.class);
    holder.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.iv_task_logo = null;
    holder.tv_task_name = null;
    holder.tv_task_des = null;
    holder.tv_action = null;
  }
}
