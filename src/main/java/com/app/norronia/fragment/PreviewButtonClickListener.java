package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A call-back for when the user presses a View.
 *
 * @see View.OnClickListener
 */
public final class PreviewButtonClickListener extends DebouncingOnClickListener {
  public final AlarmDetailsFragment fragment;

  public PreviewButtonClickListener(AlarmDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks the base class lets through; repeats before its re-enable post are
    // dropped.
    fragment.previewAlarmClicked();
  }
}
