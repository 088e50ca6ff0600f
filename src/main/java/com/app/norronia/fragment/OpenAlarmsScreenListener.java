/*
 * Forwards a click on the alarms button to the fragment's OpenAlarmsScreen, after
 * DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OpenAlarmsScreenListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public OpenAlarmsScreenListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.OpenAlarmsScreen();
    }
}
