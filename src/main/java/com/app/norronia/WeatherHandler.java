package com.app.norronia;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.IntDef;

import com.app.norronia.activity.WeatherActivity;
import com.app.norronia.weatherproviders.WeatherProvider;
import com.app.norronia.weatherproviders.WeatherResponse;
import com.app.norronia.weatherproviders.openweather.OpenWeatherProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A singleton that can get the weather.
 * Create an instance using a context.
 * Call {@link #close()} method when finished.
 */
public class WeatherHandler {

    @IntDef ({OPEN_WEATHER_MAP})
    private @interface WeatherProviders {}

    private static final int OPEN_WEATHER_MAP = 0;
    public static final int REQUEST_CODE_WEATHER_UPDATE = 3;

    private static int instanceCounter;
    private static WeatherHandler instance;

    private Context context;

    private WeatherProvider weatherProvider;

    private LocationHandler locationHandler;
    private AlarmManager alarmManager;
    private Location lastLocation;

    private Observable<? extends WeatherResponse> weatherObservable;
    private Disposable disposable;

    /**
     * Every call increments the count, even when returning the existing instance, so each call
     * needs a matching close().
     */
    public static WeatherHandler getInstance(Context context){

        instanceCounter++;

        if(instance != null) return instance;

        // The application context is used so the singleton holds no activity.
        instance = new WeatherHandler(context.getApplicationContext());

        return instance;
    }

    public static void close(){

        if(instanceCounter == 0) return;

        instanceCounter--;

        // Only the last close tears the instance down.
        if(instanceCounter == 0)
            instance.destroy();
    }

    /**
     * Prevent instantiation, private constructor.
     * @param context
     */
    private WeatherHandler(Context context){
        // init runs on the caller's thread, so context, locationHandler and weatherProvider are set
        // when getInstance returns and getWeather can follow at once.
        init(context);
    }

    public void setWeatherProvider(@WeatherProviders int weatherProviderID){
        // Every ID, including unknown ones, selects OpenWeatherProvider, which is what the cast in
        // getWeather depends on.
        switch(weatherProviderID){
            case OPEN_WEATHER_MAP:
            default: weatherProvider = new OpenWeatherProvider();
        }
    }

    /**
     * Fetches the weather for the last known location on the io scheduler and delivers it to the observer.
     */
    public void getWeather(Observer<WeatherResponse> observer) {

        NorroNiaApplication.log("WeatherHandler/getWeather");

        // Replaces the stored disposable; destruct disposes only the most recent one.
        disposable = Single.create(e -> {

            //Get location from location handler.
            lastLocation = locationHandler.getLocation();

            ((OpenWeatherProvider) weatherProvider).setTemperatureUnits("metric");
            // Longitude is passed before latitude.
            weatherObservable = weatherProvider.getWeather(lastLocation.getLongitude(), lastLocation.getLatitude());
            weatherObservable.subscribe(observer);

        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(r -> {}, observer::onError);
    }

    /**
     * Launches the weather activity passing in the weather info
     * @param temp
     */
    public void showWeatherActivity(String temp){
        Intent intent = new Intent(context, WeatherActivity.class);
        intent.putExtra("temp", temp);
        // context is the application context, and starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Initialise the WeatherHandler.
     * @param context
     */
    private void init(Context context) {

        this.context = context;

        NorroNiaApplication.log("Initialising WeatherHandler");

        locationHandler = LocationHandler.getInstance(context);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        setWeatherProvider(OPEN_WEATHER_MAP);

        //Get location from location handler.
        lastLocation = locationHandler.getLocation();
    }

    /**
     * Destroy the instance of weather handler and de-reference the singleton object.
     */
    private void destroy(){

        // The next getInstance builds a fresh instance instead of returning this one.
        instance = null;

        // destruct runs on an io thread, while stopLocationUpdates below runs at once on the
        // caller's thread.
        Single.create(e -> {
            destruct();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

        if (locationHandler != null)
            locationHandler.stopLocationUpdates();
    }

    /**
     * Releases the provider, the pending work and the location handler.
     */
    private void destruct(){

        if (weatherProvider != null)
            weatherProvider.closeProvider();
        if (disposable != null)
            disposable.dispose();

        context = null;
        LocationHandler.close();
    }
}
