/*
 * Forwards a click on the night-light button to the fragment's toggleNightLight, after
 * DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ToggleNightLightListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ToggleNightLightListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.toggleNightLight();
    }
}
