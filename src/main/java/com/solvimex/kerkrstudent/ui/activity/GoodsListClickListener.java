/*
 * Forwards each click, with the clicked view, to GoodsListActivity.onViewClicked. The private
 * constructor leaves create as the only way to get an instance bound to one activity.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.view.View;

final class GoodsListClickListener implements View.OnClickListener {
  private final GoodsListActivity activity;

  private GoodsListClickListener(GoodsListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(GoodsListActivity activity) {
    return new GoodsListClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onViewClicked(view);
  }
}
