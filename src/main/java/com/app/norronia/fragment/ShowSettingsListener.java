/*
 * Forwards a click to the fragment's showSettings (plural), after DebouncingOnClickListener has
 * filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowSettingsListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ShowSettingsListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.showSettings();
    }
}
