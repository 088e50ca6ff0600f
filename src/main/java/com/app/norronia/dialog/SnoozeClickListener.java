package com.app.norronia.dialog;

import android.view.View;

/**
 * Snooze Listener for Alarm Click
 */
public final class SnoozeClickListener extends g9.b_2 {
    public final AlertDialogFragment fragment;

    public SnoozeClickListener(AlertDialogFragment target) {
        fragment = target;
    }

    @Override public final void a(View view) {
        // snooze() itself chooses between snoozing and dismissing by isPreview.
        fragment.snooze();
    }
}
