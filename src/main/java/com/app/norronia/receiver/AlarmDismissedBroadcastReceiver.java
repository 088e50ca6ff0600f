package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.service.AlarmService;

import alarm.AlarmHandler;

import util.RingtonePlayer;

public class AlarmDismissedBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AlarmHandler alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());

        long alarmId = intent.getLongExtra("alarmId", -1L);

        // An id of -1 means no extra was sent, so no state update happens. Ringing and the service
        // are still stopped.
        if (alarmId != -1) {
            DismissAlarmCallback callback = new DismissAlarmCallback(alarmHandler);
            // Loads the alarm through AlarmHandler and lets DismissAlarmCallback update it.
            AlarmHandler.fromCallable(() -> alarmHandler.getAlarm(alarmId)).subscribe(callback);
        }

        RingtonePlayer.getInstance(context).stop();

        alarmHandler.context.stopService(new Intent(alarmHandler.context, AlarmService.class));
        NorroNiaApplication.log("AlarmService StopSelf");
    }
}
