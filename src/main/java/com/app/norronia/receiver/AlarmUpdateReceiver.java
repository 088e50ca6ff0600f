package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.norronia.AlarmHandler;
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
    static OnAlarmUpdateListener listener;

    public AlarmUpdateReceiver(OnAlarmUpdateListener listener)
    {
        AlarmUpdateReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // An alarmId of 0, or an intent without one, means no alarm is set, and the lookup is
        // skipped.
        long id = intent.getLongExtra("alarmId", 0);
        if(id == 0) {
            listener.onNoAlarmsSet();
            return;
        }

        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getContext());
        // The result arrives asynchronously. Both success and error close the shared AlarmHandler,
        // so it is released whichever way the lookup ends.
        alarmHandler.getAlarm(id, new SingleObserver<Alarm>() {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onSuccess(Alarm alarm)
            {
                listener.onAlarmUpdated(alarm);
                AlarmHandler.close();
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                Log.e("Norronia", e.getMessage());
                AlarmHandler.close();
            }
        });
    }

}
