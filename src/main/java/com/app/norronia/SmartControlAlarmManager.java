/*
 * Schedules a one-shot alarm that starts the panel update service after a delay that grows
 * fivefold with each scheduling, keeping the count in preferences. scheduleUpdateAlarm first
 * cancels any existing alarm using the same PendingIntent built by getPendingIntent, then sets a
 * new alarm at the time returned by getWakeupTime.
 */
package com.app.norronia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.service.SmartControlPanelService;

import java.util.concurrent.TimeUnit;

public class SmartControlAlarmManager {

    private static final String PANEL_DISMISS_COUNT = "panel_dismiss_count";
    private static final int EXPONENTIAL_FUNCTION_BASE = 5;

    public static void scheduleUpdateAlarm(Context context){

        cancelUpdateAlarm(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = getPendingIntent(context);

        // RTC is wall-clock time and does not wake the device; on M and later setAndAllowWhileIdle
        // lets the alarm fire even while the device is idle in Doze.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, getWakeupTime(context), pendingIntent);
        else
            alarmManager.setExact(AlarmManager.RTC, getWakeupTime(context), pendingIntent);
    }

    public static void cancelUpdateAlarm(Context context){

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(Context context){

        // cancelUpdateAlarm only matches if the intent action, the target service and request code
        // 0 are identical to those used when scheduling, so both paths build the PendingIntent
        // here.
        Intent updatePanelIntent = new Intent(context, SmartControlPanelService.class)
                .setAction("update_service_action");

        // From O onward the alarm starts the service through a foreground-service PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, updatePanelIntent, getFlagsForPendingIntent());
        }else{
            return PendingIntent.getService(context, 0, updatePanelIntent, getFlagsForPendingIntent());
        }
    }

    private static int getFlagsForPendingIntent(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    private static long getWakeupTime(Context context){

        PreferencesHelper helper = new PreferencesHelper(context);

        // Every call both reads and increments the stored count, so each scheduling pushes the
        // next alarm further out: counts 0, 1, 2 and 3 give delays of 1, 5, 25 and 125 hours.
        int nPanelsDismissed = helper.getInt(PANEL_DISMISS_COUNT, 0);

        //increment
        helper.setInt(PANEL_DISMISS_COUNT, nPanelsDismissed + 1);

        //zero based exponential backoff.
        //increase alarm interval by exponential time each time the user dismisses the notification.
        int hours = (int)Math.pow(EXPONENTIAL_FUNCTION_BASE, nPanelsDismissed);

        return System.currentTimeMillis() + TimeUnit.HOURS.toMillis(hours);
    }


}
