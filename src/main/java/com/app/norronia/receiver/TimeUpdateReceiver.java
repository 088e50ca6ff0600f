/*
 * Reports the current time as a fresh Calendar to a listener on every broadcast it receives. The
 * intent's contents are never read, so callers may even pass a null intent.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public class TimeUpdateReceiver extends BroadcastReceiver
{
    public interface TimeUpdateListener
    {
        void onTimeChanged(Calendar calendar);
    }

    private Date date;
    private TimeUpdateListener listener;

    public TimeUpdateReceiver(TimeUpdateListener listener)
    {
        date = new Date();
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Calendar calendar = Calendar.getInstance();
        listener.onTimeChanged(calendar);
    }
}
