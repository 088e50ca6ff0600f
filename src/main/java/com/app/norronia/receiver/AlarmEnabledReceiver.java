/*
 * Forwards the "formattedTime" string extra of each received broadcast to a listener, unchanged.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarm.AlarmHandler;

public class AlarmEnabledReceiver extends BroadcastReceiver
{
    public interface OnAlarmEnabledListener
    {
        void onAlarmEnabled(String timeFromNow);
    }


    private AlarmHandler alarmHandler;
    /**
     * Static, so each new instance replaces the listener that every instance of this receiver
     * calls.
     */
    static OnAlarmEnabledListener listener;

    public AlarmEnabledReceiver(OnAlarmEnabledListener listener)
    {
        AlarmEnabledReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String timeFromNow = intent.getStringExtra("formattedTime");
        listener.onAlarmEnabled(timeFromNow);

    }

}
