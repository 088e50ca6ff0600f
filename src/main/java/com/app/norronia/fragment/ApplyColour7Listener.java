package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 7 to applyColour7; the view is ignored.
 */
public final class ApplyColour7Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour7Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour7();
    }
}
