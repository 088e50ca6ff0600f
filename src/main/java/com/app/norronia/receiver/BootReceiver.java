/*
 * Asks AlarmHandler to register all alarms whenever this receiver gets its broadcast, with a
 * LoadResultCallback built around the same handler.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;

import app.norronia.listeners.LoadResultCallback;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        NorroNiaApplication.log("BootReceiver onReceive");
        AlarmHandler alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        // Any exception from registration is swallowed without logging, so the broadcast still
        // completes normally.
        try {
            alarmHandler.registerAllAlarms(
                    new LoadResultCallback(alarmHandler)
            );
        } catch (Exception unused) {
        }
    }
}
