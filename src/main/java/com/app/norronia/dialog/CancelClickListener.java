package com.app.norronia.dialog;

import android.view.View;

/**
 * Sends cancel button clicks to cancelPressed of the bound fragment.
 */
public final class CancelClickListener extends g9.b_2 {
    public final NapTimerDialogFragment fragment;

    public CancelClickListener(NapTimerDialogFragment target) {
        fragment = target;
    }

    @Override
    public final void a(View view) {
        fragment.cancelPressed();
    }
}
