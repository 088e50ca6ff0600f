package com.app.norronia.activity;

import androidx.activity.OnBackPressedCallback;

// Swallows back presses so the alert cannot be left with the back button.
public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    /**
     * AlertActivity registers this callback with enabled set to true.
     */
    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
