package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on id theme1 to applyRetroTheme; the view is ignored.
 */
public final class ApplyRetroThemeListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public ApplyRetroThemeListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.applyRetroTheme();
    }
}
