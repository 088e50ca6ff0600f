package com.app.norronia.fragment;

import android.view.View;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Hides or shows the button holder of an AlarmDetailsFragment and keeps the edited label when it is shown again.
 */
public final class ButtonHolderHelper implements KeyboardVisibilityEventListener {

    public final AlarmDetailsFragment fragment;

    public ButtonHolderHelper(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(boolean state) {
        if (state) {
            if (fragment.buttonHolder != null) {
                fragment.buttonHolder.setVisibility(View.GONE);
            }
        } else {
            if (fragment.buttonHolder != null) {
                fragment.buttonHolder.setVisibility(View.VISIBLE);
            }

            // The label is refreshed from the edit text only on this branch. A null edit text
            // leaves the previous label.
            if (fragment.labelEditText != null) {
                fragment.label = fragment.labelEditText.getText().toString();
            }
        }
    }
}
