/*
 * Copies the fields of a weather response into a broadcast intent carrying the weather update
 * action.
 */
package com.app.norronia;

import android.content.Intent;

import com.app.norronia.weatherproviders.WeatherResponse;

public class WeatherUpdateBroadcastIntent {

    public static Intent getIntent(WeatherResponse weatherResponse){

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.app.norronia.receiver.ACTION.WEATHER_UPDATE");
        broadcastIntent.putExtra("temperature", weatherResponse.getTemperature());
        broadcastIntent.putExtra("pressure", weatherResponse.getPressure());
        broadcastIntent.putExtra("humidity", weatherResponse.getHumidity());
        // datetime records the moment this intent is built, not a time taken from the response.
        broadcastIntent.putExtra("datetime", System.currentTimeMillis());
        broadcastIntent.putExtra("icon", weatherResponse.getIcon());

        return broadcastIntent;
    }
}
