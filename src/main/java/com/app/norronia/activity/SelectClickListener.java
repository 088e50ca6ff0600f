package com.app.norronia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the select button to the activity's selectTone or onSelect.
 * Debouncing drops rapid repeat taps, so onSelect runs once per burst instead of once per tap.
 */
public final class SelectClickListener extends DebouncingOnClickListener {
  public final LocalSoundPickerActivity activity;
  public final MusicPickerActivity musicActivity;

  public SelectClickListener(LocalSoundPickerActivity activity) {
    this.activity = activity;
    this.musicActivity = null;
  }

  public SelectClickListener(MusicPickerActivity mainActivity) {
    this.activity = null;
    this.musicActivity = mainActivity;
  }

  @Override
  public final void doClick(View view) {
    if (activity != null) {
      activity.selectTone();
    } else {
      this.musicActivity.onSelect();
    }
  }
}
