/*
 * Binds and clears the view fields of UserRankAdapter's ItemSignHolder. The constructor looks up
 * each child of the source view by id and stores it in the holder. findRequiredViewAsType fails
 * when a view is missing or has the wrong type, and its message names the field. unbind drops the
 * holder reference before nulling each field, so a second call finds null and throws
 * IllegalStateException.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.kerkrstudent.widget.PolygonImageView.view.PolygonImageView;

import von.oeron.dne.R;

public class UserRankAdapter$ItemSignHolder_ViewBinding implements Unbinder {
  private UserRankAdapter.ItemSignHolder holder;

  @UiThread
  public UserRankAdapter$ItemSignHolder_ViewBinding(UserRankAdapter.ItemSignHolder holder,
      View source) {
    this.holder = holder;

    holder.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    holder.piv_avatar = Utils.findRequiredViewAsType(source, R.id.piv_avatar, "field 'piv_avatar'", PolygonImageView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The self marker is fetched as a plain View, so only its presence is checked, not its type.
    holder.v_self = Utils.findRequiredView(source, R.id.v_self, "field 'v_self'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankAdapter.ItemSignHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tv_index = null;
    holder.piv_avatar = null;
    holder.tv_name = null;
    holder.tv_count = null;
    holder.v_self = null;
  }
}
