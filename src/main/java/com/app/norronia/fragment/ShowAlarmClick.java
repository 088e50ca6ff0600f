/*
 * Forwards a debounced click on the fab_normal_alarm button to showAlarmActivity, the same method
 * ReminderClick calls, passing the clicked view along.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowAlarmClick extends DebouncingOnClickListener {
  public final AlarmListFragment fragment;

  public ShowAlarmClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.showAlarmActivity(view);
  }
}
