package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class CancelButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public CancelButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The base class drops other debounced clicks until its posted re-enable runs on the main
    // thread.
    fragment.cancel();
  }
}
