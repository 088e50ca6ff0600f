/*
 * Rebuilds a WeatherObject from the primitive extras of a weather broadcast and passes it to a
 * listener. The EXTRA_ constants are the keys a sender must use for each value, and ACTION is the
 * action name for the broadcast.
 */
package com.app.norronia.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.app.norronia.weatherproviders.WeatherObject;

public class WeatherUpdateReceiver extends WakefulBroadcastReceiver
{
    public static final String ACTION = "com.app.norronia.receiver.ACTION.WEATHER_UPDATE";
    public static final String EXTRA_TEMPERATURE = "temperature";
    public static final String EXTRA_PRESSURE = "pressure";
    public static final String EXTRA_HUMIDITY = "humidity";
    public static final String EXTRA_DATETIME = "datetime";
    public static final String EXTRA_ICON = "icon";


    private WeatherUpdateListener listener;

    public WeatherUpdateReceiver(WeatherUpdateListener listener)
    {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        WeatherObject weatherObject = new WeatherObject();

        // Absent temperature, pressure and humidity extras become -1, an absent timestamp becomes
        // 0 and an absent icon becomes null. These are the values the listener sees for missing
        // data, so a real reading of -1 looks the same as an absent one.
        weatherObject.SetTemperature(intent.getDoubleExtra(EXTRA_TEMPERATURE, -1));
        weatherObject.SetPressure(intent.getDoubleExtra(EXTRA_PRESSURE, -1));
        weatherObject.SetHumidity(intent.getDoubleExtra(EXTRA_HUMIDITY, -1));
        weatherObject.SetLastUpdated(intent.getLongExtra(EXTRA_DATETIME, 0));
        weatherObject.SetIcon(intent.getStringExtra(EXTRA_ICON));

        listener.onWeatherUpdate(weatherObject);
    }

    public interface WeatherUpdateListener
    {
        void onWeatherUpdate(WeatherObject weatherObject);
    }

}
