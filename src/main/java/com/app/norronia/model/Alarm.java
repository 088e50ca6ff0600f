package com.app.norronia.model;

/**
 * Entity for table "ALARM". The fields follow AlarmDao.Properties in order; AlarmDao reads and
 * binds them directly.
 */
public class Alarm {

    public Long id;
    public String soundUri;
    public String soundTitle;
    public String label;
    public int second;
    public int hourOfDay;
    public int minute;
    public int dayOfMonth;
    public int month;
    public int year;
    /** 2 marks a nap timer. */
    public int type;
    public boolean enabled;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public boolean monthly;
    public boolean yearly;
    public boolean vibrationEnabled;
    public boolean soundEnabled;
    public boolean exactDate;
    public boolean isPreview;
    public boolean mathProblemEnabled;
    public boolean wakeEarlyOnBadWeather;
    public boolean badWeatherChecked;
    public boolean badWeatherAlarmSounded;
    public boolean autoIncreaseVolume;
    public boolean holdToDismiss;
    public int snoozeTime;
    public int maxSnoozes;
    public int maxVolume;
    public boolean shakeToSnooze;
    public boolean snoozeEnabled;
    public long alarmDateTime;

    /**
     * A new alarm sounds and can be snoozed for 9 minutes; every other setting starts off.
     */
    public Alarm() {
        soundEnabled = true;
        snoozeEnabled = true;
        snoozeTime = 9;
    }

    /**
     * Used by AlarmDao when it reads a row; every field is assigned afterwards.
     */
    public Alarm(int unused) {
    }

    public String getSoundUri() {
        return soundUri;
    }

    public String getLabel() {
        return label;
    }

    public long getAlarmDateTime() {
        return alarmDateTime;
    }

    /**
     * True when the alarm comes back: on a weekday, monthly or yearly.
     */
    public boolean isRepeatable() {
        return monday || tuesday || wednesday || thursday || friday || saturday || sunday || monthly || yearly;
    }
}
