package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 12 to applyColour12; the view is ignored.
 */
public final class ApplyColour12Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour12Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour12();
    }
}
