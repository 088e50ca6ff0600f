/*
 * Forwards a click to the fragment's saveSettings, after ButterKnife's DebouncingOnClickListener
 * has filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveSettingsListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public SaveSettingsListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.saveSettings();
    }
}
