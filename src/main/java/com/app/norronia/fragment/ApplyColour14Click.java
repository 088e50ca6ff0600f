package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour14 by the binding and calls applyColour14, ignoring the view.
 */
public final class ApplyColour14Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour14Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour14();
  }
}
