package com.app.norronia.dialog;

import android.content.DialogInterface;

/**
 * Prevents {@link AlertDialogFragment} from getting cancelled
 */
public final class AlertDialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Left empty: the dialog is not cancelable, so a cancel has nothing to undo.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Intentionally empty
    }
}
