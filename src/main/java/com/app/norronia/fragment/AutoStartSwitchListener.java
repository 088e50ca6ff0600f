/*
 * Passes a click on the auto-start switch to the fragment's autoStartSwitchEnabled.
 * Utils.castParam first casts the clicked view to SwitchCompat and throws IllegalStateException if
 * it is another type.
 */
package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AutoStartSwitchListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public AutoStartSwitchListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.autoStartSwitchEnabled((SwitchCompat) Utils.castParam(view, "doClick", 0, "autoStartSwitchEnabled", 0, SwitchCompat.class));
    }
}
