/*
 * Same forwarding shape as EventApplyCheckListener, but each checked-state change on a
 * CompoundButton goes to EventApplyActivity.handleApplyToggle. Which handler runs therefore
 * depends only on which factory built the listener.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.widget.CompoundButton;

final class EventApplyToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final EventApplyActivity activity;

  private EventApplyToggleListener(EventApplyActivity activity) {
    this.activity = activity;
  }

  public static CompoundButton.OnCheckedChangeListener create(EventApplyActivity activity) {
    return new EventApplyToggleListener(activity);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.handleApplyToggle(buttonView, isChecked);
  }
}
