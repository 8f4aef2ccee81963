/*
 * Runnable that calls refreshGiftList on the CashGiftActivity given to create; each run repeats
 * that call on the same activity.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class CashGiftRefreshTask implements Runnable {
  private final CashGiftActivity activity;

  private CashGiftRefreshTask(CashGiftActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CashGiftActivity activity) {
    return new CashGiftRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.refreshGiftList();
  }
}
