package com.app.norronia.activity;

import android.view.View;

import binding.DebouncingClickListener;

/**
 * Forwards a click on the save button to the activity's save().
 */
public final class SaveClickListener extends DebouncingClickListener {
    public final AlarmWidgetConfigActivity activity;

    public SaveClickListener(AlarmWidgetConfigActivity alarmWidgetConfigActivity) {
        this.activity = alarmWidgetConfigActivity;
    }

    @Override
    public final void handleClick(View view) {
        this.activity.save();
    }
}
