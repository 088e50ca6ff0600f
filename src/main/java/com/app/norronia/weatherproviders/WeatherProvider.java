/*
 * Base contract for weather sources: subclasses set up their service, return readings as an
 * Observable for a longitude and latitude pair, and release resources in closeProvider.
 */
package com.app.norronia.weatherproviders;

import io.reactivex.Observable;

public abstract class WeatherProvider {

    protected abstract void init();
    protected abstract void setWeatherService();

    public abstract Observable<? extends WeatherResponse> getWeather(double longitude, double latitude);

    public abstract void closeProvider();
}
