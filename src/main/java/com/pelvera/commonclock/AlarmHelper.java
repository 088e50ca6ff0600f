/*
 * Finds the soonest upcoming active alarm in the alarms table and schedules it with AlarmManager.
 * Helpers report that time as milliseconds, as HH:mm text or as a countdown of days, hours and
 * minutes. calculateNextAlert reads each row and turns its hour, minute and weekday flags into a
 * concrete time through calculateAlarm and getNextAlarm, keeping the earliest time after now.
 * AddNextAlarmToManager and both getters each repeat that full database scan, and timeTillNext
 * formats the remaining time with localized unit strings.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AlarmHelper {

	/**
	 * Targets a broadcast receiver in one of two packages, chosen by the isPro preference. It
	 * attaches the alarm id as a string extra and sets an RTC_WAKEUP alarm for the next time.
	 * Returns the countdown text, or returns null and schedules nothing when no active alarm lies
	 * ahead.
	 */
	public static String AddNextAlarmToManager(Context context)
	{
        Intent i = new Intent();
		SharedPreferences SettingsPref = PreferenceManager.getDefaultSharedPreferences(context);
		Boolean isPro =  SettingsPref.getBoolean("isPro", false);
		if (isPro)
		{
			i.setComponent(new ComponentName("com.pelvera.ledclockdonate", "com.pelvera.ledclockdonate.OnAlarmReceiver"));			
		}
		else
		{
			i.setComponent(new ComponentName("com.pelvera.ledclock", "com.pelvera.ledclock.OnAlarmReceiver"));

		}

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		AlarmItem alarm = calculateNextAlert(context);
		if (alarm != null) {
			Log.w("Alarm Clock","Created Intent For Alarm ID: "+alarm.alarmID);
			long timeSet = alarm.time;
			i.putExtra("alarmId", String.valueOf(alarm.alarmID));
			i.putExtra("snoozed", false);
			
			// A fixed request code with FLAG_CANCEL_CURRENT cancels an earlier matching
			// PendingIntent. Repeated calls therefore move the one scheduled alarm instead of
			// adding more.
			PendingIntent pi = PendingIntent.getBroadcast(context, 271183, i, PendingIntent.FLAG_CANCEL_CURRENT);

			Log.w("Alarm Clock","timeSet value ="+timeSet);
			am.set(AlarmManager.RTC_WAKEUP, timeSet, pi);
			return timeTillNext(timeSet,context);
		} else {
			Log.w("Alarm Clock","No alarms to set");
			return(null);
		}
	}
	
	/**
	 * Returns 0 when no alarm is pending, so callers must treat 0 as "none".
	 */
	public static long GetNextLongAlarmTime(Context context)
	{
		AlarmItem alarm = calculateNextAlert(context);
		if (alarm != null) {
			return(alarm.time);
		}
		else return(0);
	}
	
	public static String GetNextAlarmTime(Context context)
	{
		String timeval;
		AlarmItem alarm = calculateNextAlert(context);
		if (alarm != null) {
			// Always 24-hour HH:mm in a fixed UK locale, whatever the device's settings.
			SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm",Locale.UK);
			timeval = sdf.format(alarm.time);
		}
		else
		{
			timeval= null;
		}
		return(timeval);
	}
	
	
	
	
	
	/**
	 * Considers only active rows and keeps only a time strictly after now, with the smallest time
	 * winning. On a tie the row read first wins, which is the higher _id. The returned item holds
	 * only the id, active flag, hour, minute, weekday flags and the computed time.
	 */
	public static AlarmItem calculateNextAlert(Context context) {
		AlarmItem returnItem = null;
		long minTime = Long.MAX_VALUE;
		long now = System.currentTimeMillis();
		
		// get all alarms
		
        AlarmDBAdapter myDB = new AlarmDBAdapter(context);
        myDB.open();
		
	    Cursor cursor = myDB.getAllAlarmItemsCursor();
		
		AlarmItem currentlyCalculatedItem;
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					
					
					
		        	currentlyCalculatedItem = new AlarmItem();
		        	int id = cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_ID));
		        	currentlyCalculatedItem.alarmID=id;
		        	currentlyCalculatedItem.alarmActive=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_ACTIVE))!=0;
		        	currentlyCalculatedItem.alarmHours=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_HOURS));
		        	currentlyCalculatedItem.alarmMins=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_MINS));
		        	currentlyCalculatedItem.alarmMon=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_MON))!=0;
		        	currentlyCalculatedItem.alarmTue=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_TUE))!=0;
		        	currentlyCalculatedItem.alarmWed=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_WED))!=0;
		        	currentlyCalculatedItem.alarmThu=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_THU))!=0;
		        	currentlyCalculatedItem.alarmFri=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_FRI))!=0;
		        	currentlyCalculatedItem.alarmSat=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_SAT))!=0;
		        	currentlyCalculatedItem.alarmSun=cursor.getInt(cursor.getColumnIndex(AlarmDBAdapter.KEY_SUN))!=0;
				
					
					if (currentlyCalculatedItem.alarmActive == true) {
						long alarmTime = calculateAlarm(currentlyCalculatedItem.alarmHours, currentlyCalculatedItem.alarmMins,
								currentlyCalculatedItem.alarmMon,currentlyCalculatedItem.alarmTue,currentlyCalculatedItem.alarmWed,
								currentlyCalculatedItem.alarmThu,currentlyCalculatedItem.alarmFri,currentlyCalculatedItem.alarmSat,currentlyCalculatedItem.alarmSun)
								.getTimeInMillis();
						currentlyCalculatedItem.time=alarmTime;
						if (alarmTime >= now && alarmTime < minTime) 
						{
							if (alarmTime > now)
							{
								minTime = alarmTime;
								returnItem = currentlyCalculatedItem;
							}
						}

					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			myDB.close();
		}

		Log.w("Alarm Clock","Current time long value = "+now);
		if (returnItem != null)
		{
			Log.w("Alarm Clock","Returning Alarm: "+returnItem.alarmHours+ ":" + returnItem.alarmMins);
		}
		return returnItem;
	}

	/**
	 * Starts from the current clock. If hour:minute is at or before the current hour and minute,
	 * it moves to tomorrow first. It then sets the time with seconds zeroed and skips ahead to the
	 * first selected weekday. Example: on Tuesday at 08:30, a Monday-only alarm for 07:00 first
	 * becomes Wednesday 07:00, then five days later Monday 07:00.
	 */
	private static Calendar calculateAlarm(int hour, int minute,Boolean mon,Boolean tue,Boolean wed,Boolean thu,Boolean fri,Boolean sat,Boolean sun) {

		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);
		
		if (hour < nowHour || hour == nowHour && minute <= nowMinute) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		int addDays = getNextAlarm(c,mon,tue,wed,thu,fri,sat,sun);
		// -1 (no weekday selected) and 0 both leave the date unchanged, so an alarm with no days
		// set fires at its next occurrence.
		if (addDays > 0) c.add(Calendar.DAY_OF_WEEK,addDays);

		return c;
	}

	private static int getNextAlarm(Calendar c,Boolean mon,Boolean tue,Boolean wed,Boolean thu,Boolean fri,Boolean sat,Boolean sun) {

		// check if any button pressed
		if (mon||tue||wed||thu||fri||sat||sun) {

			int today = c.get(Calendar.DAY_OF_WEEK);
			// Calendar numbers Sunday 1 through Saturday 7, and (x+5)%7 remaps that to Monday 0
			// through Sunday 6 to match the checks below. Wednesday, for example, is 4 and becomes
			// 2.
			today = ((today+5)%7);
			int daysAhead = 0;

			// Counts forward from c's own date, that day included, and returns the first offset
			// whose weekday flag is set. Because at least one flag is set, this returns within
			// seven iterations.
			for (daysAhead = 0;daysAhead < 7;daysAhead++) {

				int nextDay = (today + daysAhead) % 7;

				if (nextDay == 0 && mon) return daysAhead;
				if (nextDay == 1 && tue) return daysAhead;
				if (nextDay == 2 && wed) return daysAhead;
				if (nextDay == 3 && thu) return daysAhead;
				if (nextDay == 4 && fri) return daysAhead;
				if (nextDay == 5 && sat) return daysAhead;
				if (nextDay == 6 && sun) return daysAhead;
				

			}
			return daysAhead;
		} else {
			// no days selected
			return -1;
		}
	}
	
	
	/**
	 * Splits the gap until the alarm into whole days, hours and minutes, dropping seconds.
	 * Example: 93,780,000 ms is 26 hours and 1,563 minutes, giving 3 minutes, 1 day and 2 hours.
	 * The text is then " 1 " plus the day unit, " 2 " plus the hours unit and " 3 " plus the
	 * minutes unit. Zero units are left out, and the result begins with a space.
	 */
	static public String timeTillNext(long alarm,Context c)
	{
		long delta = alarm-System.currentTimeMillis();
		
		// Compute time from milliseconds
		long hours = delta / (1000 * 60 * 60);
		long minutes = (delta / (1000 * 60)) % 60;
		long days = hours/24;
		hours = hours % 24;
		// Generate text
		String daySeq,minSeq,hourSeq;
		String rtnString = "";
		boolean dispDays,dispHour,dispMinutes,dispLessMin;
		
		//day and days
		if (days ==0) 
		{
			daySeq = "";
		}
		else if (days==1)
		{
			daySeq = c.getString(R.string.unit_day);
		}
		else
		{
			daySeq = c.getString(R.string.unit_days, Long.toString(days));
		}
		
		//minute and minutes
		if (minutes ==0) 
		{
			minSeq = "";
		}
		else if (minutes==1)
		{
			minSeq = c.getString(R.string.unit_minute);
		}
		else
		{
			minSeq = c.getString(R.string.minutes, Long.toString(minutes));
		}
		
		//hour or hours
		if (hours ==0) 
		{
			hourSeq = "";
		}
		else if (hours==1)
		{
			hourSeq = c.getString(R.string.unit_hour);
		}
		else
		{
			hourSeq = c.getString(R.string.unit_hours, Long.toString(hours));
		}

		
		//decide which values to display
		
		if (days>0)
		{
			dispDays = true;
		}
		else
		{
			dispDays=false;
		}
		if (hours>0)
		{
			dispHour = true;
		}
		else
		{
			dispHour=false;
		}
		if (minutes > 0)
		{
			dispMinutes = true;
		}
		else
		{
			dispMinutes = false;
		}
		
		dispLessMin = false;
		// When every unit is zero the gap is under a minute, so the text becomes "<1" plus the
		// singular minute unit.
		if (days==0 && hours==0 && minutes==0)
		{
			minSeq = "<1 " + c.getString(R.string.unit_minute);
			dispLessMin = true;
		}
		
		// Finally build output
		if (dispDays == true) rtnString = rtnString + " " + days + " " + daySeq;
		if (dispHour == true) rtnString = rtnString + " " + hours + " " + hourSeq;
		if (dispMinutes == true) rtnString = rtnString + " " + minutes + " " + minSeq;
		if (dispLessMin == true) rtnString = rtnString + " "+minSeq;
		return rtnString;
	}	
}
