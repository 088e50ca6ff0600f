package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 10 to applyColour10; the view is ignored.
 */
public final class ApplyColour10Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour10Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour10();
    }
}
