package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on id settingsbutton to showSettings, not showSetting.
 */
public final class ShowSettingsListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ShowSettingsListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.showSettings();
    }
}
