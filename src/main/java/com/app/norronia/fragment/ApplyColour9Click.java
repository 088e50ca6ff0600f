package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour9 by the binding and calls applyColour9, ignoring the view.
 */
public final class ApplyColour9Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour9Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour9();
  }
}
