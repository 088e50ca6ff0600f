package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour2 by the binding and calls applyColour2, ignoring the view.
 */
public final class ApplyColour2Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour2Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour2();
  }
}
