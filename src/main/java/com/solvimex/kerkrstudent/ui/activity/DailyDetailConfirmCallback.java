package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

/**
 * Captures the event when the dialog is built; the handler gets that event along with the dialog
 * and the pressed button.
 */
final class DailyDetailConfirmCallback implements com.afollestad.materialdialogs.f.j {
  private final DailyDetailActivity$7 activity;

  private final DailyDetailEvent event;

  private DailyDetailConfirmCallback(DailyDetailActivity$7 activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.f.j create(DailyDetailActivity$7 activity,
      DailyDetailEvent event) {
    return new DailyDetailConfirmCallback(activity, event);
  }

  @Override
  public void a(com.afollestad.materialdialogs.f dialog, com.afollestad.materialdialogs.b_2 which) {
    activity.handleConfirm(event, dialog, which);
  }
}
