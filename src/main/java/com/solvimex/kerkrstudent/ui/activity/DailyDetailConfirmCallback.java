/*
 * Binds one DailyDetailEvent to a MaterialDialog button callback. When a button is pressed,
 * DailyDetailActivity.handleConfirm receives that event together with the dialog and the action.
 */
package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

final class DailyDetailConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
  private final DailyDetailActivity activity;

  /**
   * Fixed at creation, so a dialog about a different event needs its own instance from create.
   */
  private final DailyDetailEvent event;

  private DailyDetailConfirmCallback(DailyDetailActivity activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback create(DailyDetailActivity activity,
      DailyDetailEvent event) {
    return new DailyDetailConfirmCallback(activity, event);
  }

  @Override
  public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    activity.handleConfirm(event, dialog, which);
  }
}
