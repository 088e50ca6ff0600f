/*
 * Forwards a debounced click to the nap timer fragment's startPressed;
 * NapTimerDialogFragment_ViewBinding attaches it to the start button.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartClickListener extends DebouncingOnClickListener {
    public final NapTimerDialogFragment fragment;

    public StartClickListener(NapTimerDialogFragment target) {
        fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.startPressed();
    }
}
