/*
 * Runnable that calls loadGiftList on the CashGiftActivity given to create, so the load can be
 * posted or scheduled wherever a Runnable is accepted.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class CashGiftLoadTask implements Runnable {
  private final CashGiftActivity activity;

  private CashGiftLoadTask(CashGiftActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CashGiftActivity activity) {
    return new CashGiftLoadTask(activity);
  }

  @Override
  public void run() {
    activity.loadGiftList();
  }
}
