package com.app.norronia.interfaces;

/**
 * Listener used to manage dismiss
 */
public interface OnDismissListener {
    /**
     * Called when the dismissal happens. It carries no data about what was dismissed.
     */
    void onDismiss();
}
