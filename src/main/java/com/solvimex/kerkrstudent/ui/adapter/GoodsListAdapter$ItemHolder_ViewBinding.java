/*
 * ButterKnife view binding for GoodsListAdapter.ItemHolder. The constructor looks up the image,
 * name and count views in the row and stores them in the holder's fields, and unbind sets those
 * fields back to null. It is reached through ButterKnife.bind in the holder's constructor.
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

public class GoodsListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ItemHolder target;

  @UiThread
  public GoodsListAdapter$ItemHolder_ViewBinding(GoodsListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the layout or the view is not
    // of the requested type. A layout change that breaks the binding therefore shows up when the
    // row is created, not later.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListAdapter.ItemHolder target = this.target;
    // Unbinding is one-shot: the first call clears target, so a second call finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_goods_name = null;
    target.tv_goods_count = null;
  }
}
