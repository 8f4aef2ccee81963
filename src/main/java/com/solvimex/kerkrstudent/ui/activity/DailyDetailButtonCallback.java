package com.solvimex.kerkrstudent.ui.activity;

final class DailyDetailButtonCallback implements com.afollestad.materialdialogs.f.j {
  /**
   * Stateless, so a single shared instance is reused; the press goes to a static handler.
   */
  private static final DailyDetailButtonCallback INSTANCE = new DailyDetailButtonCallback();

  private DailyDetailButtonCallback() {
  }

  public static com.afollestad.materialdialogs.f.j getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(com.afollestad.materialdialogs.f dialog, com.afollestad.materialdialogs.b_2 which) {
    DailyDetailActivity$7.handleButton(dialog, which);
  }
}
