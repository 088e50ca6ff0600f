/*
 * Passes a click on the anti-burn switch to the fragment's antiBurnSwitchEnabled. Utils.castParam
 * first casts the clicked view to SwitchCompat and throws IllegalStateException if it is another
 * type.
 */
package com.app.norronia.fragment;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AntiBurnSwitchListener extends DebouncingOnClickListener {
    public final NightClockFragment fragment;

    public AntiBurnSwitchListener(NightClockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.antiBurnSwitchEnabled((SwitchCompat) Utils.castParam(view, "doClick", 0, "antiBurnSwitchEnabled", 0, SwitchCompat.class));
    }
}
