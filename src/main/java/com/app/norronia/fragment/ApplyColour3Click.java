/*
 * Forwards a debounced click on the colour3 view, as wired by ColourDialogFragment_ViewBinding, to
 * applyColour3 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour3Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour3Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour3();
  }
}
