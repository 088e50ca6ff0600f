/*
 * Dialog preference for picking a time of day, held in a Calendar that starts at 08:00:00 on the
 * current date. Each time the dialog opens, a fresh TimePicker is seeded from the calendar. On a
 * positive close, the picked hour and minute are written back, the summary is refreshed, and the
 * value is stored as epoch milliseconds if the change listener accepts it. Set24Hours controls
 * both the picker mode and the summary format.
 */
package com.welvivel.common;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimePreference extends DialogPreference {
	private Calendar calendar;
	private TimePicker picker = null;
	private boolean is24Hours;

	public void SetCustomValue(long time) {
		calendar.setTimeInMillis(time);
	}

	public void Set24Hours(boolean value) {
		is24Hours = value;
	}

	public int GetHours() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int GetMinutes() {
		return calendar.get(Calendar.MINUTE);
	}

	public TimePreference(Context ctxt) {
		this(ctxt, null);
	}

	public TimePreference(Context ctxt, AttributeSet attrs) {
		this(ctxt, attrs, 0);
	}

	public TimePreference(Context ctxt, AttributeSet attrs, int defStyle) {
		super(ctxt, attrs, defStyle);

		setPositiveButtonText(R.string.timepicker_set);
		setNegativeButtonText(R.string.timepicker_cancel);

		calendar = Calendar.getInstance();

		// Only the time fields are fixed; the date stays the current one.
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());

		picker.setIs24HourView(is24Hours);

		return (picker);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);

		picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		picker.clearFocus();

		if (positiveResult) {
			calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
			calendar.set(Calendar.MINUTE, picker.getCurrentMinute());

			// The summary is built from the calendar, so it reflects the hour and minute just
			// copied in.
			setSummary(getSummary());

			// The value is persisted and change notification sent only when the listener returns
			// true.
			if (callChangeListener(calendar.getTimeInMillis())) {
				persistLong(calendar.getTimeInMillis());
				notifyChanged();
			}
		}
	}

	@Override
	public CharSequence getSummary() {
		// Returns null while the calendar is not yet assigned.
		if (calendar == null) {
			return null;
		} else {
			String time = "";
			if (is24Hours) {
				// Locale.US fixes the format, for example 8:05 in 24-hour mode and 8:05 AM
				// otherwise.
				SimpleDateFormat mTimeFormat = new SimpleDateFormat("H:mm",
						Locale.US);
				time = mTimeFormat.format(calendar.getTimeInMillis());
			} else {
				SimpleDateFormat mTimeFormat = new SimpleDateFormat("h:mm aa",
						Locale.US);
				time = mTimeFormat.format(calendar.getTimeInMillis());
			}

			return time;
		}
	}
}
