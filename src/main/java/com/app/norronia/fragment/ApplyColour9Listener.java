package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 9 to applyColour9; the view is ignored.
 */
public final class ApplyColour9Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour9Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour9();
    }
}
