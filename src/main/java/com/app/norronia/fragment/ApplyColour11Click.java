package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour11 by the binding and calls applyColour11, ignoring the view.
 */
public final class ApplyColour11Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour11Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour11();
  }
}
