package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 13 to applyColour13; the view is ignored.
 */
public final class ApplyColour13Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour13Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour13();
    }
}
