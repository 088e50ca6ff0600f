package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on id settingButton to showSetting, not showSettings.
 */
public final class ShowSettingListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ShowSettingListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.showSetting();
    }
}
