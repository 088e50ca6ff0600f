/*
 * Passes the "alarmId" extra of a bad-weather broadcast to a listener held in a static field, or
 * -1 when the extra is absent.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BadWeatherReceiver extends BroadcastReceiver
{

    static OnBadWeatherListener listener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        listener.onBadWeather(intent.getLongExtra("alarmId", -1));
    }

    public interface OnBadWeatherListener
    {
        void onBadWeather(long id);
    }
}
