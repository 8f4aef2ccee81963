package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

/**
 * Same shape as DailyDetailInputCallback, but forwards to handleReport. The event is fixed at
 * creation, so each dialog submits its own event.
 */
final class DailyDetailInputSubmitCallback implements com.afollestad.materialdialogs.MaterialDialog.InputCallback {
  private final DailyDetailActivity activity;

  private final DailyDetailEvent event;

  private DailyDetailInputSubmitCallback(DailyDetailActivity activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.MaterialDialog.InputCallback create(DailyDetailActivity activity,
      DailyDetailEvent event) {
    return new DailyDetailInputSubmitCallback(activity, event);
  }

  @Override
  public void onInput(com.afollestad.materialdialogs.MaterialDialog dialog, CharSequence charSequence) {
    activity.handleReport(event, dialog, charSequence);
  }
}
