/*
 * Forwards a debounced click on the colour10 view, as wired by ColourDialogFragment_ViewBinding,
 * to applyColour10 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour10Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour10Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour10();
  }
}
