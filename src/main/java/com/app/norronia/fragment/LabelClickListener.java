/*
 * Makes the text cursor visible in the fragment's label field whenever the attached view is
 * clicked.
 */
package com.app.norronia.fragment;

import android.view.View;

public final class LabelClickListener implements View.OnClickListener {
    public final AlarmDetailsFragment fragment;

    public LabelClickListener(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.labelEditText.setCursorVisible(true);
    }
}
