/*
 * Passes a click on the talking-clock switch to the fragment's setTalkingClockEnabled.
 * Utils.castParam first casts the clicked view to SwitchCompat and throws IllegalStateException if
 * it is another type.
 */
package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TalkingClockSwitchListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public TalkingClockSwitchListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.setTalkingClockEnabled((SwitchCompat) Utils.castParam(view, "doClick", 0, "setTalkingClockEnabled", 0, SwitchCompat.class));
    }
}
