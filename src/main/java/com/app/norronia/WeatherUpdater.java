/*
 * Counts callers that want weather updates. The first caller starts location updates and a
 * repeating alarm that launches the weather request service every half hour. Callers that arrive
 * while updates are running instead get the last stored values broadcast at once. Updates are only
 * torn down when the count returns to zero; the alarm is then cancelled through an identical
 * PendingIntent and the location updater is released.
 */
package com.app.norronia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.norronia.service.WeatherRequestService;
import com.app.norronia.weatherproviders.StoredWeatherResponse;

public abstract class WeatherUpdater {

    public static final String PREFS_TEMPERATURE = "WeatherUpdater.TEMPERATURE";
    public static final String PREFS_PRESSURE = "WeatherUpdater.PRESSURE";
    public static final String PREFS_HUMIDITY = "WeatherUpdater.HUMIDITY";
    public static final String PREFS_DATETIME = "WeatherUpdater.DATETIME";
    public static final String PREFS_ICON = "WeatherUpdater.ICON";

    private static final int REQUEST_WEATHER_UPDATES = 0;
    private static final int UPDATE_START_DELAY = 1000 * 8;

    private static int weatherRequesterCount;
    private static boolean weatherUpdateServiceRunning;

    public static void requestUpdates(Context context){

        weatherRequesterCount++;

        start(context.getApplicationContext());
    }

    public static void stopUpdates(Context context){

        if(weatherRequesterCount == 0) return;

        weatherRequesterCount--;

        // For example, two requestUpdates calls followed by one stopUpdates leave the count at 1
        // with updates still running; the second stopUpdates brings it to 0 and stops them.
        if(weatherRequesterCount > 0) return;

        stop(context.getApplicationContext());
    }

    private static void start(Context context){

        NorroNiaApplication.log("Starting Weather Updates");

        if(weatherUpdateServiceRunning) {
            NorroNiaApplication.log("Weather update service already running - broadcasting stored values from prefs.");
            context.sendBroadcast(WeatherUpdateBroadcastIntent.getIntent(new StoredWeatherResponse(context)));
        } else {
            weatherUpdateServiceRunning = true;
            LocationUpdater.requestUpdates(context);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME counts from boot, so UPDATE_START_DELAY means 8 seconds after boot
            // rather than 8 seconds from now; a trigger time that has already passed is delivered
            // as soon as possible, after which the alarm repeats every half hour without waking
            // the device.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, UPDATE_START_DELAY, AlarmManager.INTERVAL_HALF_HOUR, getPendingIntent(context));
        }
    }

    private static void stop(Context context){

        NorroNiaApplication.log("Stopping Weather Updates");

        if(!weatherUpdateServiceRunning) return;  //Already stopped
        weatherUpdateServiceRunning = false;

        LocationUpdater.stopUpdates(); //Request that the location updater stops updates.

        //Stop the weather request service.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Alarms are matched by the target service and request code 0, so the PendingIntent
        // rebuilt here cancels the one set in start.
        alarmManager.cancel(getPendingIntent(context.getApplicationContext()));
    }

    private static PendingIntent getPendingIntent(Context context) {

        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // From S onward only FLAG_IMMUTABLE is passed; earlier versions pass FLAG_CANCEL_CURRENT,
        // which replaces any existing matching PendingIntent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = PendingIntent.FLAG_IMMUTABLE;

        Intent intent = new Intent(context, WeatherRequestService.class);
        return PendingIntent.getService(context.getApplicationContext(), REQUEST_WEATHER_UPDATES, intent, flags);
    }
}
