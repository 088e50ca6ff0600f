/*
 * Re-registers all alarms through AlarmHandler after the exact-alarm permission state changes.
 * Each guard returns early: a version below S, a different action, no AlarmManager, or exact
 * alarms still not allowed. Registration errors are logged with their message instead of being
 * thrown.
 */
package com.app.norronia.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;

import app.norronia.listeners.LoadResultCallback;

public class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The permission-change action and canScheduleExactAlarms exist only from S on, so earlier
        // versions stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        if (!AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        NorroNiaApplication.log("ExactAlarmPermissionReceiver onReceive");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The broadcast also fires when the permission is revoked; only the granted state leads to
        // re-registration.
        if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
            return;
        }

        AlarmHandler alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        try {
            alarmHandler.registerAllAlarms(
                    new LoadResultCallback(alarmHandler)
            );
        } catch (Exception exception) {
            NorroNiaApplication.log("ExactAlarmPermissionReceiver exception: " + exception.getMessage());
        }
    }
}
