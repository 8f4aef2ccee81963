/*
 * Shared RxJava Function that casts each incoming value to Boolean and returns the result of
 * SettingsActivity.ToggleHandler.applyToggle downstream.
 */
package com.solvimex.kerkrstudent.ui.activity;

import io.reactivex.functions.Function;

final class SettingsToggleMapper implements Function {
  private static final SettingsToggleMapper INSTANCE = new SettingsToggleMapper();

  private SettingsToggleMapper() {
  }

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object value) throws Exception {
    // A non-Boolean input fails this cast with ClassCastException.
    return SettingsActivity.ToggleHandler.applyToggle((Boolean) value);
  }
}
