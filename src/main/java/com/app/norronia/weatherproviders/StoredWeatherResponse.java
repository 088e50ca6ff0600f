/*
 * Serves the last weather reading saved in the default shared preferences as a WeatherResponse, so
 * callers can show data without a network request. All values are read once in the constructor and
 * kept in fields, so later changes to the preferences are not seen by an existing instance.
 */
package com.app.norronia.weatherproviders;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StoredWeatherResponse extends WeatherResponse {
    private Context mContext;
    private SharedPreferences prefs;

    private double humidity;
    private double temperature;
    private double pressure;
    private String icon;
    private long datetime;

    public StoredWeatherResponse(Context context) {
        mContext = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Doubles are stored as their raw long bits, so each is read with getLong and turned back
        // with longBitsToDouble. A missing key yields 0.0, a missing icon an empty string and a
        // missing time 0.
        humidity = Double.longBitsToDouble(prefs.getLong("WeatherUpdater.HUMIDITY", Double.doubleToLongBits(0)));
        temperature = Double.longBitsToDouble(prefs.getLong("WeatherUpdater.TEMPERATURE", Double.doubleToLongBits(0)));
        pressure = Double.longBitsToDouble(prefs.getLong("WeatherUpdater.PRESSURE", Double.doubleToLongBits(0)));
        icon = prefs.getString("WeatherUpdater.ICON", "");
        datetime = prefs.getLong("WeatherUpdater.DATETIME", 0);
    }

    @Override
    public double getTemperature() {
        return temperature;
    }

    @Override
    public double getPressure() {
        return pressure;
    }

    @Override
    public double getHumidity() {
        return humidity;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public long getLastUpdated() {
        return datetime;
    }

    @Override
    public String getWeatherString() {
        // No text form is stored, so this is always empty.
        return "";
    }

}
