package com.app.norronia.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Forwards a click on the cancel button to the activity's cancel().
 */
public final class CancelClickListener extends DebouncingClickListener {
    public final AlarmWidgetConfigActivity activity;

    public CancelClickListener(AlarmWidgetConfigActivity alarmWidgetConfigActivity) {
        this.activity = alarmWidgetConfigActivity;
    }

    @Override
    public final void handleClick(View view) {
        this.activity.cancel();
    }
}
