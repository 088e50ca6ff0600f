/*
 * Forwards a debounced click on the fab_reminder button to showAlarmActivity on the held fragment,
 * passing the clicked view through as its argument.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReminderClick extends DebouncingOnClickListener {
  public final AlarmListFragment fragment;

  public ReminderClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.showAlarmActivity(view);
  }
}
