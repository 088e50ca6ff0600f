package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colour swatch 8 to applyColour8; the view is ignored.
 */
public final class ApplyColour8Listener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyColour8Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyColour8();
    }
}
