/*
 * Fills alarm list rows from a cursor of alarm records. The CursorAdapter base calls newView to
 * inflate a row from the alarmitem layout and bindView to fill a new or reused row from the
 * cursor's current position. bindView reads time, name, tone path, the active flag, vibrate and
 * weekday flags from named columns. Enabled elements take the user's colour from the default
 * shared preferences under settings_settingscolour, falling back to the DisplayDefault resource;
 * the rest take one fixed disabled colour.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AlarmMenuCursorAdapter extends CursorAdapter {
	private Context mContext;
	private Resources m_resources;
	private LayoutInflater mLayoutInflater;
	SharedPreferences m_sharedPreferences;

	/**
	 * MULTIPLY multiplies the tint into the icon's own pixels, so the icon's shape and shading
	 * survive the recolouring.
	 */
	private final PorterDuff.Mode MODE = PorterDuff.Mode.MULTIPLY;

	/**
	 * Resources, the inflater and the default preferences are fetched once here and reused by
	 * every bindView call.
	 */
	public AlarmMenuCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mContext = context;
		m_resources = mContext.getResources();
		mLayoutInflater = LayoutInflater.from(context);
		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Passing false lets the list attach the row itself; the parent is given only so the row's
		// layout parameters are resolved against it.
		View v = mLayoutInflater.inflate(R.layout.alarmitem, parent, false);
		return v;
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		// These four columns use getColumnIndexOrThrow, which throws IllegalArgumentException if a
		// column is absent. The weekday and vibrate columns below use getColumnIndex, which
		// returns -1 instead.
		Integer hours = c.getInt(c.getColumnIndexOrThrow("alarmHours"));
		Integer mins = c.getInt(c.getColumnIndexOrThrow("alarmMins"));
		// The 24-hour choice comes from the settings_ui_24hour preference and defaults to false
		// when unset.
		String time = Formatter.FormatDate(hours,mins, m_sharedPreferences.getBoolean("settings_ui_24hour", false));
		String name = c.getString(c.getColumnIndexOrThrow("alarmName"));
		String musicPath = c.getString(c.getColumnIndexOrThrow("alarmMusicPath"));
		// Only the value 1 counts as enabled. For example, a stored 2 gives disabled text colours,
		// a hidden vibrate icon and the alarmoff image, because the vibrate branches test for 1
		// and 0 explicitly.
		int active = c.getInt(c.getColumnIndexOrThrow("alarmActive"));
		// Any nonzero value marks the day as selected.
		Boolean mon = c.getInt(c.getColumnIndex("alarmMon"))!=0;
		Boolean tue = c.getInt(c.getColumnIndex("alarmTue"))!=0;
		Boolean wed = c.getInt(c.getColumnIndex("alarmWed"))!=0;
		Boolean thu = c.getInt(c.getColumnIndex("alarmThu"))!=0;
		Boolean fri = c.getInt(c.getColumnIndex("alarmFri"))!=0;
		Boolean sat = c.getInt(c.getColumnIndex("alarmSat"))!=0;
		Boolean sun = c.getInt(c.getColumnIndex("alarmSun"))!=0;
		Boolean vibrate = c.getInt(c.getColumnIndex("alarmVibrate"))!=0;

		// The font is loaded from assets again on every bind, not cached.
		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "one.ttf");

		TextView time_text = null;
		time_text = (TextView) v.findViewById(R.id.alarmitem_time);
		// When the text is null the row keeps whatever text it showed before, which on a reused
		// row belongs to another alarm.
		if (time!=null) {
			time_text.setText(time);
		}
		
		TextView name_text = null;
		name_text = (TextView) v.findViewById(R.id.alarmitem_name);
		if (name!=null) {
			name_text.setText(name);
		}
		time_text.setTypeface(font);
		// This one colour marks disabled alarms, unselected days and inactive icons throughout
		// bindView.
		int disabledcolour = -12434878;
		if (active==1) {
			time_text.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
			name_text.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		}
		else {
			time_text.setTextColor(disabledcolour);
			name_text.setTextColor(disabledcolour);
		}
		
		ImageView alarmVibrate = (ImageView) v.findViewById(R.id.alarm_vibrate);
		// The vibrate icon shows in the chosen colour when the alarm is active, shows in the
		// disabled colour when it is inactive, and is hidden when vibrate is off.
		if (vibrate && active == 1)
		{
			alarmVibrate.setVisibility(View.VISIBLE);
			alarmVibrate.setColorFilter(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)),MODE);
		}
		else if (vibrate && active == 0)
		{
			alarmVibrate.setVisibility(View.VISIBLE);
			alarmVibrate.setColorFilter(disabledcolour, MODE);
		}
		else
		{
			alarmVibrate.setVisibility(View.GONE);
		}
		
		ImageView alarmTone = null;
		alarmTone = (ImageView) v.findViewById(R.id.alarm_music);
		Log.w("Digital Alarm Clock", "Retrieved setting, musicpath: " + musicPath);
		// An empty tone path shows the no-tone icon; any other path shows the music icon.
		if (musicPath.matches("")) {
			alarmTone.setImageResource(R.drawable.alarm_notone);
		}
		else {
			alarmTone.setImageResource(R.drawable.alarm_music);
		}
		if (active==1) {
			alarmTone.setVisibility(View.VISIBLE);
			alarmTone.setColorFilter(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)),MODE);
		}
		else {
			alarmTone.setColorFilter(disabledcolour, MODE);
		}

		final TextView repeat_mon = (TextView) v.findViewById(R.id.alarmitem_mon);
		final TextView repeat_tue = (TextView) v.findViewById(R.id.alarmitem_tue);
		final TextView repeat_wed = (TextView) v.findViewById(R.id.alarmitem_wed);
		final TextView repeat_thu = (TextView) v.findViewById(R.id.alarmitem_thu);
		final TextView repeat_fri = (TextView) v.findViewById(R.id.alarmitem_fri);
		final TextView repeat_sat = (TextView) v.findViewById(R.id.alarmitem_sat);
		final TextView repeat_sun = (TextView) v.findViewById(R.id.alarmitem_sun);
		// Each label is the first character of the localised day name, so a resource reading
		// "Monday" yields "M".
		repeat_mon.setText((CharSequence) mContext.getString(R.string.alarm_repeat_monday).substring(0,1));
		repeat_tue.setText((CharSequence) mContext.getString(R.string.alarm_repeat_tuesday).substring(0,1));
		repeat_wed.setText((CharSequence) mContext.getString(R.string.alarm_repeat_wednesday).substring(0,1));
		repeat_thu.setText((CharSequence) mContext.getString(R.string.alarm_repeat_thursday).substring(0,1));
		repeat_fri.setText((CharSequence) mContext.getString(R.string.alarm_repeat_friday).substring(0,1));
		repeat_sat.setText((CharSequence) mContext.getString(R.string.alarm_repeat_saturday).substring(0,1));
		repeat_sun.setText((CharSequence) mContext.getString(R.string.alarm_repeat_sunday).substring(0,1));
		// Day colours depend only on each day's flag, not on whether the alarm is active.
		if (mon) repeat_mon.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_mon.setTextColor(disabledcolour);
		if (tue) repeat_tue.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_tue.setTextColor(disabledcolour);
		if (wed) repeat_wed.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_wed.setTextColor(disabledcolour);
		if (thu) repeat_thu.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_thu.setTextColor(disabledcolour);
		if (fri) repeat_fri.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_fri.setTextColor(disabledcolour);
		if (sat) repeat_sat.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_sat.setTextColor(disabledcolour);
		if (sun) repeat_sun.setTextColor(m_sharedPreferences.getInt("settings_settingscolour", m_resources.getColor(R.color.DisplayDefault)));
		else repeat_sun.setTextColor(disabledcolour);

		final ImageView active_image = (ImageView) v.findViewById(R.id.alarmitem_active);
		if (active == 1) {
			active_image.setImageResource(R.drawable.alarmon);
		}
		else {
			active_image.setImageResource(R.drawable.alarmoff);
		}
		// Making the image clickable lets it consume taps itself instead of passing them on to the
		// list row.
		active_image.setClickable(true);	}

}
