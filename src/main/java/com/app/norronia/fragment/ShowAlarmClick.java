package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on fab_normal_alarm and forwards the clicked view to showAlarmActivity.
 */
public final class ShowAlarmClick extends b_2 {
  public final AlarmListFragment fragment;

  public ShowAlarmClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.showAlarmActivity(view);
  }
}
