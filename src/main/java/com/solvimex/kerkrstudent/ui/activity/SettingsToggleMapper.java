package com.solvimex.kerkrstudent.ui.activity;

final class SettingsToggleMapper implements a.a.d.g {
  private static final SettingsToggleMapper INSTANCE = new SettingsToggleMapper();

  private SettingsToggleMapper() {
  }

  public static a.a.d.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object value) throws Exception {
    // A non-Boolean argument throws ClassCastException here; null passes the cast unchanged.
    return SettingsActivity.ToggleHandler.applyToggle((Boolean) value);
  }
}
