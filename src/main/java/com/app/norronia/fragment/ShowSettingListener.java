/*
 * Forwards a click to the fragment's showSetting (singular), after DebouncingOnClickListener has
 * filtered out rapid repeat clicks.
 */
package com.app.norronia.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowSettingListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public ShowSettingListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.showSetting();
    }
}
