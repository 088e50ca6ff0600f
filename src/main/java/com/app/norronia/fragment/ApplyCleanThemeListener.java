package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on id theme0 to applyCleanTheme; the view is ignored.
 */
public final class ApplyCleanThemeListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyCleanThemeListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyCleanTheme();
    }
}
