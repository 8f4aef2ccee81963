/*
 * Stateless multi-choice list callback. It hands the dialog, the selected indices and their texts
 * to the static DailyDetailActivity.handleMultiChoice.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class DailyDetailMultiChoiceCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackMultiChoice {
  private static final DailyDetailMultiChoiceCallback INSTANCE = new DailyDetailMultiChoiceCallback();

  private DailyDetailMultiChoiceCallback() {
  }

  public static com.afollestad.materialdialogs.MaterialDialog.ListCallbackMultiChoice getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, Integer[] which, CharSequence[] text) {
    // The boolean goes back to MaterialDialog untouched, so whether the selection is accepted is
    // decided entirely by handleMultiChoice.
    return DailyDetailActivity.handleMultiChoice(dialog, which, text);
  }
}
