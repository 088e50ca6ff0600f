/*
 * Routes a debounced click on the alarm dialog's snooze button to snooze, which snoozes the alarm
 * or, in preview, dismisses it.
 */
package com.app.norronia.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Snooze Listener for Alarm Click
 */
public final class SnoozeClickListener extends DebouncingOnClickListener {
    public final AlertDialogFragment fragment;

    public SnoozeClickListener(AlertDialogFragment target) {
        fragment = target;
    }

    @Override public final void doClick(View view) {
        fragment.snooze();
    }
}
