package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on saveColour to the fragment's saveColour; the view is ignored.
 */
public final class SaveColourListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public SaveColourListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.saveColour();
    }
}
