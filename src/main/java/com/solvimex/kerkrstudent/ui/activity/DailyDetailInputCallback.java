/*
 * MaterialDialog input callback that pairs the entered text with a DailyDetailEvent captured at
 * creation. It hands the event, the dialog and the text to the activity's handleWrongReason.
 */
package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

final class DailyDetailInputCallback implements com.afollestad.materialdialogs.MaterialDialog.InputCallback {
  private final DailyDetailActivity activity;

  /**
   * Held per instance, so create must be called again for each dialog whose input belongs to a
   * different event.
   */
  private final DailyDetailEvent event;

  private DailyDetailInputCallback(DailyDetailActivity activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.MaterialDialog.InputCallback create(DailyDetailActivity activity,
      DailyDetailEvent event) {
    return new DailyDetailInputCallback(activity, event);
  }

  @Override
  public void onInput(com.afollestad.materialdialogs.MaterialDialog dialog, CharSequence charSequence) {
    activity.handleWrongReason(event, dialog, charSequence);
  }
}
