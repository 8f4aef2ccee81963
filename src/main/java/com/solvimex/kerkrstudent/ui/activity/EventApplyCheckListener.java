/*
 * Checked-state listener for EventApplyActivity: each change on a CompoundButton is forwarded,
 * with the button and its new state, to handleApplyCheck.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.widget.CompoundButton;

final class EventApplyCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final EventApplyActivity activity;

  private EventApplyCheckListener(EventApplyActivity activity) {
    this.activity = activity;
  }

  public static CompoundButton.OnCheckedChangeListener create(EventApplyActivity activity) {
    return new EventApplyCheckListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Same shape as EventApplyToggleListener; only the target handler differs.
    activity.handleApplyCheck(buttonView, isChecked);
  }
}
