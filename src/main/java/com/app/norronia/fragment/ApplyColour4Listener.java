package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 4 to applyColour4; the view is ignored.
 */
public final class ApplyColour4Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour4Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour4();
    }
}
