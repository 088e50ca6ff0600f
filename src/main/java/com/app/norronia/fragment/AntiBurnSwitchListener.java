package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import viewbinding.DebouncingClickListener;
import viewbinding.ViewFinder;

public final class AntiBurnSwitchListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public AntiBurnSwitchListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Hands the tapped switch itself, typed as SwitchCompat through castParam, to
        // antiBurnSwitchEnabled. The handler name is passed along too.
        fragment.antiBurnSwitchEnabled((SwitchCompat) ViewFinder.castParam(view, SwitchCompat.class, "antiBurnSwitchEnabled"));
    }
}
