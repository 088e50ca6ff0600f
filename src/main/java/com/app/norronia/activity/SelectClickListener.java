package com.app.norronia.activity;

import android.view.View;

/**
 * Forwards clicks on the select button to the activity's selectTone.
 */
public final class SelectClickListener extends g9.b_2 {
  public final LocalSoundPickerActivity activity;

  public SelectClickListener(LocalSoundPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    activity.selectTone();
  }
}
