package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on colorButton to showColour; the view is ignored.
 */
public final class ShowColourListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ShowColourListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.showColour();
    }
}
