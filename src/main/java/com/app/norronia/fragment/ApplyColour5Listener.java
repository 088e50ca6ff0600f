package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 5 to applyColour5; the view is ignored.
 */
public final class ApplyColour5Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour5Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour5();
    }
}
