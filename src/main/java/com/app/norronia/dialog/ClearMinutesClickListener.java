package com.app.norronia.dialog;

import android.view.View;

/**
 * Listener that clears the minutes text.
 */
public final class ClearMinutesClickListener implements View.OnClickListener {

    /**
     * NapTimerDialogFragment instance.
     */
    public final NapTimerDialogFragment fragment;

    /**
     * Creates a new ClearMinutesClickListener instance.
     *
     * @param fragment The NapTimerDialogFragment instance.
     */
    public ClearMinutesClickListener(final NapTimerDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resets only the minutes field. The hours field keeps its text, so each field can be cleared
     * on its own.
     */
    @Override
    public void onClick(final View v) {
        // Just clear the text, ez.
        fragment.minutesTextView.setText("");
    }

}
