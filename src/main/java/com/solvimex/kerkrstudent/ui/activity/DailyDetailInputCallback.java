package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

/**
 * Binds one DailyDetailEvent at creation, so the input handler always gets the event the dialog
 * was opened for, not a later one.
 */
final class DailyDetailInputCallback implements com.afollestad.materialdialogs.f.d_2 {
  private final DailyDetailActivity$7 activity;

  private final DailyDetailEvent event;

  private DailyDetailInputCallback(DailyDetailActivity$7 activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.f.d_2 create(DailyDetailActivity$7 activity,
      DailyDetailEvent event) {
    return new DailyDetailInputCallback(activity, event);
  }

  @Override
  public void a(com.afollestad.materialdialogs.f dialog, CharSequence charSequence) {
    activity.handleInput(event, dialog, charSequence);
  }
}
