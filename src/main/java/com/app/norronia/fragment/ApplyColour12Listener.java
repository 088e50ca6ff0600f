/*
 * Forwards a click on the bound swatch to the fragment's applyColour12, with
 * DebouncingOnClickListener dropping rapid repeat clicks first.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyColour12Listener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ApplyColour12Listener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.applyColour12();
    }
}
