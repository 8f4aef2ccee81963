/*
 * Relays a dialog's dismissal to CashGiftActivity by passing the dismissed DialogInterface to the
 * activity's onDialogDismissed. The private constructor leaves create as the only way to build
 * one.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;

final class CashGiftDismissListener implements DialogInterface.OnDismissListener {
  private final CashGiftActivity activity;

  private CashGiftDismissListener(CashGiftActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(CashGiftActivity activity) {
    return new CashGiftDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface di) {
    activity.onDialogDismissed(di);
  }
}
