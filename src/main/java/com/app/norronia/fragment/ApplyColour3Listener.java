package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 3 to applyColour3; the view is ignored.
 */
public final class ApplyColour3Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour3Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour3();
    }
}
