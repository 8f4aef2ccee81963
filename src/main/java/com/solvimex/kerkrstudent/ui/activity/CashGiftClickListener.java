/*
 * Adapts View.OnClickListener to CashGiftActivity: every click is passed, with the clicked view,
 * to the activity's onViewClicked, and instances come only from create.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.view.View;

final class CashGiftClickListener implements View.OnClickListener {
  private final CashGiftActivity activity;

  private CashGiftClickListener(CashGiftActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CashGiftActivity activity) {
    return new CashGiftClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onViewClicked(view);
  }
}
