/*
 * Forwards a click to the fragment's saveStyle, after ButterKnife's DebouncingOnClickListener has
 * filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveStyleListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public SaveStyleListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.saveStyle();
    }
}
