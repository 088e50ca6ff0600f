package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class MinusButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public MinusButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Paired with PlusButtonClickListener; each button has its own listener and its own handler.
    fragment.minusButtonClicked();
  }
}
