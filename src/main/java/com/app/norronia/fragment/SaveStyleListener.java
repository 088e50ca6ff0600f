package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on saveStyle to the fragment's saveStyle; the view is ignored.
 */
public final class SaveStyleListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public SaveStyleListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.saveStyle();
    }
}
