package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour16 by the binding and calls applyColour16, ignoring the view.
 */
public final class ApplyColour16Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour16Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour16();
  }
}
