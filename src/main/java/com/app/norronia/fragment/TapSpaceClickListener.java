package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on tapSpace to tapSpaceClicked; the view is ignored.
 */
public final class TapSpaceClickListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public TapSpaceClickListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.tapSpaceClicked();
    }
}
