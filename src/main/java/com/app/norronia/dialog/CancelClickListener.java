/*
 * Forwards a debounced click to the nap timer fragment's cancelPressed;
 * NapTimerDialogFragment_ViewBinding attaches it to the cancel button.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final NapTimerDialogFragment fragment;

    public CancelClickListener(NapTimerDialogFragment target) {
        fragment = target;
    }

    @Override
    public final void doClick(View view) {
        fragment.cancelPressed();
    }
}
