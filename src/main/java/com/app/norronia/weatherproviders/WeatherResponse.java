/*
 * Common read-only shape of a weather reading, so stored and fetched results can be shown through
 * the same getters.
 */
package com.app.norronia.weatherproviders;

public abstract class WeatherResponse {

    public abstract double getTemperature();
    public abstract double getPressure();
    public abstract double getHumidity();
    public abstract String getIcon();
    public abstract long getLastUpdated();
    public abstract String getWeatherString();

}
