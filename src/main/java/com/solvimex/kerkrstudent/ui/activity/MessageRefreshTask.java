/*
 * Runnable that calls refreshMessages on the MessageActivity given to create; running it again
 * repeats the refresh.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class MessageRefreshTask implements Runnable {
  private final MessageActivity activity;

  private MessageRefreshTask(MessageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MessageActivity activity) {
    return new MessageRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.refreshMessages();
  }
}
