/*
 * Forwards debounced clicks on the alarm volume switch to
 * AlarmDetailsFragment.customAlarmVolumeSwitched, handing over the clicked view as a SwitchCompat.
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
public final class AlarmVolumeSwitchClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public AlarmVolumeSwitchClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // castParam throws IllegalStateException if the view is not a SwitchCompat, so attaching this
    // listener elsewhere fails on the first click.
    fragment.customAlarmVolumeSwitched(Utils.castParam(view, "doClick", 0, "customAlarmVolumeSwitched", 0, SwitchCompat.class));
  }
}
