package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on saveSettings to the fragment's saveSettings; the view is ignored.
 */
public final class SaveSettingsListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public SaveSettingsListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.saveSettings();
    }
}
