package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class AddRepeatClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public AddRepeatClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Bound to add_repeat_section only. Its label view, add_repeat_label, has no listener of its
    // own.
    fragment.handleAddRepeatClick();
  }
}
