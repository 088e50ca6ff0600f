/*
 * Handles the notification's snooze action. It reads the ringing alarm's id from the default
 * preferences and passes that alarm to AlarmHandler.launchSnoozeService, then closes the media
 * player and stops AlarmService.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.service.AlarmService;
import com.app.norronia.service.PlayMediaController;

import alarm.AlarmHandler;

public class AlarmSnoozeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AlarmHandler instance = AlarmHandler.getInstance(context);

        // The id comes from preferences because the snooze PendingIntent carries no extras;
        // AlarmAlertReceiver stores it there, and -1 is passed to getAlarm when nothing was
        // stored. Unlike the dismiss path, this lookup runs synchronously inside onReceive.
        instance.launchSnoozeService(
                instance.getAlarm(
                        PreferenceManager.getDefaultSharedPreferences(context).getLong("alarmId", -1L)
                )
        );

        PlayMediaController.getInstance(context).closeMediaPlayer();

        AlarmHandler instance2 = AlarmHandler.getInstance(context);

        instance2.context.stopService(new Intent(instance2.context, AlarmService.class));
        NorroNiaApplication.log("AlarmService StopSelf");
    }
}
