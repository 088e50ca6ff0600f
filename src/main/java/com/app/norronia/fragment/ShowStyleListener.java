package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on styleButton to showStyle; the view is ignored.
 */
public final class ShowStyleListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ShowStyleListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.showStyle();
    }
}
