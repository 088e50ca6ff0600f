package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class RingtoneHolderClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public RingtoneHolderClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Bound to ringtoneHolder. The selection rows use separate listeners and their own handlers.
    fragment.showBottomSheet();
  }
}
