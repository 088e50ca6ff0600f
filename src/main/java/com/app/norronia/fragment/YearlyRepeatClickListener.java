/*
 * Routes clicks on the yearly button into AlarmDetailsFragment.handleRepeatButtonClick, the
 * handler the weekday and monthly buttons also use.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class YearlyRepeatClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public YearlyRepeatClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view is cast to Button first, and castParam throws IllegalStateException if it is not
    // one.
    fragment.handleRepeatButtonClick(Utils.castParam(view, "doClick", 0, "handleRepeatButtonClick", 0, Button.class));
  }
}
