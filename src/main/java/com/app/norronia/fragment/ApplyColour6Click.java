package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour6 by the binding and calls applyColour6, ignoring the view.
 */
public final class ApplyColour6Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour6Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour6();
  }
}
