package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour8 by the binding and calls applyColour8, ignoring the view.
 */
public final class ApplyColour8Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour8Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour8();
  }
}
