package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour10 by the binding and calls applyColour10, ignoring the view.
 */
public final class ApplyColour10Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour10Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour10();
  }
}
