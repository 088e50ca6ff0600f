package com.app.norronia.weatherproviders.openweather.model;

import com.app.norronia.weatherproviders.WeatherResponse;

import java.util.List;

/**
 * The parts of an OpenWeatherMap current-weather reply that a WeatherResponse gives out. Field
 * names follow the JSON keys, which Gson fills in.
 */
public class Response extends WeatherResponse {

    public Main main;
    public List<Weather> weather;
    public long dt;

    public static class Main {
        public double temp;
        public double pressure;
        public double humidity;
    }

    public static class Weather {
        public String main;
        public String description;
        public String icon;
    }

    @Override
    public double getTemperature() {
        return main.temp;
    }

    @Override
    public double getPressure() {
        return main.pressure;
    }

    @Override
    public double getHumidity() {
        return main.humidity;
    }

    @Override
    public String getIcon() {
        return weather == null || weather.isEmpty() ? "" : weather.get(0).icon;
    }

    /**
     * dt is in seconds since the epoch.
     */
    @Override
    public long getLastUpdated() {
        return dt * 1000L;
    }

    @Override
    public String getWeatherString() {
        return weather == null || weather.isEmpty() ? "" : weather.get(0).description;
    }
}
