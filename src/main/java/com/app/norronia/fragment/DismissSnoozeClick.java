/*
 * Forwards a debounced click on the snooze_dismiss button, as wired by
 * AlarmListFragment_ViewBinding, to dismissSnooze on the held alarm list fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DismissSnoozeClick extends DebouncingOnClickListener {
  public final AlarmListFragment fragment;

  public DismissSnoozeClick(AlarmListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.dismissSnooze();
  }
}
