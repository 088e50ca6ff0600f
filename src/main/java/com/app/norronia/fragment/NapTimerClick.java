package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on fab_nap_timer and calls showNapTimerDialog, ignoring the view.
 */
public final class NapTimerClick extends b_2 {
  public final AlarmListFragment fragment;

  public NapTimerClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.showNapTimerDialog();
  }
}
