/*
 * Fetches current weather from the OpenWeatherMap weather endpoint through an Api service built by
 * ServiceGenerator. One query map is created in init and reused for every request. It always
 * carries the API key, optionally carries the language and units set through the public setters,
 * and has the coordinates written into it on each getWeather call. Settings made through the
 * setters stay in effect for all later requests, and results are fetched on the io scheduler and
 * delivered on the Android main thread.
 */
package com.app.norronia.weatherproviders.openweather;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.ServiceGenerator;
import com.app.norronia.weatherproviders.WeatherProvider;
import com.app.norronia.weatherproviders.openweather.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OpenWeatherProvider extends WeatherProvider {

    private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/weather";

    private static final String CITY_NAME = "q";
    private static final String CITY_ID = "id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lon";
    private static final String RECTANGULAR_ZONE = "bbox";
    private static final String ZIP_CODE = "zip";
    private static final String API_KEY = "APPID";
    private static final String TEMPERATURE_UNITS = "units";
    private static final String LANGUAGE = "lang";

    private @interface QUERY_OPTIONS {
    }

    /**
     * Values for the units parameter. KELVIN is never sent, because setTemperatureUnits turns it
     * into removal of the parameter.
     */
    public static final String CELSIUS = "metric";
    public static final String FAHRENHEIT = "imperial";
    public static final String KELVIN = "default";

    /**
     * Like LANGUAGES below, an empty marker that tags parameters for readers; it checks nothing,
     * so any string can be passed.
     */
    public @interface UNITS {
    }

    public static final String English = "en";                  // English
    public static final String Russian = "ru";                  // Russian
    public static final String Italian = "it";                  // Italian
    public static final String Spanish = "es";                  // Spanish
    public static final String Ukrainian = "ua";                // Ukrainian
    public static final String German = "de";                   //German
    public static final String Portuguese = "pt";               // Portuguese
    public static final String Romanian = "ro";                 // Romanian
    public static final String Polish = "pl";                   // Polish
    public static final String Finnish = "fi";                  // Finnish
    public static final String Dutch = "nl";                    // Dutch
    public static final String French = "fr";                   // French
    public static final String Bulgarian = "bg";                // Bulgarian
    public static final String Swedish = "se";                  // Swedish
    public static final String Chinese_Traditional = "zh_tw";   // Chinese Traditional
    public static final String Chinese_Simplified = "zh_cn";    // Chinese Simplified
    public static final String Turkish = "tr";                  // Turkish
    public static final String Croatian = "hr";                 // Croatian
    public static final String Catalan = "ca";                  // Catalan
    public static final String Galician = "gl";                 // Galician
    public static final String Vietnamese = "vi";               // Vietnamese
    public static final String Japanese = "ja";                 // Japanese
    public static final String Greek = "el";                    // Greek
    public static final String Persian = "fa";                  // Persian (Farsi)
    public static final String Korean = "kr";                   // Korean
    public static final String Czech = "cz";                    // Czech
    public static final String Latvian = "la";                  // Latvian
    public static final String Arabic = "ar";                   // Arabic
    public static final String Macedonian = "mk";               // Macedonian
    public static final String Slovak = "sk";                   // Slovak
    public static final String Slovenian = "sl";                // Slovenian
    public static final String Lithuanian = "lt";               // Lithuanian
    public static final String Hungarian = "hu";                // Hungarian

    public @interface LANGUAGES {
    }

    /**
     * Holds the parameters for every request and is changed in place by the setters and by
     * getWeather.
     */
    private Map<String, String> queryMap;

    private Api api;

    public OpenWeatherProvider() {
        init();
    }

    @Override
    public Observable<Response> getWeather(double longitude, double latitude) {
        NorroNiaApplication.log("OpenWeatherProvider/getWeather");
        // Overwrites the coordinates from the previous call, so each request carries only the
        // latest pair, together with whatever language and units are currently set.
        queryMap.put(LONGITUDE, String.valueOf(longitude));
        queryMap.put(LATITUDE, String.valueOf(latitude));

        // The work is subscribed on the io scheduler so the network call stays off the main
        // thread, and results come back on the main thread so subscribers can update views
        // directly.
        return api.getWeather(BASE_URL, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setLanguage(@LANGUAGES String language) {
        queryMap.put(LANGUAGE, language);
    }

    public void resetLanguage() {
        // Once the key is removed, requests carry no lang parameter at all.
        if (queryMap.containsKey(LANGUAGE))
            queryMap.remove(LANGUAGE);
    }

    public void setTemperatureUnits(@UNITS String units) {
        // KELVIN is handled by leaving the units parameter out, since the service returns Kelvin
        // when no units are given; CELSIUS, by contrast, puts units=metric.
        if (units.equals(KELVIN)) {
            resetTemperatureUnits();
        } else {
            queryMap.put(TEMPERATURE_UNITS, units);
        }
    }

    public void resetTemperatureUnits() {
        if (queryMap.containsKey(TEMPERATURE_UNITS))
            queryMap.remove(TEMPERATURE_UNITS);
    }

    @Override
    protected void init() {
        // The service is created before the map, and both must exist before getWeather or any
        // setter runs; the constructor ensures this by calling init.
        setWeatherService();
        queryMap = new HashMap<>();
        // The key is put once here and no method removes it, so it goes with every request.
        queryMap.put(API_KEY, "YOUR_OPENWEATHER_APP_ID");
    }

    @Override
    protected void setWeatherService() {
        api = ServiceGenerator.createService(Api.class);
    }

    @Override
    public void closeProvider() {
        // Nothing to close
    }
}
