package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 1 to applyColour1; the view is ignored.
 */
public final class ApplyColour1Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour1Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour1();
    }
}
