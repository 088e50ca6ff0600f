/*
 * Holds one alarm's settings (clock time, optional fixed date, weekday repeat flags, tones,
 * vibration, snooze and volume) and turns them into the next firing time and user-facing text.
 * getNextAlarmTime rebuilds the shared mAlarmCalendar from the current time on every call. The
 * message methods call it first and then format that same calendar, so getNextDayString and the
 * date output depend on that order. callAlarmService is static and sends a broadcast to
 * AlarmServiceBroadcastReceiver through the application context.
 */
package com.pelvera.ledclock;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Alarm {

	/**
	 * Stays -1 until setId assigns a value.
	 */
	private int mId = -1;
	private Boolean mAlarmActive = true;
	private int mAlarmHours;
	private int mAlarmMins;
	private int mAlarmDay;
	private int mAlarmMonth;
	private int mAlarmYear;
	/**
	 * The repeat flags are Boolean objects with no default value; getRepeatDaysString,
	 * addDaysToToday and isSet unbox them, so all seven must be set before those methods run or a
	 * NullPointerException is thrown.
	 */
	private Boolean mAlarmRepeatMon;
	private Boolean mAlarmRepeatTue;
	private Boolean mAlarmRepeatWed;
	private Boolean mAlarmRepeatThu;
	private Boolean mAlarmRepeatFri;
	private Boolean mAlarmRepeatSat;
	private Boolean mAlarmRepeatSun;
	private String alarmName;
	/**
	 * Replaced on every getNextAlarmTime call; getNextDayString and the message methods read
	 * whatever that last call left here.
	 */
	private Calendar mAlarmCalendar = Calendar.getInstance();
	private Boolean mVibrate = true;
	private Boolean mRisingVolume = false;
	private int mMaxVolume = 100;
	private int mSnoozeDuration = 3;
	private int mSnoozeTimes = -1;
	private int mSnoozedTimes = 0;
	private Boolean mSnoozeShake = false;
	private Boolean mHoldDismiss;

	/**
	 * An empty tone path counts as unset in getAlarmToneValue.
	 */
	private String mAlarmPresetTonePath = "";
	private String mAlarmCustomTonePath = "";
	private String mAlarmCustomToneName = "";

	public Alarm() {
	}

	/**
	 * Maps mAlarmCalendar's weekday to its localized full name, so getNextAlarmTime must have run
	 * first; if no case matched, the result would be the empty string.
	 */
	private String getNextDayString(Context mContext) {
		String sDay = "";
		switch (mAlarmCalendar.get(Calendar.DAY_OF_WEEK)) {

		case Calendar.SUNDAY:
			sDay = mContext.getString(R.string.day_sunday);
			break;
		case Calendar.MONDAY:
			sDay = mContext.getString(R.string.day_monday);
			break;
		case Calendar.TUESDAY:
			sDay = mContext.getString(R.string.day_tuesday);
			break;
		case Calendar.WEDNESDAY:
			sDay = mContext.getString(R.string.day_wednesday);
			break;
		case Calendar.THURSDAY:
			sDay = mContext.getString(R.string.day_thursday);
			break;
		case Calendar.FRIDAY:
			sDay = mContext.getString(R.string.day_friday);
			break;
		case Calendar.SATURDAY:
			sDay = mContext.getString(R.string.day_saturday);
			break;
		}
		return sDay;
	}

	/**
	 * Picks the coarsest unit that applies to the time left: a weekday within a week, a formatted
	 * date beyond a week, otherwise hours and minutes, and seconds only when under a minute
	 * remains.
	 */
	public String getTimeUntilNextAlarmMessage(Context mContext, String dateFormat) {
		long now = System.currentTimeMillis();
		long alarm = getNextAlarmTime().getTimeInMillis();
		long transition = alarm - now;
		
		// Integer division truncates, and each smaller unit subtracts the larger units already
		// counted; for example, 90,061,000 ms gives days 1, hours 25-24=1, minutes 1501-1440-60=1
		// and seconds 90061-86400-3600-60=1.
		long days = transition / DateUtils.DAY_IN_MILLIS;
		long hours = transition / DateUtils.HOUR_IN_MILLIS - 24 * days;
		long minutes = transition / DateUtils.MINUTE_IN_MILLIS - 24 * days 
				* 60 - 60 * hours;
		long seconds = transition / 1000 - 24 * days * 60 * 60 - 60 * hours
				* 60 - 60 * minutes;
		
		String DisplayMessage = mContext.getString(R.string.alarm_toast_begin)
				+ " ";

		// With a day or more left, only the day is named and hours and minutes are dropped; if
		// less than one second is left, nothing follows the opening text.
		if (days > 0 && days <= 7) {
			DisplayMessage += mContext.getString(R.string.on) + " "
					+ getNextDayString(mContext);
		} else if (days > 7) {
			DisplayMessage += mContext.getString(R.string.on) + " "
					+ DateFormat.format(dateFormat,
							mAlarmCalendar.getTimeInMillis());
		} else if (hours > 0) {
			// A single hour uses the singular string with no number, while two or more hours print
			// the count.
			if (hours == 1) {
				DisplayMessage += mContext.getString(R.string.in) 
						+ " " 
						+ mContext.getString(R.string.hour);
			}
			else if (hours > 1) {
				DisplayMessage += mContext.getString(R.string.in) 
				+ " " 
				+ hours + " " 
				+ mContext.getString(R.string.hours);
			}
			// Minutes are joined with "and" only when non-zero, so exactly 2 h reads as "in 2
			// hours".
			if (minutes > 0) {
				if (minutes == 1) {
					DisplayMessage += " " 
							+ mContext.getString(R.string.and) 
							+ " " 
							+ mContext.getString(R.string.minute); 
				}
				else if (minutes > 1) { 
					DisplayMessage += " " 
						+ mContext.getString(R.string.and) 
						+ " " 
						+ minutes + " " 
						+ mContext.getString(R.string.minutes); 
				}
			} 
		} else if (minutes > 0) {
			if (minutes > 0) {
				if (minutes == 1) {
					DisplayMessage += mContext.getString(R.string.in) 
							+ " " 
							+ mContext.getString(R.string.minute); 
				}
				else if (minutes > 1) { 
					DisplayMessage += mContext.getString(R.string.in) 
						+ " " 
						+ minutes + " " 
						+ mContext.getString(R.string.minutes); 
				} 
			} 
		} else if (seconds > 0) {
				// This branch is reached only when days, hours and minutes are all zero, so the
				// count is always below 60.
				DisplayMessage += mContext.getString(R.string.in) 
					+ " " 
					+ seconds + " " 
					+ mContext.getString(R.string.seconds); 
		}
		
		return DisplayMessage;
	}
	
	/**
	 * Uses the same day buckets as getTimeUntilNextAlarmMessage but adds the clock time; beyond
	 * seven days it shows only the date from the caller's format.
	 */
	public String getNotificationMessage(boolean mDisplay24Hours, String mDateFormat, Context mContext) {

		SimpleDateFormat mTimeFormat;

		// Fixed patterns with Locale.ROOT make the time layout independent of the device locale;
		// the 24-hour pattern ends with a space.
		if (mDisplay24Hours)
			mTimeFormat = new SimpleDateFormat("H:mm ", Locale.ROOT);
		else
			mTimeFormat = new SimpleDateFormat("h:mm aa", Locale.ROOT);

		// Calling getNextAlarmTime here also refreshes mAlarmCalendar, which the branches below
		// format.
		long transition = getNextAlarmTime().getTimeInMillis()
				- System.currentTimeMillis();
		long days = transition / DateUtils.DAY_IN_MILLIS;

		String DisplayMessage = mContext
				.getString(R.string.alarm_notification_begin) + " ";

		if (days > 0 && days <= 7) {
			DisplayMessage += mContext.getString(R.string.on) + " "
					+ getNextDayString(mContext) + " "
					+ mContext.getString(R.string.at)
					+ " "
					+ mTimeFormat.format(mAlarmCalendar.getTimeInMillis());
		} else if (days > 7) {
			DisplayMessage += mContext.getString(R.string.on) + " "
					+ DateFormat.format(mDateFormat,
							mAlarmCalendar.getTimeInMillis());
		} else {
			DisplayMessage += mContext.getString(R.string.at)
					+ " "
					+ mTimeFormat.format(mAlarmCalendar.getTimeInMillis());
		}
		return DisplayMessage;
	}

	/**
	 * Returns only the clock time of the next firing, in 24-hour or AM/PM form.
	 */
	public String getAlarmTimeString(boolean mDisplay24Hours) {

		SimpleDateFormat mTimeFormat;

		if (mDisplay24Hours)
			mTimeFormat = new SimpleDateFormat("H:mm",Locale.ROOT) ;
		else
			mTimeFormat = new SimpleDateFormat("h:mm aa",Locale.ROOT);

		return mTimeFormat.format(getNextAlarmTime().getTimeInMillis());

	}


    /**
     * Returns the preset path when one is set, "0" when only a custom path is set, and "-1" when
     * neither is set; matches("") is true only for an empty string.
     */
    public String getAlarmToneValue(){

        if (!mAlarmPresetTonePath.matches(""))
            return  mAlarmPresetTonePath;
        else if (!mAlarmCustomTonePath.matches(""))
            return "0";
        else
            return  "-1";
    }


	/**
	 * Static and built on the application context, so it can run without an Alarm instance; the
	 * null permission argument means no receiver permission is required.
	 */
	public static void callAlarmService() {
		ApplicationBase.LogThis("Calling AlarmServiceBroadcastReceiver");
		Intent myIntent = new Intent(ApplicationBase.getContext(),
				AlarmServiceBroadcastReceiver.class);
		ApplicationBase.getContext().sendBroadcast(myIntent,null);
	}

	/**
	 * Builds today at the set hour and minute with seconds 0, moves to tomorrow if that moment has
	 * passed, skips ahead to the first enabled repeat day, then applies any non-zero fixed day,
	 * month or year. Example: it is Wednesday 08:00 and the alarm is 07:00 on Mondays only; 07:00
	 * Wednesday has passed, so the date becomes Thursday, and four more days reach Monday.
	 */
	public Calendar getNextAlarmTime() {

		mAlarmCalendar = Calendar.getInstance();
		mAlarmCalendar.set(Calendar.HOUR_OF_DAY, mAlarmHours);
		mAlarmCalendar.set(Calendar.MINUTE, mAlarmMins);
		mAlarmCalendar.set(Calendar.SECOND, 0);

		// This must come before the repeat scan, which starts counting from the resulting date.
		if (mAlarmCalendar.before(Calendar.getInstance()))
			mAlarmCalendar.add(Calendar.DATE, 1);
		
		mAlarmCalendar.add(Calendar.DATE, addDaysToToday(mAlarmCalendar));

		// Zero in these fields means no fixed date; the month value goes straight to
		// Calendar.MONTH, which counts from 0.
		if (mAlarmDay != 0)
			mAlarmCalendar.set(Calendar.DAY_OF_MONTH, mAlarmDay);

		if (mAlarmMonth != 0)
			mAlarmCalendar.set(Calendar.MONTH, mAlarmMonth);

		if (mAlarmYear != 0)
			mAlarmCalendar.set(Calendar.YEAR, mAlarmYear);

		return mAlarmCalendar;
	}

	/**
	 * Cuts names of four or more characters to their first three; shorter names stay as they are.
	 */
	private String GetDay(String day) {
		String sDay = day;
		if (day.length() >= 4)
			sDay = day.substring(0, 3);
		return sDay;
	}

	/**
	 * Gives the everyday string when all seven days are set, the one-time string when none are,
	 * and otherwise a comma-separated list in Monday-to-Sunday order.
	 */
	public String getRepeatDaysString() {
		StringBuilder s = new StringBuilder("");

		if (mAlarmRepeatMon && mAlarmRepeatTue && mAlarmRepeatWed
				&& mAlarmRepeatThu && mAlarmRepeatFri && mAlarmRepeatSat
				&& mAlarmRepeatSun) {
			s.append(ApplicationBase.getContext().getString(R.string.alarm_everyday));
		} else {
			if (mAlarmRepeatMon)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_monday)) + ", ");
			if (mAlarmRepeatTue)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_tuesday)) + ", ");
			if (mAlarmRepeatWed)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_wednesday)) + ", ");
			if (mAlarmRepeatThu)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_thursday)) + ", ");
			if (mAlarmRepeatFri)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_friday)) + ", ");
			if (mAlarmRepeatSat)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_saturday)) + ", ");
			if (mAlarmRepeatSun)
				s.append(GetDay(ApplicationBase.getContext().getString(R.string.day_sunday)) + ", ");

			// Short lists are shown with full day names
			if (s.length() > 0) {
				// Without the trailing ", ", a short abbreviated list is rebuilt with full names;
				// with three-letter abbreviations, "Mon" (3) and "Mon, Tue" (8) expand, but "Mon,
				// Tue, Wed" (13) stays short.
				if (s.length() - 2 < 9) {
					s = new StringBuilder("");
					if (mAlarmRepeatMon)
						s.append(ApplicationBase.getContext().getString(R.string.day_monday) + ", ");
					if (mAlarmRepeatTue)
						s.append(ApplicationBase.getContext().getString(R.string.day_tuesday) + ", ");
					if (mAlarmRepeatWed)
						s.append(ApplicationBase.getContext().getString(R.string.day_wednesday) + ", ");
					if (mAlarmRepeatThu)
						s.append(ApplicationBase.getContext().getString(R.string.day_thursday) + ", ");
					if (mAlarmRepeatFri)
						s.append(ApplicationBase.getContext().getString(R.string.day_friday) + ", ");
					if (mAlarmRepeatSat)
						s.append(ApplicationBase.getContext().getString(R.string.day_saturday) + ", ");
					if (mAlarmRepeatSun)
						s.append(ApplicationBase.getContext().getString(R.string.day_sunday) + ", ");
				}
			}

			// Removes the trailing ", " that every appended day leaves behind.
			if (s.length() > 0)
				s = new StringBuilder(s.substring(0, s.length() - 2));
			else
				s.append(ApplicationBase.getContext().getString(R.string.alarm_onetime));
		}
		return s.toString();
	}

	public void setAlarmHours(int hours) {
		mAlarmHours = hours;
	}

	public void setAlarmMins(int mins) {
		mAlarmMins = mins;
	}

	/**
	 * Day, month and year override the computed date in getNextAlarmTime only when non-zero.
	 */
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
		this.mAlarmRepeatMon = alarmRepeatMon;
	}

	public Boolean getAlarmRepeatTue() {
		return mAlarmRepeatTue;
	}

	public void setAlarmRepeatTue(Boolean alarmRepeatTue) {
		this.mAlarmRepeatTue = alarmRepeatTue;
	}

	public Boolean getAlarmRepeatWed() {
		return mAlarmRepeatWed;
	}

	
	/**
	 * Returns null until setHoldDimiss is called, because the field has no default value.
	 */
	public Boolean getHoldDimiss() {
		return mHoldDismiss;
	}

	public void setHoldDimiss(Boolean b) {
		this.mHoldDismiss= b;
	}

	public void setAlarmRepeatWed(Boolean alarmRepeatWed) {
		this.mAlarmRepeatWed = alarmRepeatWed;
	}

	public Boolean getAlarmRepeatThu() {
		return mAlarmRepeatThu;
	}

	public void setAlarmRepeatThu(Boolean alarmRepeatThu) {
		this.mAlarmRepeatThu = alarmRepeatThu;
	}

	public Boolean getAlarmRepeatFri() {
		return mAlarmRepeatFri;
	}

	public void setAlarmRepeatFri(Boolean alarmRepeatFri) {
		this.mAlarmRepeatFri = alarmRepeatFri;
	}

	public Boolean getAlarmRepeatSat() {
		return mAlarmRepeatSat;
	}

	public void setAlarmRepeatSat(Boolean alarmRepeatSat) {
		this.mAlarmRepeatSat = alarmRepeatSat;
	}

	public void setAlarmRepeatSun(Boolean alarmRepeatSun) {
		this.mAlarmRepeatSun = alarmRepeatSun;
	}

	public Boolean getAlarmRepeatSun() {
		return mAlarmRepeatSun;
	}

	// Days from the given date to the next repeat day, 0 for a one-time alarm
	private int addDaysToToday(Calendar c) {
		
		// Scans at most seven weekdays from c's own weekday (i = 0), wrapping from Saturday (7) to
		// Sunday (1); for example, from Friday (6) with only Sunday set, Friday and Saturday miss
		// and Sunday matches at i = 2.
		if ((mAlarmRepeatFri || mAlarmRepeatMon || mAlarmRepeatSat
				|| mAlarmRepeatSun || mAlarmRepeatThu || mAlarmRepeatTue || mAlarmRepeatWed)) {
			int day = c.get(Calendar.DAY_OF_WEEK);
			int i;
			for (i = 0; i < 7; i++) {
				if (day > 7)
					day = 1;
				if (isSet(day))
					return i;
				day ++;
			}	
			return i;
		}
		return 0;
	}

	/**
	 * Maps a Calendar weekday constant to its repeat flag; any value outside Sunday to Saturday
	 * gives false.
	 */
	private Boolean isSet(int day) {
		switch (day) {
		case Calendar.SUNDAY:
			return this.mAlarmRepeatSun;
		case Calendar.MONDAY:
			return this.mAlarmRepeatMon;
		case Calendar.TUESDAY:
			return this.mAlarmRepeatTue;
		case Calendar.WEDNESDAY:
			return this.mAlarmRepeatWed;
		case Calendar.THURSDAY:
			return	this.mAlarmRepeatThu;
		case Calendar.FRIDAY:
			return this.mAlarmRepeatFri;
		case Calendar.SATURDAY:
			return this.mAlarmRepeatSat;
		}
		return false;
	}
	
	public void setAlarmTime(int hours, int mins) {
		mAlarmHours = hours;
		mAlarmMins = mins;
	}

	/**
	 * Sets all three fixed-date fields at once; pass zeros to leave the date to the repeat logic.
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

	public void setAlarmCustomToneName(String alarmCustomToneName){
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

	public void setAlarmSnoozeShake(Boolean b) {
		this.mSnoozeShake = b;
	}

	public Boolean getAlarmRisingVolume() {
		return mRisingVolume;
	}

	public void setAlarmRisingVolume(Boolean b) {
		this.mRisingVolume = b;
	}

	public String getAlarmName() {
		return alarmName;
	}

	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}


	/**
	 * A value of -1 means no id has been assigned yet.
	 */
	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public int getSnoozeDuration() {
		return this.mSnoozeDuration ;
	}
	
	public void setSnoozeDuration(int snoozeDuration) {
		this.mSnoozeDuration = snoozeDuration;
	}

	public int getSnoozeTimes() {
		return this.mSnoozeTimes;
	}
	
	public int getSnoozedTimes() {
		return this.mSnoozedTimes;
	}

	public void setSnoozeTimes(int snoozeTimes) {
		this.mSnoozeTimes = snoozeTimes;
	}
	
	public void setSnoozedTimes(int snoozedTimes) {
		this.mSnoozedTimes = snoozedTimes;
	}
	
	public int getMaxVolume() {
		return this.mMaxVolume ;
	}
	
	public void setMaxVolume(int maxVolume) {
		this.mMaxVolume = maxVolume;
	}

}
