package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour5 by the binding and calls applyColour5, ignoring the view.
 */
public final class ApplyColour5Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour5Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour5();
  }
}
