package com.app.norronia.dialog;

import android.view.View;

/**
 * Sends start button clicks to startPressed of the bound fragment.
 */
public final class StartClickListener extends g9.b_2 {
    public final NapTimerDialogFragment fragment;

    public StartClickListener(NapTimerDialogFragment target) {
        fragment = target;
    }

    @Override
    public final void a(View view) {
        fragment.startPressed();
    }
}
