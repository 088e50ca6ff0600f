package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour7 by the binding and calls applyColour7, ignoring the view.
 */
public final class ApplyColour7Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour7Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour7();
  }
}
