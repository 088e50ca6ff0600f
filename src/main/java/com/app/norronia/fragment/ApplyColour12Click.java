package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour12 by the binding and calls applyColour12, ignoring the view.
 */
public final class ApplyColour12Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour12Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour12();
  }
}
