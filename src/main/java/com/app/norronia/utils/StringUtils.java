/*
 * Builds short localized strings. It turns day constants into day names or their leading letters,
 * and turns a millisecond duration into countdown text.
 */
package com.app.norronia.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvera.ledclock.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Abstract so it is not instantiated directly; every member is static.
 */
public abstract class StringUtils {
    /**
     * Day constants
     */
    public static final int MONDAY = 0;
    public static final int TUESDAY = 1;
    public static final int WEDNESDAY = 2;
    public static final int THURSDAY = 3;
    public static final int FRIDAY = 4;
    public static final int SATURDAY = 5;
    public static final int SUNDAY = 6;

    /**
     * Marker annotation for parameters that hold a day constant. It declares no retention or
     * targets, and the compiler does not restrict the values it marks.
     */
    public @interface DAYS{}

    @NonNull
    public static String getFirstLetterOfDay(Context context, @DAYS int day){

        // Days are numbered from Monday = 0. Any value other than 0 to 5, including out-of-range
        // ones such as 7, falls through to Sunday.
        int dayStringId = day == MONDAY ? R.string.day_monday :
                day == TUESDAY ? R.string.day_tuesday :
                day == WEDNESDAY ? R.string.day_wednesday :
                day == THURSDAY ? R.string.day_thursday :
                day == FRIDAY ? R.string.day_friday :
                day == SATURDAY ? R.string.day_saturday : R.string.day_sunday;

        // Throws if the resource string is empty.
        return context.getResources().getString(dayStringId).substring(0,1);
    }

    @NonNull
    public static String getNumberOfLettersOfDay(Context context, @DAYS int day, int number){

        int dayStringId = day == MONDAY ? R.string.day_monday :
                day == TUESDAY ? R.string.day_tuesday :
                        day == WEDNESDAY ? R.string.day_wednesday :
                                day == THURSDAY ? R.string.day_thursday :
                                        day == FRIDAY ? R.string.day_friday :
                                                day == SATURDAY ? R.string.day_saturday : R.string.day_sunday;

        // Names of three or more characters are cut to number characters, so number must not
        // exceed the name's length. Shorter names are returned whole, whatever number is.
        return context.getResources().getString(dayStringId).length() >= 3 ?
                context.getResources().getString(dayStringId).substring(0, number) :
                context.getResources().getString(dayStringId).substring(0, context.getResources().getString(dayStringId).length());
    }

    @NonNull
    public static String getCountdownString(Context context, long milliseconds){

        String formatHour = "%d " + context.getResources().getString(R.string.hours);
        String formatMin = "%d " + context.getResources().getString(R.string.minutes);
        String formatSec = "%d " + context.getResources().getString(R.string.seconds);
        // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3,725 - 3,720 = 5 seconds,
        // shown as hours and minutes only. 65,000 ms gives 1 minute and 5 seconds, and 4,000 ms
        // gives just 4 seconds.
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds));
        if (hours > 0){
            formatHour += ", " + formatMin;
            return String.format(Locale.getDefault(), formatHour, hours, minutes);
        } else if (minutes > 0){
            formatMin += ", " + formatSec;
            return String.format(Locale.getDefault(), formatMin, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), formatSec, seconds);
        }
    }
}
