package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class DateHolderClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public DateHolderClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view argument is unused, because this listener is only ever bound to dateHolder.
    fragment.dateSelectionPressed();
  }
}
