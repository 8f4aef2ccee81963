/*
 * Runnable that calls loadMessages on the MessageActivity given to create, so the load can be
 * posted as a task.
 */
package com.solvimex.kerkrstudent.ui.activity;

final class MessageLoadTask implements Runnable {
  private final MessageActivity activity;

  private MessageLoadTask(MessageActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MessageActivity activity) {
    return new MessageLoadTask(activity);
  }

  @Override
  public void run() {
    activity.loadMessages();
  }
}
