/*
 * Forwards debounced clicks on the math problem switch to
 * AlarmDetailsFragment.mathProblemEnabledSwitched, passing the clicked view as a SwitchCompat.
 */
package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class MathProblemSwitchClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public MathProblemSwitchClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The switch has already toggled when this runs, so the handler sees its new state; a view
    // that is not a SwitchCompat makes castParam throw.
    fragment.mathProblemEnabledSwitched(Utils.castParam(view, "doClick", 0, "mathProblemEnabledSwitched", 0, SwitchCompat.class));
  }
}
