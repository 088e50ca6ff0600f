/*
 * Turns an alarm-updated broadcast into a listener callback. The broadcast carries only an alarm
 * id. A zero or absent id means no alarm is set. Any other id is looked up through AlarmHandler
 * and the loaded alarm is handed to the listener.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import alarm.AlarmHandler;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class AlarmUpdateReceiver extends BroadcastReceiver
{
    public interface OnAlarmUpdateListener
    {
        void onAlarmUpdated(Alarm alarm);
        void onNoAlarmsSet();
    }


    private AlarmHandler alarmHandler;
    // Each receiver keeps its own listener: the main screen, the alarm service and the widget
    // service register one each at the same time.
    final OnAlarmUpdateListener listener;

    public AlarmUpdateReceiver(OnAlarmUpdateListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 0 is both the default for a missing extra and the marker for no alarm, so an alarm with
        // id 0 is never looked up.
        long id = intent.getLongExtra("alarmId", 0);
        if(id == 0) {
            listener.onNoAlarmsSet();
            return;
        }

        // The handler is taken with the application context and released again when the lookup
        // ends, whether it succeeds or fails.
        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        AlarmHandler.runAsync(() -> alarmHandler.getAlarm(id)).subscribe(new SingleObserver<Alarm>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(Alarm alarm)
            {
                listener.onAlarmUpdated(alarm);
                AlarmHandler.release();
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                Log.e("Norronia", String.valueOf(e.getMessage()));
                AlarmHandler.release();
            }
        });
    }

}
