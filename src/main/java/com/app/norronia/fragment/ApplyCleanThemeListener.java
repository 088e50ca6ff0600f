/*
 * Forwards a click to the fragment's applyCleanTheme, after ButterKnife's
 * DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyCleanThemeListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ApplyCleanThemeListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.applyCleanTheme();
    }
}
