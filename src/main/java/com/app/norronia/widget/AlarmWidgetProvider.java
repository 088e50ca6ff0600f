/*
 * Draws a home-screen clock widget showing the current time, date, weekday, AM/PM marks and the
 * next alarm, each rendered to a bitmap in a custom font and pushed through RemoteViews. onReceive
 * handles the update action by looking up every widget id of this provider and calling onUpdate.
 * Any other broadcast cancels a repeating AlarmManager broadcast of that same update action and,
 * unless widgets are being disabled, re-arms it about once a minute. onUpdate fills static state
 * (time snapshot, weekday labels, formatters, time string) that updateAppWidget then reads, so
 * updateAppWidget depends on onUpdate having run first in the process; WidgetConfigure also calls
 * updateAppWidget directly.
 */
package com.app.norronia.widget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.app.norronia.ConfigConstants;
import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.ClockDisplay;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.model.Alarm;
import com.app.norronia.utils.Typefaces;

import alarm.AlarmHandler;

import java.text.SimpleDateFormat;

public class AlarmWidgetProvider extends AppWidgetProvider {

	/**
	 * Time snapshot taken by onUpdate and read by updateAppWidget for the date, hour and weekday.
	 */
	private static Time mTime = new Time();

	/**
	 * Uppercase weekday labels built by GetDay from string resources; empty until onEnabled or the
	 * first onUpdate fills them.
	 */
	private static String mon = "";
	private static String tue = "";
	private static String wed = "";
	private static String thu = "";
	private static String fri = "";
	private static String sat = "";
	private static String sun = "";

	/**
	 * Current time formatted by onUpdate; dateString is formatted inside updateAppWidget.
	 */
	private static String timeString = "";
	private static String dateString = "";

	/**
	 * Equals the framework's widget update action, used both to recognise the update in onReceive
	 * and as the action of the repeating alarm's intent.
	 */
	public static String MY_WIDGET_UPDATE = android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE;

	/**
	 * Clock and date formatters, rebuilt on every onUpdate.
	 */
	static SimpleDateFormat timesdf, datesdf;
	static int day;
	/**
	 * Held per receiver instance; onReceive fetches both anew on each call.
	 */
	AlarmManager myAlarmManager;
	PendingIntent myPendingIntent;


	/**
	 * Last context passed to onReceive or onUpdate; the static methods draw with it, and onEnabled
	 * falls back to it when given null.
	 */
	static Context mContext;
	/**
	 * Reloaded on each updateAppWidget call to read the widget colour keys.
	 */
	static SharedPreferences m_sharedPreferences;

	/**
	 * Builds the weekday labels; with a null context it uses mContext instead, which is only set
	 * once onReceive or onUpdate has run.
	 */
	@SuppressLint({"NewApi", "InlinedApi"})
	@Override
	public void onEnabled(Context context)
	{
		if(context != null)
		{
			NorroNiaApplication.log("AlarmWidgetProvider: onEnabled. context is not null");
		} else {
			NorroNiaApplication.log("AlarmWidgetProvider: onEnabled. context is null!!!!");
			context = mContext;
		}

		mon = GetDay(context.getString(R.string.day_monday));
		tue = GetDay(context.getString(R.string.day_tuesday));
		wed = GetDay(context.getString(R.string.day_wednesday));
		thu = GetDay(context.getString(R.string.day_thursday));
		fri = GetDay(context.getString(R.string.day_friday));
		sat = GetDay(context.getString(R.string.day_saturday));
		sun = GetDay(context.getString(R.string.day_sunday));
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// For the repeating alarm's intent, which carries no widget ids, super does not call
		// onUpdate, so the ids are looked up below.
		super.onReceive(context, intent);
		mContext = context;

		myAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Redraws every instance of this provider, not just the ids the broadcast named.
		if (MY_WIDGET_UPDATE.equals(intent.getAction()))
		{
			Log.w("Digital Clock Widget", "Update Widget");
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
			ComponentName widgetComponent = new ComponentName(mContext.getPackageName(), AlarmWidgetProvider.class.getName());
			int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
			onUpdate(context, widgetManager, widgetIds);
		} else {
			// Every other action reaching this receiver, except disable, re-arms the repeating update broadcast.
			Intent i = new Intent(MY_WIDGET_UPDATE);
			Log.w("Digital Clock Widget", "Prepare alarm service to trigger widget");

			int ff;

			// Flags stay 0 below Android 12; from Android 12 (S) a PendingIntent must state its
			// mutability, so FLAG_IMMUTABLE is added.
			ff = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				ff |= PendingIntent.FLAG_IMMUTABLE;
			}

			// A fixed request code with the same intent makes getBroadcast match the earlier
			// PendingIntent, so cancel clears the previous schedule and a second one does not pile
			// up.
			int appWidgetId = 2711438;
			myPendingIntent = PendingIntent.getBroadcast(mContext, appWidgetId, i, ff);
			// cancel any previous schedule, then schedule the minute updates again
			myAlarmManager.cancel(myPendingIntent);
			// When the last widget is removed only the cancel runs, so the minute updates stop.
			if (!AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction()))
			{
				// Repeats every 60000 ms (one minute); inexact, so the system may shift
				// deliveries.
				myAlarmManager.setInexactRepeating(AlarmManager.RTC, SystemClock.elapsedRealtime(), 60000L, myPendingIntent);
			}
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		super.onDeleted(context, appWidgetIds);
		Log.w("Digital Clock Widget", "On Deleted");
	}

	/**
	 * Refreshes the shared state that updateAppWidget reads, then redraws each listed widget id.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		mContext = context;


		// One snapshot for the whole pass, so every widget shows the same minute.
		mTime.setToNow();
		// Fills the weekday labels here when onEnabled has not filled them in this process.
		if (mon == "")
		{
			mon = GetDay(context.getString(R.string.day_monday));
			tue = GetDay(context.getString(R.string.day_tuesday));
			wed = GetDay(context.getString(R.string.day_wednesday));
			thu = GetDay(context.getString(R.string.day_thursday));
			fri = GetDay(context.getString(R.string.day_friday));
			sat = GetDay(context.getString(R.string.day_saturday));
			sun = GetDay(context.getString(R.string.day_sunday));
		}

		// Follows the device 12/24-hour setting; hh gives 01 to 12 with no marker, because AM/PM
		// is drawn as separate bitmaps.
		if (DateFormat.is24HourFormat(context))
		{
			timesdf = new SimpleDateFormat("HH:mm");
		} else {
			timesdf = new SimpleDateFormat("hh:mm");
		}

		// Day, two spaces, short month name, e.g. 05  Mar.
		datesdf = new SimpleDateFormat("dd  MMM");

		// For example 14:07 in 24-hour mode, or 02:07 otherwise.
		timeString = timesdf.format(mTime.toMillis(true));

		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(appWidgetManager, appWidgetId);
		}
	}

	/**
	 * Draws one line of text into a transparent bitmap in the named font. Width is the measured
	 * text plus padding of size/9 on each side, and height is size/0.75, with the baseline at y =
	 * size, leaving room below it. Example: 64 dip at density 2 gives size 128, padding 14 and
	 * height 170. The alpha replaces the colour's own alpha: callers pass 255 for lit text and 40
	 * for faint text. ARGB_4444 keeps 4 bits per channel, so colours are quantised.
	 */
	public static Bitmap getFontBitmap(Context context, String text, int color, float fontSizeInDip, int alpha, String font)
	{

		int size = convertDiptoPix(context, fontSizeInDip);
		int padding = size / 9;
		Paint paint = new Paint();
		Typeface typeface = Typefaces.get(context, font);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setColor(color); // Text Color
		paint.setTextSize(size); // Text Size
		paint.setAlpha(alpha);

		int width = (int) (paint.measureText(text) + (padding * 2)); // round
		double height = size;
		height = ((int) (height / 0.75));

		Bitmap bm = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bm);
		float y;
		y = size;
		canvas.drawText(text, padding, y, paint);
		return bm;
	}

	/**
	 * Truncates toward zero; e.g. 14 dip at density 1.5 gives 21 px.
	 */
	public static int convertDiptoPix(Context context, float dip)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}


	/**
	 * Builds a full RemoteViews for one widget id, setting every view each time, and hands it to
	 * the manager. It reads mContext, timesdf, datesdf, timeString and mTime, which onUpdate sets.
	 */
	public static void updateAppWidget(AppWidgetManager appWidgetManager, int appWidgetId)
	{
		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

		RemoteViews updateViews = new RemoteViews(mContext.getPackageName(), R.layout.widget1);

		// click to invoke the ClockDisplay Activity
		Intent myIntent = new Intent(mContext, ClockDisplay.class);

		int flags;

		// Below Android 12 FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent;
		// from Android 12 an explicit mutability flag is required.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			flags = PendingIntent.FLAG_IMMUTABLE;
		} else {
			flags = PendingIntent.FLAG_UPDATE_CURRENT;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 2711439, myIntent, flags);
		updateViews.setOnClickPendingIntent(R.id.widget1time, pendingIntent);

		Intent bellIntent = new Intent(mContext, MainActivity.class);
		// Shares request code 2711439 with the time click, but targets a different activity, so it
		// resolves to a separate PendingIntent.
		PendingIntent bellPendingIntent = PendingIntent.getActivity(mContext, 2711439, bellIntent, flags);
		updateViews.setOnClickPendingIntent(R.id.widgetbell, bellPendingIntent);

		// With a next alarm, a bell and the alarm time appear in the clock's format; with none,
		// the bell is hidden and a faint 88:88AM placeholder keeps the slot filled.
		Alarm nextAlarm = AlarmHandler.getInstance(mContext).getNextAlarm();
		if(nextAlarm != null)
		{
			long nextalarmdate = nextAlarm.getAlarmDateTime();
			updateViews.setImageViewResource(R.id.widgetbell, R.drawable.ic_alarms);
			updateViews.setViewVisibility(R.id.widgetbell, View.VISIBLE);
			Bitmap timeBmp = getFontBitmap(mContext, timesdf.format(nextalarmdate), m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetalarm, timeBmp);
		} else {
			updateViews.setViewVisibility(R.id.widgetbell, View.INVISIBLE);
			Bitmap timeBmp = getFontBitmap(mContext, "88:88AM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 40, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetalarm, timeBmp);
		}

		if (ConfigConstants.SHOW_UNLIT_SEGMENT_SETTING)
		{
			// Faint 88:88 in the same font and size as the time, into widget1timeback, so unlit
			// segments show.
			Bitmap behindTimeBmp = getFontBitmap(mContext, "88:88", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 64, 40, "four.ttf");
			updateViews.setImageViewBitmap(R.id.widget1timeback, behindTimeBmp);
		}

		// The live time at full alpha on the 64 dip digit font.
		Bitmap timeBmp = getFontBitmap(mContext, timeString, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 64, 255, "four.ttf");
		updateViews.setImageViewBitmap(R.id.widget1time, timeBmp);

		// Uses the same snapshot as the time, so date and time stay consistent.
		dateString = datesdf.format(mTime.toMillis(true));

		// In 12-hour mode the matching marker is lit at alpha 255 and the other dimmed to 40; in
		// 24-hour mode both stay dim.
		if (!DateFormat.is24HourFormat(mContext))
		{
			// hour runs 0 to 23, so 12 (noon) through 23 light PM, and 0 (midnight) through 11
			// light AM.
			if (mTime.hour >= 12)
			{
				Bitmap amBmp = getFontBitmap(mContext, "AM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 40, "montserrat.otf");
				updateViews.setImageViewBitmap(R.id.widgetam, amBmp);

				Bitmap pmBmp = getFontBitmap(mContext, "PM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
				updateViews.setImageViewBitmap(R.id.widgetpm, pmBmp);
			} else {
				Bitmap amBmp = getFontBitmap(mContext, "AM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
				updateViews.setImageViewBitmap(R.id.widgetam, amBmp);

				Bitmap pmBmp = getFontBitmap(mContext, "PM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 40, "montserrat.otf");
				updateViews.setImageViewBitmap(R.id.widgetpm, pmBmp);
			}

		} else {
			Bitmap amBmp = getFontBitmap(mContext, "AM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 40, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetam, amBmp);

			Bitmap pmBmp = getFontBitmap(mContext, "PM", m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetTimeColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 40, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetpm, pmBmp);
		}

		Bitmap dateBmp = getFontBitmap(mContext, dateString, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
		updateViews.setImageViewBitmap(R.id.widgetdate, dateBmp);

		// Time.weekDay counts 0 for Sunday through 6 for Saturday, which is why Sunday is matched
		// by 0 in the last branch.
		if (mTime.weekDay == 1)
		{
			Bitmap dayBmp = getFontBitmap(mContext, mon, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 2) {
			Bitmap dayBmp = getFontBitmap(mContext, tue, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 3) {
			Bitmap dayBmp = getFontBitmap(mContext, wed, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 4) {
			Bitmap dayBmp = getFontBitmap(mContext, thu, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 5) {
			Bitmap dayBmp = getFontBitmap(mContext, fri, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 6) {
			Bitmap dayBmp = getFontBitmap(mContext, sat, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		} else if (mTime.weekDay == 0) {
			Bitmap dayBmp = getFontBitmap(mContext, sun, m_sharedPreferences.getInt(mContext.getString(R.string.prefkey_widgetDateColour), mContext.getResources().getColor(R.color.colorPrimary)), 14, 255, "montserrat.otf");
			updateViews.setImageViewBitmap(R.id.widgetday, dayBmp);
		}
		// Replaces the whole displayed state for this id with the views built above.
		appWidgetManager.updateAppWidget(appWidgetId, updateViews);
	}

	/**
	 * Uppercases the first three characters, e.g. Monday becomes MON; strings of three characters
	 * or fewer are kept whole, and an empty string stays empty.
	 */
	private static String GetDay(String fullday)
	{
		String d;

		if (fullday.length() < 4)
		{
			d = fullday.toUpperCase();
		} else {
			d = fullday.substring(0, 3).toUpperCase();
		}

		return d;
	}
}
