package com.pelvera.ledclock;

import android.content.Context;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Dialog preference for an alarm's one-off date. It stays unset until a date is picked; the
 * summary then shows the date in the custom date format.
 */
public class DatePreference extends DialogPreference {
	private DatePicker picker = null;
	private Calendar calendar = Calendar.getInstance();
	private boolean isSet;
	private String dateFormat = "dd MMM yyyy";
	private OnSetListener onSetListener;

	public interface OnSetListener {
		void onSet();
	}

	public DatePreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		setPositiveButtonText(R.string.timepicker_set);
		setNegativeButtonText(R.string.timepicker_cancel);
	}

	public void setOnSetListener(OnSetListener listener) {
		onSetListener = listener;
	}

	public void SetCustomDateFormat(String format) {
		dateFormat = format;
	}

	/**
	 * Sets the date shown and marks it as set.
	 */
	public void SetCustomDate(long time) {
		calendar.setTimeInMillis(time);
		SetIsSet(true);
		setSummary(DateFormat.format(dateFormat, calendar));
	}

	public void SetIsSet(boolean value) {
		isSet = value;
	}

	public boolean GetIsSet() {
		return isSet;
	}

	public int GetDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int GetMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public int GetYear() {
		return calendar.get(Calendar.YEAR);
	}

	@Override
	protected View onCreateDialogView() {
		picker = new DatePicker(getContext());
		return picker;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		picker.clearFocus();

		if (positiveResult) {
			calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
			SetCustomDate(calendar.getTimeInMillis());
			if (onSetListener != null) {
				onSetListener.onSet();
			}
		}
	}
}
