/*
 * Builds user-facing text about how far away an alarm time is, measured from the clock at the
 * moment of the call. getRemainingTimeString gives a countdown of at most two units.
 * getTimeUntilNextAlarmMessage chooses between a weekday name, a numeric date, a tomorrow word or
 * an hours-and-minutes phrase, and calls getNextDayString for the weekday. All words come from
 * string resources, so the wording follows the device locale.
 */
package com.app.norronia;

import android.content.Context;
import android.text.format.DateFormat;

import com.app.norronia.model.Alarm;
import com.pelvera.ledclock.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class DateTimeUtils {

    /**
     * Only the two largest non-zero units are shown. With 3,725,000 ms left, hours is 1, minutes
     * is 62 - 60 = 2 and seconds is 3725 - 3720 = 5, so the result is the hours and minutes text
     * and the 5 seconds are dropped.
     */
    public static String getRemainingTimeString(Context context, long alarmTime) {
        String remainingTimeMessage = "";
        String hourString = "%d " + context.getResources().getString(R.string.hours);
        String minuteString = "%d " + context.getResources().getString(R.string.minutes);
        String secondString = "%d " + context.getResources().getString(R.string.seconds);

        // A past alarm time makes this negative, and the conversions truncate toward zero, so
        // -5,000 ms falls through to the last branch and shows -5 seconds.
        long timeDifferential = alarmTime - Calendar.getInstance().getTimeInMillis();
        long hours = TimeUnit.MILLISECONDS.toHours(timeDifferential);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDifferential) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDifferential));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeDifferential)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDifferential));

        if (hours > 0) {
            remainingTimeMessage = String.format(Locale.getDefault(), hourString + ", " + minuteString, hours, minutes);
        }
        else if (minutes > 0) {
            remainingTimeMessage = String.format(Locale.getDefault(), minuteString + ", " + secondString, minutes, seconds);
        }
        else {
            remainingTimeMessage = String.format(Locale.getDefault(), secondString, seconds);
        }

        return remainingTimeMessage;
    }

    /**
     * Splits the remaining time into whole days and then leftover hours, minutes and seconds, and
     * the largest units choose the wording. For 5,400,000 ms, days is 0, hours is 1 and minutes is
     * 90 - 60 = 30, giving the begin text, in, the hour word, and, then 30 minutes.
     */
    public static String getTimeUntilNextAlarmMessage(Context context, long alarmTime, Alarm alarm) {
        String toast = context.getString(R.string.alarm_toast_begin);

        // Get remaining time
        final long timeDiff = alarmTime - Calendar.getInstance().getTimeInMillis();
        final long days = timeDiff / (1000 * 60 * 60 * 24);
        final long hours = (timeDiff / (1000 * 60 * 60)) - (days * 24);
        final long minutes = ( timeDiff / (1000 * 60)) - (hours * 60) - (days * 24 * 60);
        final long seconds = (timeDiff / 1000) - (minutes * 60) - (hours * 60 * 60) - (days * 24 * 60 * 60);

        toast+=" ";
        // From one to seven whole days away the weekday name is used; beyond seven days the date
        // is printed as day/month/year.
        if (days > 0 && days <= 7){
            toast+=context.getString(R.string.on);
            String dayString = getNextDayString(context, alarmTime);
            toast+=" "+dayString;
        }
        else if (days > 7) {
            toast+=context.getString(R.string.on);
            String dateString = DateFormat.format("dd/MM/yyyy", alarmTime).toString();
            toast+=" "+dateString;
        }
        else {
            //  "X" mins until next alarm time
            if (hours > 12) {
                toast+=context.getString(R.string.tomorrow);
            }
            else if (hours > 0){
                // Exactly one hour, or exactly one minute, uses the singular word with no number
                // in front of it.
                if (hours == 1){
                    toast+=context.getString(R.string.in);
                    toast+=" ";
                    toast+=context.getString(R.string.hour);
                }
                else if (hours > 1)
                {
                    toast+=context.getString(R.string.in);
                    toast+=" ";
                    toast+=hours;
                    toast+=" ";
                    toast+=context.getString(R.string.hours);
                }

                if (minutes > 0)
                {
                    if (minutes == 1)
                    {
                        toast+=" ";
                        toast+=context.getString(R.string.and);
                        toast+=" ";
                        toast+=context.getString(R.string.minute);
                    }
                    else if (minutes > 1)
                    {
                        toast+=" ";
                        toast+=context.getString(R.string.and);
                        toast+=" ";
                        toast+=minutes;
                        toast+=" "+context.getString(R.string.minutes);
                    }
                }
            }
            else if (minutes > 0)
            {
                if (minutes > 0)
                {
                    if (minutes == 1)
                    {
                        toast+=context.getString(R.string.in);
                        toast+=" ";
                        toast+=context.getString(R.string.minute);
                    }
                    else if (minutes > 1)
                    {
                        toast+=context.getString(R.string.in);
                        toast+=" ";
                        toast+=minutes;
                        toast+=" ";
                        toast+=context.getString(R.string.minutes);
                    }
                }
            }
            else if (seconds > 0)
            {
                // Seconds are shown only when less than one minute remains.
                toast+=context.getString(R.string.in);
                toast+=" ";
                toast+=seconds;
                toast+=" ";
                toast+=context.getString(R.string.seconds);
            }
        }

        // When the difference is zero or negative, no branch appends anything, so the result is
        // just the begin text and a trailing space.
        return toast;
    }

    /**
     * Return a text day of the week, from a timestamp
     * @param timestamp     An alarm time stamp to work out the next day from
     * @return String representing the next alarm day
     */
    private static String getNextDayString(Context context, long timestamp) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(timestamp);

        // Calendar numbers DAY_OF_WEEK from SUNDAY as 1 to SATURDAY as 7, which matches these
        // cases, so the fallback after the switch is not expected to be reached.
        switch (tempCal.get(Calendar.DAY_OF_WEEK)) {
            case 1: return context.getString(R.string.day_sunday);
            case 2: return context.getString(R.string.day_monday);
            case 3: return context.getString(R.string.day_tuesday);
            case 4: return context.getString(R.string.day_wednesday);
            case 5: return context.getString(R.string.day_thursday);
            case 6: return context.getString(R.string.day_friday);
            case 7: return context.getString(R.string.day_saturday);
        }
        return "";
    }
}
