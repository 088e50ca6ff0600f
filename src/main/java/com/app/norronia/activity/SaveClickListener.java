/*
 * Forwards a click to the widget configuration activity's save(). DebouncingOnClickListener drops
 * a click that follows another too closely before doClick runs.
 */
package com.app.norronia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public final AlarmWidgetConfigActivity activity;

    public SaveClickListener(AlarmWidgetConfigActivity alarmWidgetConfigActivity) {
        this.activity = alarmWidgetConfigActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.save();
    }
}
