package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on closeSettings to the fragment's closeSettings; the view is ignored.
 */
public final class CloseSettingsListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public CloseSettingsListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.closeSettings();
    }
}
