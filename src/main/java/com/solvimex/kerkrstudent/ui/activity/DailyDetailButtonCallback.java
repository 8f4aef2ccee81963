/*
 * Stateless MaterialDialog single-button callback that forwards the dialog and the pressed action
 * to the static DailyDetailActivity.handleRating.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class DailyDetailButtonCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
  /**
   * One shared instance is enough because the callback holds no fields; every getInstance call
   * returns this same object.
   */
  private static final DailyDetailButtonCallback INSTANCE = new DailyDetailButtonCallback();

  private DailyDetailButtonCallback() {
  }

  public static com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    DailyDetailActivity.handleRating(dialog, which);
  }
}
