/*
 * Relays a dialog's dismissal to GoodsListActivity.onDialogDismissed, passing the dismissed
 * DialogInterface along. It is built only through create, which ties the listener to one activity.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;

final class GoodsListDismissListener implements DialogInterface.OnDismissListener {
  private final GoodsListActivity activity;

  private GoodsListDismissListener(GoodsListActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(GoodsListActivity activity) {
    return new GoodsListDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface di) {
    activity.onDialogDismissed(di);
  }
}
