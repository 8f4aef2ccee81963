package com.solvimex.kerkrstudent.ui.activity;

import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;

/**
 * Same shape as DailyDetailInputCallback, but forwards to handleInputSubmit. The event is fixed at
 * creation, so each dialog submits its own event.
 */
final class DailyDetailInputSubmitCallback implements com.afollestad.materialdialogs.f.d_2 {
  private final DailyDetailActivity$7 activity;

  private final DailyDetailEvent event;

  private DailyDetailInputSubmitCallback(DailyDetailActivity$7 activity, DailyDetailEvent event) {
    this.activity = activity;
    this.event = event;
  }

  public static com.afollestad.materialdialogs.f.d_2 create(DailyDetailActivity$7 activity,
      DailyDetailEvent event) {
    return new DailyDetailInputSubmitCallback(activity, event);
  }

  @Override
  public void a(com.afollestad.materialdialogs.f dialog, CharSequence charSequence) {
    activity.handleInputSubmit(event, dialog, charSequence);
  }
}
