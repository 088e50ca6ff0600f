package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class MusicSelectionClickListener extends DebouncingOnClickListener {
  /**
   * Held strongly, so the view keeps this fragment reachable until unbind clears its click
   * listener.
   */
  public final AlarmDetailsFragment fragment;

  public MusicSelectionClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.showMusicSelectionActivity();
  }
}
