/*
 * Holds fixed values used across the app: the log tag, date and time format patterns, timing
 * intervals, alarm defaults, notification channel identifiers, alpha and colour factors, and
 * rating reminder day counts.
 */
package com.app.norronia;

public class Constants {

    public static final String LOG_TAG = "Norronia";
    public static final int IDEAL_SLEEP_LENGTH = 8;
    /**
     * In date format patterns the doubled single quote prints one literal apostrophe before the
     * two-digit year, and two spaces come before it.
     */
    public static final String DATE_PATTERN = "EEEE, MMMM d  ''yy";
    public static final String SHORT_DATE_PATTERN = "d MMMM yyyy";
    public static final String DAY_PATTERN = "EEE";
    /**
     * Twelve-hour hours padded to two digits with no AM/PM marker, so any caller that needs the
     * period must add it.
     */
    public static final String TIME_PATTERN_12 = "hh:mm";
    /**
     * Twenty-four-hour hours from 00 to 23, padded to two digits.
     */
    public static final String TIME_PATTERN_24 = "HH:mm";

    /**
     * In milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    public static final int WEATHER_UPDATE_INTERVAL = 30 * 60 * 1000; // 30 minutes
    public static final int BAD_WEATHER_CHECK_MINS_BEFORE_ALARM = 15;

    public static final int PREF_TRIAL_PERIOD_DAYS_DEFAULT = 5;

    public static final long VIBRATION_PATTERN[] = {0, 500, 300, 500, 300};
    public static final String OPENWEATHER_APP_KEY = "YOUR_OPENWEATHER_APP_KEY";

    public static final int DEFAULT_ALARM_HOUR = 7;
    public static final int DEFAULT_ALARM_MINUTE = 30;

    public static final double CELCIUS_LIMIT = 4.0;

    // Stopwatch app constants
    public static final String STOPWATCH_PACKAGE_NAME = "com.welvivel.sportstimerfree";
    public static final String STOPWATCH_INTENT = "com.welvivel.stopwatch.action.LAUNCH";

    // Notification channel
    public static final String ANDROID_CHANNEL_ID = "com.bralalio.norronia.C1";
    public static final String ANDROID_CHANNEL_NAME = "Norronia";
    public static final int DAY_CLOCK_BACKGROUND_ALPHA = 210;
    public static final float TASKBAR_COLOUR_MANIPULATION_FACTOR = 0.8f;
    public static final float BACKGROUND_COLOUR_MANIPULATION_FACTOR = 0.6f;
    public static final float DIMMED_ALPHA = 0.4f;
    public static final float ALARM_DETAIL_ITEM_DISABLED_ALPHA = 0.2f;

    public static final int RATING_INITIAL_DAYS = 2;
    public static final int RATING_REMINDER_DAYS = 10;

    public static final int MATH_ANSWER_VARIANCE = 10;

    public static final int DEFAULT_COLOUR_STRENGTH = 100;
    public static final int MINIMUM_ALPHA_LEVEL = 10;

}
