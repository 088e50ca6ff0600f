/*
 * Fetches the current weather each time the service is started and shares the result with the rest
 * of the app. onCreate gets the shared WeatherHandler and builds one observer, which
 * onStartCommand passes to getWeather. The observer's onNext saves the response to default shared
 * preferences, broadcasts it and then stops the service. onDestroy disposes the captured
 * subscription and closes the handler.
 */
package com.app.norronia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.WeatherHandler;
import com.app.norronia.WeatherUpdateBroadcastIntent;
import com.app.norronia.weatherproviders.WeatherResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WeatherRequestService extends Service {
    private static final String TAG = "WeatherRequestService";
    private WeatherHandler weatherHandler;
    /**
     * Built once in onCreate and reused for every start. Each new subscription overwrites
     * disposable, so onDestroy disposes only the most recent one.
     */
    private Observer<WeatherResponse> observer;
    /**
     * Set after a request is issued. It only changes what is logged and never blocks a further
     * request.
     */
    private boolean requestRunning;
    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        weatherHandler = WeatherHandler.getInstance(this);
        observer = getObserver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NorroNiaApplication.log("WeatherRequestService/onStartCommand");
        if (!requestRunning){
            NorroNiaApplication.log("Requests arent running");
        }
        weatherHandler.getWeather(observer);
        requestRunning = true;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null){
            disposable.dispose();
        }
        WeatherHandler.close();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Doubles are stored as their raw long bits, so readers must convert them back with
     * Double.longBitsToDouble. DATETIME records when the value was saved, not when it was
     * measured, and apply writes asynchronously.
     */
    private void saveWeatherToSharedPrefs(WeatherResponse weatherResponse){
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong("WeatherUpdater.TEMPERATURE", Double.doubleToLongBits(weatherResponse.getTemperature()))
                .putLong("WeatherUpdater.PRESSURE", Double.doubleToLongBits(weatherResponse.getPressure()))
                .putLong("WeatherUpdater.HUMIDITY", Double.doubleToLongBits(weatherResponse.getHumidity()))
                .putLong("WeatherUpdater.DATETIME", System.currentTimeMillis())
                .putString("WeatherUpdater.ICON", weatherResponse.getIcon())
                .apply();
    }

    private Observer<WeatherResponse> getObserver(){
        return new Observer<WeatherResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(WeatherResponse weatherResponse) {
                saveWeatherToSharedPrefs(weatherResponse);
                NorroNiaApplication.log("Broadcasting Weather");
                sendBroadcast(WeatherUpdateBroadcastIntent.getIntent(weatherResponse));
                // The observer's own onComplete calls stopSelf, so the service stops after the
                // first response.
                onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. Nothing on this path calls stopSelf, so the service
                // keeps running until it is stopped or destroyed.
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()), e);
            }

            @Override
            public void onComplete() {
                stopSelf();
            }
        };
    }

}
