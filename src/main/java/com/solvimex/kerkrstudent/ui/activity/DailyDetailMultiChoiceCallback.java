package com.solvimex.kerkrstudent.ui.activity;

final class DailyDetailMultiChoiceCallback implements com.afollestad.materialdialogs.f.f_2 {
  /**
   * Holds no state, so one shared instance serves every dialog.
   */
  private static final DailyDetailMultiChoiceCallback INSTANCE = new DailyDetailMultiChoiceCallback();

  private DailyDetailMultiChoiceCallback() {
  }

  public static com.afollestad.materialdialogs.f.f_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean a(com.afollestad.materialdialogs.f dialog, Integer[] which, CharSequence[] text) {
    return DailyDetailActivity$7.handleMultiChoice(dialog, which, text);
  }
}
