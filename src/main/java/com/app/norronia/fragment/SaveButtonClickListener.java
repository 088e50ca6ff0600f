package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class SaveButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public SaveButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // A second tap before the base class re-enables clicks is dropped, so a quick double tap saves
    // once.
    fragment.saveAlarm();
  }
}
