package com.app.norronia.fragment;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards a click on alarmsbutton to OpenAlarmsScreen; the view is ignored.
 */
public final class OpenAlarmsScreenListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public OpenAlarmsScreenListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        fragment.OpenAlarmsScreen();
    }
}
