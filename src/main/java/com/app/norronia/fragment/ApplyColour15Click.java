package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour15 by the binding and calls applyColour15, ignoring the view.
 */
public final class ApplyColour15Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour15Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour15();
  }
}
