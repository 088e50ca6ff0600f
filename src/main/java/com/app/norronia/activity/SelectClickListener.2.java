package com.app.norronia.activity;

import android.view.View;

import butterknife.internal.DebouncingClickListener;

/**
 * Debouncing drops rapid repeat taps, so onSelect runs once per burst instead of once per tap.
 */
public final class SelectClickListener extends DebouncingClickListener {
  public final MusicPickerActivity activity;

  public SelectClickListener(MusicPickerActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onSelect();
  }
}
