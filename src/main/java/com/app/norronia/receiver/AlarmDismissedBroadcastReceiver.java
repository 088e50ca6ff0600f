/*
 * Handles the notification's dismiss action. It looks up the alarm through AlarmHandler.runAsync
 * and lets DismissAlarmCallback update its state, then closes the media player from
 * PlayMediaController.getInstance and stops AlarmService.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.service.AlarmService;
import com.app.norronia.service.PlayMediaController;

import alarm.AlarmHandler;

public class AlarmDismissedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AlarmHandler alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        long alarmId = intent.getLongExtra("alarmId", -1L);

        // An intent without an alarmId extra, such as the dismiss action AlarmWorker builds, skips
        // the lookup but still closes the player and stops the service.
        if (alarmId != -1) {
            DismissAlarmCallback callback = new DismissAlarmCallback(alarmHandler);
            AlarmHandler.runAsync(() -> alarmHandler.getAlarm(alarmId)).subscribe(callback);
        }

        PlayMediaController.getInstance(context).closeMediaPlayer();

        alarmHandler.context.stopService(new Intent(alarmHandler.context, AlarmService.class));
        NorroNiaApplication.log("AlarmService StopSelf");
    }
}
