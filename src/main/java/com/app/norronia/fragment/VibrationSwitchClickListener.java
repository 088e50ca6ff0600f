/*
 * Forwards debounced clicks on the vibration switch to
 * AlarmDetailsFragment.vibrationEnabledSwitched, passing the clicked view as a SwitchCompat.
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
public final class VibrationSwitchClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public VibrationSwitchClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Runs after the switch has toggled, so the handler reads the new state; programmatic
    // setChecked calls never reach this method.
    fragment.vibrationEnabledSwitched(Utils.castParam(view, "doClick", 0, "vibrationEnabledSwitched", 0, SwitchCompat.class));
  }
}
