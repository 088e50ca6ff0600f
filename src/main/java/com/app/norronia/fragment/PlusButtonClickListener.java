package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class PlusButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public PlusButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Paired with MinusButtonClickListener; each button has its own listener and its own handler.
    fragment.plusButtonClicked();
  }
}
