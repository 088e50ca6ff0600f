/*
 * Handles any editor action on the label field. It drops focus, hides the cursor again and copies
 * the typed text into the fragment's label.
 */
package com.app.norronia.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class LabelEditorActionListener implements TextView.OnEditorActionListener {
    public final AlarmDetailsFragment fragment;

    public LabelEditorActionListener(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AlarmDetailsFragment frag = this.fragment;
        frag.labelEditText.clearFocus();
        frag.labelEditText.setCursorVisible(false);
        frag.label = v.getText().toString();
        // Returning false leaves the action unconsumed, so TextView's own handling of it still
        // runs.
        return false;
    }
}
