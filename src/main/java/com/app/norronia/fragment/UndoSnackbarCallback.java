/*
 * Acts when the undo snackbar for a removed alarm goes away. Only when the fragment's allEnabled
 * flag is set does it cancel the alarm through the adapter's repository. It then updates the
 * nap-timer button, the stored nap-timer flag and the enable-all visibility.
 */
package com.app.norronia.fragment;

import android.view.View;

import com.app.norronia.adapter.AlarmListAdapter;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import com.app.norronia.model.Alarm;

public final class UndoSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final AlarmListFragment fragment;
    public final Alarm alarm;

    public UndoSnackbarCallback(AlarmListFragment fragment, Alarm alarm) {
        this.fragment = fragment;
        this.alarm = alarm;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        AlarmListFragment frag = this.fragment;
        // The dismissal event code is not checked, so this branch runs however the snackbar was
        // dismissed.
        if (frag.allEnabled) {
            AlarmListAdapter adapter = frag.adapter;
            Alarm currentAlarm = alarm;
            // Type 2 is a nap timer
            if (currentAlarm.type == 2) {
                // Timers are stopped only for type 2, before the alarm is cancelled.
                adapter.stopTimers();
            }
            adapter.alarmRepository.cancelAlarm(currentAlarm);
            if (currentAlarm.type == 2) {
                frag.fabNapTimer.setVisibility(View.VISIBLE);
            }
            // The nap-timer flag is cleared for every cancelled alarm, not only type 2.
            frag.colorHelper.setBoolean("naptimerrunning", false);
            // Runs after the cancel, so visibility is worked out from the adapter's current alarm
            // list.
            frag.updateEnableAllVisibility(frag.adapter.alarms);
        }
    }
}
