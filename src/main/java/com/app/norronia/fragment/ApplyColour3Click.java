package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour3 by the binding and calls applyColour3, ignoring the view.
 */
public final class ApplyColour3Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour3Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour3();
  }
}
