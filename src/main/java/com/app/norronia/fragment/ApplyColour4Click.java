package com.app.norronia.fragment;

import android.view.View;

import g9.b_2;

/**
 * Set on swatch colour4 by the binding and calls applyColour4, ignoring the view.
 */
public final class ApplyColour4Click extends b_2 {
  public final ColourDialogFragment fragment;

  public ApplyColour4Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(View view) {
    fragment.applyColour4();
  }
}
