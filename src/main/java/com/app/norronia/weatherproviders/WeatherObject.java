/*
 * Mutable holder for one weather reading, where the temperature and pressure setters also build
 * the display string kept beside the number.
 */
package com.app.norronia.weatherproviders;

public class WeatherObject {
    private Double mTemperature;
    private String mTemperatureString = "";
    private Double mPressure;
    private String mPressureString = "";
    private Double mHumidity;
    private String mHumidityString = "";
    private String mIcon;
    private long mDateTime;

    public double GetTemperature() {
        // Unboxes the Double field, so calling this before SetTemperature throws
        // NullPointerException.
        return mTemperature;
    }

    public String GetTemperatureString() {
        return mTemperatureString;
    }

    public void SetTemperature(Double temperature) {
        mTemperature = temperature;
        // Formats with one decimal in the default locale and appends the degree Celsius sign, e.g.
        // 21.46 gives "21.5 ℃", or "21,5 ℃" where the comma is the decimal mark.
        mTemperatureString = String.format("%.1f", temperature) + " \u2103";
    }

    public Double GetPressure() {
        return mPressure;
    }

    public void SetPressure(Double pressure) {
        mPressure = pressure;
        mPressureString = String.valueOf(pressure);
    }

    public double GetHumidity() {
        return mHumidity;
    }

    public void SetHumidity(Double humidity) {
        mHumidity = humidity;
    }

    public String GetIcon() {
        return mIcon;
    }

    public void SetIcon(String icon) {
        mIcon = icon;
    }

    public long GetLastUpdated() {
        return mDateTime;
    }

    public void SetLastUpdated(long dateTime) {
        mDateTime = dateTime;
    }
}
