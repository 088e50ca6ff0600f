package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class DateLabelClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public DateLabelClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Bound to dateLabelTextView, which the binding keeps as dateLabelView so unbind can detach
    // it.
    fragment.dateLabelClicked();
  }
}
