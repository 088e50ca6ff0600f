package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on fab_reminder and shares showAlarmActivity with ShowAlarmClick, passing the view.
 */
public final class ReminderClick extends b_2 {
  public final AlarmListFragment fragment;

  public ReminderClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.showAlarmActivity(view);
  }
}
