package com.app.norronia.weatherproviders.openweather;

import com.app.norronia.weatherproviders.openweather.model.Response;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The current-weather call of the OpenWeatherMap service.
 */
public interface Api {

    @GET
    Observable<Response> getWeather(@Url String url, @QueryMap Map<String, String> query);
}
