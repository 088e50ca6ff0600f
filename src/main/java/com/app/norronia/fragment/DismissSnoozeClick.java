package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on snoozeDismissButton and calls dismissSnooze, ignoring the view.
 */
public final class DismissSnoozeClick extends b_2 {
  public final AlarmListFragment fragment;

  public DismissSnoozeClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.dismissSnooze();
  }
}
