/*
 * Forwards a click on the tap space to the fragment's tapSpaceClicked, after
 * DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TapSpaceClickListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public TapSpaceClickListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.tapSpaceClicked();
    }
}
