/*
 * ButterKnife view binding for GoodsRecordAdapter.ItemHolder. The constructor fills all ten holder
 * fields from the row view, and unbind nulls each one after clearing its target. Two connector
 * lines are taken as plain views and the rest with a type check, so the layout must supply every
 * id with a matching widget type.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvimex.kerkrstudent.widget.TriangleImageView;

import von.oeron.dne.R;

public class GoodsRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private GoodsRecordAdapter.ItemHolder target;

  @UiThread
  public GoodsRecordAdapter$ItemHolder_ViewBinding(GoodsRecordAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.iv_goods_type = Utils.findRequiredViewAsType(source, R.id.iv_goods_type, "field 'iv_goods_type'", ImageView.class);
    // The connector lines are only shown or hidden, so they are fetched as plain View without a
    // cast.
    target.v_line_top = Utils.findRequiredView(source, R.id.v_line_top, "field 'v_line_top'");
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // The goods picture must be a TriangleImageView in the layout, or the typed lookup fails when
    // the row is created.
    target.tiv_goods_img = Utils.findRequiredViewAsType(source, R.id.tiv_goods_img, "field 'tiv_goods_img'", TriangleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRecordAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods_type = null;
    target.v_line_top = null;
    target.v_line_bottom = null;
    target.tv_name = null;
    target.tv_cost = null;
    target.tv_count = null;
    target.tv_status = null;
    target.tv_month = null;
    target.tv_day = null;
    target.tiv_goods_img = null;
  }
}
