/*
 * Forwards a debounced click on the colour1 view, as wired by ColourDialogFragment_ViewBinding, to
 * applyColour1 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour1Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour1Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour1();
  }
}
