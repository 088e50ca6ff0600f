package com.pelvera.ledclock;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog preference that stores a time of day as epoch millis from its Calendar. The default is
 * 08:00:00 on the day the preference is constructed.
 */
public class TimePreference extends DialogPreference {
	private TimePicker picker = null;
	private Calendar calendar;
	private boolean is24Hours;

	public TimePreference(Context ctxt) {
		this(ctxt, null);
	}

	public TimePreference(Context ctxt, AttributeSet attrs) {
		this(ctxt, attrs, 0);
	}

	/**
	 * This method is used to set the current time on demand when the preference
	 * is instantiated.
	 * 
	 * @param time
	 */
	public void SetCustomValue(long time) {
		// Replaces the whole instant, date and seconds included, not just the hour and minute.
		calendar.setTimeInMillis(time);
	}

	/**
	 * Sets a 24 hour clock format
	 * 
	 * @param value
	 */
	public void Set24Hours(boolean value) {
		// Affects only dialogs created after the call, because the picker reads it in
		// onCreateDialogView.
		is24Hours = value;
	}

	/**
	 * Returns hours for calendar
	 */
	public int GetHours() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Returns minutes for calendar
	 */
	public int GetMinutes() {
		return calendar.get(Calendar.MINUTE);
	}

	public TimePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPositiveButtonText(R.string.timepicker_set);
		setNegativeButtonText(R.string.timepicker_cancel);
		// the Calendar will provide the current hour, minute and am or pm
		calendar = Calendar.getInstance();
		// while the Calendar provides the current hour and minute, we will set
		// this to a default.
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		// It also provides seconds and these are reset for our purpose.
		calendar.set(Calendar.SECOND, 0);
	}

	@Override
	protected View onCreateDialogView() {

		picker = new TimePicker(getContext());
		picker.setIs24HourView(is24Hours);
		return picker;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		((TimePicker) picker).setCurrentHour(calendar
				.get(Calendar.HOUR_OF_DAY));
		((TimePicker) picker).setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

		super.onDialogClosed(positiveResult);
		picker.clearFocus();

		if (positiveResult) {

			calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
			calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
			setSummary(getSummary());

			// The persisted value keeps the Calendar's date, so it is not a bare time of day. A
			// listener returning false leaves it unsaved, even though the summary already shows
			// the new time.
			if (callChangeListener(calendar.getTimeInMillis())) {
				persistLong(calendar.getTimeInMillis());
				notifyChanged();
			}
		}
	}

	@Override
	public CharSequence getSummary() {
		String s;
		// Covers getSummary being called before the constructor has assigned calendar.
		if (calendar == null) {
			s = null;
		} else if (is24Hours) {
			SimpleDateFormat mTimeFormat = new SimpleDateFormat("H:mm",
					Locale.US);
			// Locale.US fixes the AM/PM marker. For 13:05 the summary reads "13:05" in 24-hour
			// mode, otherwise "1:05 PM".
			s = mTimeFormat.format(calendar.getTimeInMillis());
		} else {
			SimpleDateFormat mTimeFormat = new SimpleDateFormat("h:mm aa",
					Locale.US);
			s = mTimeFormat.format(calendar.getTimeInMillis());
		}
		return s;
	}

}
