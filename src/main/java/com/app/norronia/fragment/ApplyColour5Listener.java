/*
 * Forwards a click on the bound swatch to the fragment's applyColour5, with
 * DebouncingOnClickListener dropping rapid repeat clicks first.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour5Listener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ApplyColour5Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.applyColour5();
    }
}
