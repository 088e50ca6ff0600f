package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour1 by the binding and calls applyColour1, ignoring the view.
 */
public final class ApplyColour1Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour1Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour1();
  }
}
