/*
 * Holds one alarm's settings: the time of day, an optional fixed day, month and year, a repeat
 * flag per weekday, and tone, vibration, volume and snooze values. getNextAlarmTime computes the
 * next firing moment into the shared mAlarmCalendar field. The message methods call it first and
 * then read that field for the weekday name and formatted date, so the two stay consistent within
 * one call. getTimeUntilNextAlarmMessage and getNotificationMessage turn the gap until that moment
 * into text built from string resources. callAlarmService broadcasts to
 * AlarmServiceBroadcastReceiver through the application context.
 */
package com.pelvera.commonclock;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Alarm {

    private static final long serialVersionUID = 6693498549412803789L;
    /**
     * Starts at -1 until setId assigns a value.
     */
    private int mId = -1;

    private String alarmName;
    /**
     * New alarms start active and vibrating, with rising volume off and a max volume of 100.
     */
    private Boolean mAlarmActive = true;
    private int mAlarmHours;
    private int mAlarmMins;
    private int mAlarmDay;
    private int mAlarmMonth;
    private int mAlarmYear;
    /**
     * Holds the result of the latest getNextAlarmTime call and is replaced on every call.
     * getNextDayString and the formatted dates in the message methods read it afterwards.
     */
    private Calendar mAlarmCalendar = Calendar.getInstance();

    /**
     * Unlike the other flags, these seven have no initial value, so each one must be set before
     * getNextAlarmTime or getRepeatDaysString unboxes it.
     */
    private Boolean mAlarmRepeatMon;
    private Boolean mAlarmRepeatTue;
    private Boolean mAlarmRepeatWed;
    private Boolean mAlarmRepeatThu;
    private Boolean mAlarmRepeatFri;
    private Boolean mAlarmRepeatSat;
    private Boolean mAlarmRepeatSun;

    private Boolean mVibrate = true;
    private Boolean mRisingVolume = false;
    private int mMaxVolume = 100;

    /**
     * Snooze values start at a duration of 3, a limit of -1 and a count of 0, and are only stored
     * and returned by this class.
     */
    private int mSnoozeDuration = 3;
    private int mSnoozeTimes = -1;
    private int mSnoozedTimes = 0;
    private Boolean mSnoozeShake = false;

    /**
     * All three tone fields start as empty strings, and getAlarmToneValue treats an empty path as
     * unset.
     */
    private String mAlarmPresetTonePath = "";
    private String mAlarmCustomTonePath = "";
    private String mAlarmCustomToneName = "";

    /**
     * Returns the localized name of mAlarmCalendar's weekday, as last computed by
     * getNextAlarmTime, so callers compute that first. A weekday outside the seven cases leaves
     * the empty string.
     */
    private String getNextDayString(Context mContext) {
        String day = "";

        switch(mAlarmCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                day = mContext.getString(R.string.day_monday);
                break;
            case Calendar.TUESDAY:
                day = mContext.getString(R.string.day_tuesday);
                break;
            case Calendar.WEDNESDAY:
                day = mContext.getString(R.string.day_wednesday);
                break;
            case Calendar.THURSDAY:
                day = mContext.getString(R.string.day_thursday);
                break;
            case Calendar.FRIDAY:
                day = mContext.getString(R.string.day_friday);
                break;
            case Calendar.SATURDAY:
                day = mContext.getString(R.string.day_saturday);
                break;
            case Calendar.SUNDAY:
                day = mContext.getString(R.string.day_sunday);
                break;
        }
        return day;
    }

    /**
     * Splits the gap until the next alarm into whole days, then the hours, minutes and seconds
     * left over after each larger unit. For example, a gap of 90,061,000 ms gives 1 day, 1 hour, 1
     * minute and 1 second.
     */
    public String getTimeUntilNextAlarmMessage(Context mContext, String dateFormat){
        long timeDiff = getNextAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        long days = timeDiff / 86400000;
        long hours = timeDiff /  3600000 - 24 * days;
        long mins =  timeDiff / 60000 - 24 * days * 60 - 60 * hours;
        long secs =  timeDiff / 1000 -  24 * days * 60 * 60 - 60 * hours * 60 - 60 * mins;

        String toastText = "" + mContext.getString(R.string.alarm_toast_begin) + " ";
        // From one to seven whole days ahead the message names the weekday, and beyond seven it
        // shows the date in dateFormat. Under one day it spells out the hours and minutes, or only
        // the seconds when both of those are zero.
        if (days > 0 && days <= 7) {
            toastText += mContext.getString(R.string.on) + " " + getNextDayString(mContext);
        }
        else if (days > 7) {
            toastText += mContext.getString(R.string.on) + " " + DateFormat.format(dateFormat, mAlarmCalendar.getTimeInMillis());
        }
        else {
            if (hours > 0) {
                // Exactly one hour uses the singular resource with no number. For example, 1 h 1
                // min gives the in, hour, and and minute strings, while 2 h 30 min gives the in
                // string, 2, hours, and, 30 and minutes.
                if (hours == 1)
                    toastText += mContext.getString(R.string.in) + " " + mContext.getString(R.string.hour);
                else if (hours > 1)
                    toastText += mContext.getString(R.string.in) + " " + hours +" " + mContext.getString(R.string.hours);
                if (mins > 0) {
                    if (mins == 1) {
                        toastText += " " + mContext.getString(R.string.and) + " " + mContext.getString(R.string.minute);
                    } else if (mins > 1)
                        toastText += " " + mContext.getString(R.string.and) + " " + mins + " " + mContext.getString(R.string.minutes);
                }
            }
            else if (mins > 0) {
                if (mins > 0) {
                    if (mins == 1) {
                        toastText += mContext.getString(R.string.in) + " " + mContext.getString(R.string.minute);
                    } else if (mins > 1)
                        toastText += mContext.getString(R.string.in) + " " + mins + " " + mContext.getString(R.string.minutes);
                }
            }
            else if (secs > 0) {
                // Reached only when less than a minute remains, such as 45 seconds. A gap of zero
                // seconds adds nothing after the opening text.
                toastText += mContext.getString(R.string.in) + " " + secs + " " + mContext.getString(R.string.seconds);
            }
        }
        return toastText;
    }

    /**
     * Uses the same whole-day split as getTimeUntilNextAlarmMessage but adds the clock time for
     * gaps of up to seven days. Beyond seven days it shows only the date from mDateFormat, without
     * a time.
     */
    public String getNotificationMessage(boolean mDisplay24Hours, String mDateFormat, Context mContext){
        SimpleDateFormat mTimeFormat;
        if(mDisplay24Hours){
            // Locale.ROOT keeps the formatting independent of the device locale.
            mTimeFormat = new SimpleDateFormat("H:mm ", Locale.ROOT);
        }
        else{
            mTimeFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);
        }

        long timeDiff = getNextAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        long days = timeDiff / 86400000;

        String alarmTimeString = "";
        alarmTimeString += mContext.getString(R.string.alarm_notification_begin) + " ";
        if (days > 0 && days <= 7) {
            alarmTimeString += mContext.getString(R.string.on) + " " + getNextDayString(mContext) + " " + mContext.getString(R.string.at) + " " + mTimeFormat.format(mAlarmCalendar.getTimeInMillis());
        }
        else if (days > 7) {
            alarmTimeString += mContext.getString(R.string.on) + " " + DateFormat.format(mDateFormat, mAlarmCalendar.getTimeInMillis());
        }
        else {
            alarmTimeString += mContext.getString(R.string.at) + " " + mTimeFormat.format(mAlarmCalendar.getTimeInMillis());
        }

        return alarmTimeString;

    }

    /**
     * Formats only the clock time of the next occurrence. Because it calls getNextAlarmTime, it
     * also refreshes mAlarmCalendar.
     */
    public String getAlarmTimeString(boolean mDisplay24Hours) {
       SimpleDateFormat mTimeFormat;
        if (mDisplay24Hours){
            mTimeFormat = new SimpleDateFormat("H:mm", Locale.ROOT);
        }
       else{
            mTimeFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);
        }

        return mTimeFormat.format(getNextAlarmTime().getTimeInMillis());
    }

    /**
     * A non-empty preset path is returned as is. With no preset, a custom path yields "0", and
     * with neither path set the result is "-1". matches("") is true only for an empty string.
     */
    public String getAlarmToneValue() {
        return !mAlarmPresetTonePath.matches("")
                ? mAlarmPresetTonePath
                : (!mAlarmCustomTonePath.matches("")
                    ? "0"
                    : "-1");
    }

    /**
     * Static, so it needs no alarm instance. It sends an explicit broadcast to
     * AlarmServiceBroadcastReceiver through ApplicationBase's context, with no receiver permission
     * required.
     */
    public static void callAlarmService() {
        ApplicationBase.LogThis("Calling AlarmServiceBroadcastReceiver");
        Intent alarmServiceIntent = new Intent(ApplicationBase.getContext(), AlarmServiceBroadcastReceiver.class);
        ApplicationBase.getContext().sendBroadcast(alarmServiceIntent, null);
    }

    /**
     * Starts from the current date with the alarm's hour and minute and zero seconds, and moves to
     * tomorrow if that moment has already passed. It then steps forward to the first repeat day,
     * and finally overrides the day, month and year with any of those fields that are non-zero.
     * For example, on Monday at 09:00, an 08:00 alarm that repeats only on Wednesday first becomes
     * Tuesday 08:00 and then Wednesday 08:00.
     */
    public Calendar getNextAlarmTime() {
        mAlarmCalendar = Calendar.getInstance();
        mAlarmCalendar.set(Calendar.HOUR_OF_DAY, mAlarmHours);
        mAlarmCalendar.set(Calendar.MINUTE, mAlarmMins);
        mAlarmCalendar.set(Calendar.SECOND, 0);

        //by default the date is set to the current day, therefore determine if this is an ongoing or past alarm
        if (mAlarmCalendar.before(Calendar.getInstance())) {
            //it means the alarm falls on the next day, not today
            mAlarmCalendar.add(Calendar.DATE, 1);
        }

        //move forward to the next day the alarm repeats on, if any
        mAlarmCalendar.add(Calendar.DATE, addDaysToToday(mAlarmCalendar));


        //---------------- the below is for scheduling alarms on certain dates or certain years
        //NOTE: the calendar is lenient, so a nonsense date (i.e, 31st June) will be interpreted as 1st July

        if (mAlarmDay != 0)
            mAlarmCalendar.set(Calendar.DATE, mAlarmDay);
        if (mAlarmMonth != 0)
            mAlarmCalendar.set(Calendar.MONTH, mAlarmMonth);
        if (mAlarmYear != 0)
            mAlarmCalendar.set(Calendar.YEAR, mAlarmYear);
        // Returns the stored field object itself, so a caller that modifies it also changes what
        // later message calls read, until the next recompute.
        return mAlarmCalendar;
    }

    /**
     * Joins the first three characters of each selected day's name with a comma and space, in
     * order from Monday to Sunday; with English names, Mon and Fri give "Mon, Fri". All seven days
     * selected give the every-day string, and none gives the never string. Each day-name resource
     * needs at least three characters, or substring throws.
     */
    public String getRepeatDaysString() {
        StringBuilder builder = new StringBuilder();
        String resultString;

        //if every day is set, just say Every day
        if (mAlarmRepeatMon && mAlarmRepeatTue && mAlarmRepeatWed && mAlarmRepeatThu && mAlarmRepeatFri && mAlarmRepeatSat && mAlarmRepeatSun) {
            resultString = ApplicationBase.getContext().getString(R.string.alarm_everyday);
        }
        else {
            //for each day, if we are set to repeat for it on the alarm, append the first 3 letters to the result
            if (mAlarmRepeatMon){
                builder.append(ApplicationBase.getContext().getString(R.string.day_monday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatTue){
                builder.append(ApplicationBase.getContext().getString(R.string.day_tuesday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatWed){
                builder.append(ApplicationBase.getContext().getString(R.string.day_wednesday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatThu){
                builder.append(ApplicationBase.getContext().getString(R.string.day_thursday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatFri){
                builder.append(ApplicationBase.getContext().getString(R.string.day_friday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatSat){
                builder.append(ApplicationBase.getContext().getString(R.string.day_saturday).substring(0, 3)) .append(", ");
            }

            if (mAlarmRepeatSun){
                builder.append(ApplicationBase.getContext().getString(R.string.day_sunday).substring(0, 3)) .append(", ");
            }

            //just strip off the comma and space at the end
            if (builder.length() > 0){
                resultString = builder.substring(0, builder.length()-2);
            }
            else{
                resultString = ApplicationBase.getContext().getString(R.string.alarm_never);
            }
        }
        return resultString;
    }

    public void setAlarmHours(int hours) {
        mAlarmHours = hours;
    }

    public void setAlarmMins (int mins) {
        mAlarmMins  = mins;
    }

    public void setAlarmDay(int day) {
        mAlarmDay = day;
    }

    public void setAlarmMonth(int month) {
        mAlarmMonth = month;
    }

    public void setAlarmYear(int year) {
        mAlarmYear = year;
    }

    public int getAlarmHours() {
        return mAlarmHours;
    }

    public int getAlarmMins() {
        return mAlarmMins;
    }

    public int getAlarmDay() {
        return mAlarmDay;
    }

    public int getAlarmMonth() {
        return mAlarmMonth;
    }

    public int getAlarmYear() {
        return mAlarmYear;
    }

    public Boolean getAlarmActive() {
        return mAlarmActive;
    }

    public void setAlarmActive(Boolean alarmActive) {
        mAlarmActive = alarmActive;
    }

    public Boolean getAlarmRepeatMon() {
        return mAlarmRepeatMon;
    }

    public void setAlarmRepeatMon(Boolean alarmRepeatMon) {
        mAlarmRepeatMon = alarmRepeatMon;
    }

    public Boolean getAlarmRepeatTue() {
        return mAlarmRepeatTue;
    }

    public void setAlarmRepeatTue(Boolean alarmRepeatTue) {
        mAlarmRepeatTue = alarmRepeatTue;
    }

    public Boolean getAlarmRepeatWed() {
        return mAlarmRepeatWed;
    }

    public void setAlarmRepeatWed(Boolean alarmRepeatWed) {
        mAlarmRepeatWed = alarmRepeatWed;
    }

    public Boolean getAlarmRepeatThu() {
        return mAlarmRepeatThu;
    }

    public void setAlarmRepeatThu(Boolean alarmRepeatThu) {
        mAlarmRepeatThu = alarmRepeatThu;
    }

    public Boolean getAlarmRepeatFri() {
        return mAlarmRepeatFri;
    }

    public void setAlarmRepeatFri(Boolean alarmRepeatFri) {
        mAlarmRepeatFri = alarmRepeatFri;
    }

    public Boolean getAlarmRepeatSat() {
        return mAlarmRepeatSat;
    }

    public void setAlarmRepeatSat(Boolean alarmRepeatSat) {
        mAlarmRepeatSat = alarmRepeatSat;
    }

    public void setAlarmRepeatSun(Boolean alarmRepeatSun) {
        mAlarmRepeatSun = alarmRepeatSun;
    }

    public Boolean getAlarmRepeatSun() {
        return mAlarmRepeatSun;
    }

    /**
     * Counts forward from c's weekday to the nearest set repeat day, wrapping Saturday (7) back to
     * Sunday (1). It returns 0 when c's own weekday is set or when no day repeats. For example,
     * with c on Friday (6) and only Monday set, it checks 6, 7, 1 and 2 and returns 3.
     */
    private int addDaysToToday(Calendar c) {
        if (mAlarmRepeatFri || mAlarmRepeatMon || mAlarmRepeatSat || mAlarmRepeatSun || mAlarmRepeatThu || mAlarmRepeatTue || mAlarmRepeatWed) {
            int today = c.get(Calendar.DAY_OF_WEEK);
            int day = today;
            int days;
            //count the days from the given day (0 if it repeats on that day) to the next repeat day
            for (days = 0; days < 7; days++) {
                if (day > 7) {
                    day = 1;
                }
                if (isSet(day))
                    return days;
                day++;
            }
            return days;
        } else
            return 0;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK numbering, from Sunday as 1 to Saturday as 7, onto the repeat
     * flags. Any other value gives false.
     */
    private Boolean isSet(int day) {
        Boolean repeat = false;
        switch (day) {
            case 1:
                repeat = mAlarmRepeatSun;
                break;
            case 2:
                repeat = mAlarmRepeatMon;
                break;
            case 3:
                repeat = mAlarmRepeatTue;
                break;
            case 4:
                repeat = mAlarmRepeatWed;
                break;
            case 5:
                repeat = mAlarmRepeatThu;
                break;
            case 6:
                repeat = mAlarmRepeatFri;
                break;
            case 7:
                repeat = mAlarmRepeatSat;
                break;
        }
        return repeat;
    }

    /**
     * Stores the values without range checks. getNextAlarmTime passes them to a lenient Calendar,
     * which rolls overflow into the next unit, so an hour of 25 becomes 01:00 on the following
     * day.
     */
    public void setAlarmTime(int hours, int mins) {
        mAlarmHours = hours;
        mAlarmMins = mins;
    }

    /**
     * A zero in any of the three fields leaves that part of the date to the occurrence computed in
     * getNextAlarmTime.
     */
    public void setAlarmDate(int day, int month, int year) {
        mAlarmDay = day;
        mAlarmMonth = month;
        mAlarmYear = year;
    }

    public String getAlarmPresetTonePath() {
        return mAlarmPresetTonePath;
    }

    public String getAlarmCustomTonePath() {
        return mAlarmCustomTonePath;
    }

    public String getAlarmCustomToneName() {
        return mAlarmCustomToneName;
    }

    public void setAlarmPresetTonePath(String alarmPresetTonePath) {
        this.mAlarmPresetTonePath = alarmPresetTonePath;
    }

    public void setAlarmCustomTonePath(String alarmCustomTonePath) {
        this.mAlarmCustomTonePath = alarmCustomTonePath;
    }

    public void setAlarmCustomToneName(String alarmCustomToneName) {
        this.mAlarmCustomToneName = alarmCustomToneName;
    }

    public Boolean getVibrate() {
        return mVibrate;
    }

    public void setVibrate(Boolean vibrate) {
        this.mVibrate = vibrate;
    }

    public Boolean getAlarmSnoozeShake() {
        return mSnoozeShake;
    }

    public void setAlarmSnoozeShake(Boolean snoozeShake) {
        this.mSnoozeShake = snoozeShake;
    }

    public Boolean getAlarmRisingVolume() {
        return mRisingVolume;
    }

    public void setAlarmRisingVolume(Boolean risingVolume) {
        this.mRisingVolume = risingVolume;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public int getId() {return mId; }

    public void setId(int id) { mId = id; }

    public int getSnoozeDuration() {
        return mSnoozeDuration;
    }

    public void setSnoozeDuration(int snoozeDuration) {
        this.mSnoozeDuration = snoozeDuration;
    }

    public int getSnoozeTimes() {
        return mSnoozeTimes;
    }

    public int getSnoozedTimes() {
        return mSnoozedTimes;
    }

    public void setSnoozeTimes(int snoozeTimes) {
        this.mSnoozeTimes = snoozeTimes;
    }

    public void setSnoozedTimes(int snoozedTimes) {
        this.mSnoozedTimes = snoozedTimes;
    }

    public int getMaxVolume() {
        return mMaxVolume;
    }

    /**
     * Stored as given, with no clamping in this class.
     */
    public void setMaxVolume(int maxVolume) {
        this.mMaxVolume = maxVolume;
    }
}
