package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 6 to applyColour6; the view is ignored.
 */
public final class ApplyColour6Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour6Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour6();
    }
}
