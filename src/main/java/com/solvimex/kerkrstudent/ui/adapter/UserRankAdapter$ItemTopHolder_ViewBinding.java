/*
 * Binds and clears the four view fields of UserRankAdapter's ItemTopHolder: index, avatar, name
 * and count. The constructor finds each child of the source view by id, failing when one is
 * missing or has another type. unbind clears the holder reference first, so calling it twice
 * throws IllegalStateException, and then nulls every field so the holder no longer keeps the
 * views.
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

public class UserRankAdapter$ItemTopHolder_ViewBinding implements Unbinder {
  private UserRankAdapter.ItemTopHolder holder;

  @UiThread
  public UserRankAdapter$ItemTopHolder_ViewBinding(UserRankAdapter.ItemTopHolder holder,
      View source) {
    this.holder = holder;

    holder.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    holder.piv_avatar = Utils.findRequiredViewAsType(source, R.id.piv_avatar, "field 'piv_avatar'", PolygonImageView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankAdapter.ItemTopHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tv_index = null;
    holder.piv_avatar = null;
    holder.tv_name = null;
    holder.tv_count = null;
  }
}
