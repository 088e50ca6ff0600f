package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import viewbinding.DebouncingClickListener;
import viewbinding.ViewFinder;

public final class TalkingClockSwitchListener extends DebouncingClickListener {
    public final NightClockFragment fragment;

    public TalkingClockSwitchListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Hands the tapped switch itself, typed as SwitchCompat through castParam, to
        // setTalkingClockEnabled. The handler name is passed along too.
        fragment.setTalkingClockEnabled((SwitchCompat) ViewFinder.castParam(view, SwitchCompat.class, "setTalkingClockEnabled"));
    }
}
