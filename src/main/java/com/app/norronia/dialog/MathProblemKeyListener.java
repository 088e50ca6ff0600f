package com.app.norronia.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Prevents {@link com.app.norronia.dialog.MathProblemDialogFragment} from being cancelled by consuming every key
 */
public final class MathProblemKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consuming every key, back and volume included, means no key closes the dialog.
        return true;
    }
}
