package com.pelvera.ledclock;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Dialog preference holding a percentage from 0 to 100 (an alarm's maximum volume), chosen on a
 * slider.
 */
public class SeekbarPreference extends DialogPreference {
	private SeekBar seekBar = null;
	private int value = 100;

	public SeekbarPreference(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
		setPositiveButtonText(R.string.timepicker_set);
		setNegativeButtonText(R.string.timepicker_cancel);
	}

	public void SetValue(int value) {
		this.value = value;
		setSummary(value + "%");
	}

	public int GetValue() {
		return value;
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		return seekBar;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		seekBar.setProgress(value);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult && callChangeListener(seekBar.getProgress())) {
			SetValue(seekBar.getProgress());
		}
	}
}
