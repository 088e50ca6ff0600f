package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on nightlightbutton to toggleNightLight; the view is ignored.
 */
public final class ToggleNightLightListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ToggleNightLightListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.toggleNightLight();
    }
}
