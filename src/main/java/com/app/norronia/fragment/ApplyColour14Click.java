/*
 * Forwards a debounced click on the colour14 view, as wired by ColourDialogFragment_ViewBinding,
 * to applyColour14 on the held dialog fragment.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour14Click extends DebouncingOnClickListener {
  public final ColourDialogFragment fragment;

  public ApplyColour14Click(ColourDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.applyColour14();
  }
}
