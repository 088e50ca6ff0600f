/*
 * Forwards a debounced click on the colour9 view, as wired by ColourDialogFragment_ViewBinding, to
 * applyColour9 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour9Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour9Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour9();
  }
}
