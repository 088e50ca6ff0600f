package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class PresetSelectionClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public PresetSelectionClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is ignored, and a click the base class dropped never reaches this call.
    fragment.showPresetSelectionDialog();
  }
}
