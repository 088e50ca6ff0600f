/*
 * Forwards a debounced click on the colour5 view, as wired by ColourDialogFragment_ViewBinding, to
 * applyColour5 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour5Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour5Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour5();
  }
}
