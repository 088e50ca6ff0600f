package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour13 by the binding and calls applyColour13, ignoring the view.
 */
public final class ApplyColour13Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour13Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour13();
  }
}
