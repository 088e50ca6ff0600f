package com.app.norronia.dialog;

import android.view.View;

/**
 * Listener that clears the hours text.
 */
public final class ClearHoursClickListener implements View.OnClickListener {

    /**
     * NapTimerDialogFragment instance.
     */
    public final NapTimerDialogFragment fragment;

    /**
     * Creates a new ClearHoursClickListener instance.
     *
     * @param fragment The NapTimerDialogFragment instance.
     */
    public ClearHoursClickListener(final NapTimerDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets only the hours field. The minutes field keeps its text, so each field can be cleared
     * on its own.
     */
    @Override
    public void onClick(final View v) {
        // Just clear the text, ez.
        fragment.hoursTextView.setText("");
    }

}
