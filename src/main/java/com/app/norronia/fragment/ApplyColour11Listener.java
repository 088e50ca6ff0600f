package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 11 to applyColour11; the view is ignored.
 */
public final class ApplyColour11Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour11Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour11();
    }
}
