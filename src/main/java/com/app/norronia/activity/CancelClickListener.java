/*
 * Forwards a click to the widget configuration activity's cancel(). DebouncingOnClickListener
 * drops a click that follows another too closely before doClick runs.
 */
package com.app.norronia.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final AlarmWidgetConfigActivity activity;

    public CancelClickListener(AlarmWidgetConfigActivity alarmWidgetConfigActivity) {
        this.activity = alarmWidgetConfigActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.cancel();
    }
}
