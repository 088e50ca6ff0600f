/*
 * Handles the broadcast sent when the user swipes the control panel notification away, and
 * schedules the panel to come back later. It first cancels any pending restart alarm. On Android
 * 12 and up without exact-alarm access, it posts a prompt on the main thread and stops there.
 * Otherwise it bumps a stored dismiss counter and sets an alarm that restarts
 * SmartControlPanelService after a delay that grows fivefold with each dismissal.
 */
package com.app.norronia.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;

import prompt.ExactAlarmPromptRunnable;

import java.util.concurrent.TimeUnit;

public final class PanelDismissReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Cancel any pending alarms
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This PendingIntent must match the one built below and the one in the service's onDestroy
        // (same service class, action and request code 0), so that cancel removes the earlier
        // alarm.
        alarmManager.cancel(PendingIntent.getForegroundService(context, 0,
                new Intent(context, SmartControlPanelService.class)
                .setAction("update_service_action"), PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean alarmPermission = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
            if (!alarmPermission) {
                Handler handler = new Handler(context.getMainLooper());
                Runnable runnable = new ExactAlarmPromptRunnable(context, 0);
                handler.post(runnable);
                // Returning here skips the counter update, so a dismissal while exact-alarm access
                // is missing does not lengthen the next delay.
                return;
            }
        }
        PendingIntent pendingIntent;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getForegroundService(context, 0,
                new Intent(context, SmartControlPanelService.class)
                .setAction("update_service_action"),
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);

        // Increment the dismiss count
        int dismissCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "panel_dismiss_count", 0);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putInt("panel_dismiss_count", dismissCount + 1);
        editor.commit();

        // Uses the count read before the increment: a count of 0 gives 1 hour, 1 gives 5 hours, 2
        // gives 25 hours and 3 gives 125 hours.
        int hoursTillRemind = (int) Math.pow(5, dismissCount);
        long tillRemind = TimeUnit.HOURS.toMillis(hoursTillRemind);
        long wakeUpAfter = System.currentTimeMillis() + tillRemind;
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, wakeUpAfter,
                pendingIntent);
    }
}
