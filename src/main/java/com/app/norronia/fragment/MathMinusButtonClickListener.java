package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class MathMinusButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public MathMinusButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Separate from minusButtonClicked; the math count buttons have their own handlers and
    // listeners.
    fragment.mathminusButtonClicked();
  }
}
