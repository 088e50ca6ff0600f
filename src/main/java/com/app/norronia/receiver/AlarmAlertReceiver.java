/*
 * Hands an incoming alarm broadcast to AlarmService. It first calls StaticWakeLock.lockOn, then
 * records the alarm id in the default preferences and starts the service in the foreground,
 * carrying the same action and id. If the system refuses that start, or on versions below Q, it
 * opens the alert screen directly through AlarmHandler.showAlertActivity.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.StaticWakeLock;
import com.app.norronia.service.AlarmService;

import alarm.AlarmHandler;

public class AlarmAlertReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NorroNiaApplication.log("AlarmAlertReceiver: onReceive");

        StaticWakeLock.lockOn(context);

        long alarmId = intent.getLongExtra("alarmId", -1L);

        // The id is stored because AlarmWorker and AlarmSnoozeBroadcastReceiver read "alarmId"
        // from the default preferences rather than from an intent; a broadcast without the extra
        // stores -1.
        context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit().putLong("alarmId", alarmId).apply();

        Intent serviceIntent = new Intent(context, AlarmService.class);
        // Forwarding the incoming action lets AlarmService tell a bad-weather check apart from a
        // normal ring.
        serviceIntent.setAction(intent.getAction());
        serviceIntent.putExtra("alarmId", alarmId);

        // Only Q and later try the foreground service. A rejection there is logged and falls
        // through to the same alert-screen path older versions take.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                context.startForegroundService(serviceIntent);
            } catch (IllegalStateException | SecurityException exception) {
                Log.w("AlarmAlertReceiver", "Foreground service launch rejected", exception);
                AlarmHandler handler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
                handler.showAlertActivity(alarmId);
            }
        } else {
            AlarmHandler handler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
            handler.showAlertActivity(alarmId);
        }
    }
}
