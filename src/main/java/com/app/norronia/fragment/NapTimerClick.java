/*
 * Forwards a debounced click on the fab_nap_timer button, as wired by
 * AlarmListFragment_ViewBinding, to showNapTimerDialog on the held fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NapTimerClick extends DebouncingOnClickListener {
  public final AlarmListFragment fragment;

  public NapTimerClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.showNapTimerDialog();
  }
}
