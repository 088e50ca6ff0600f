/*
 * Binds alarms to rows of the alarm list layout, showing name, time and either the formatted next
 * alarm date or the repeat days, colored by whether the alarm is active. The LED image in each row
 * toggles its alarm directly: it flips the active flag, saves it to Database, shows a time-until
 * toast when switched on, recolors the row and asks the alarm service to reschedule. The owning
 * activity replaces the list with setAlarms and then calls notifyDataSetChanged.
 */
package com.pelvera.ledclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

	/**
	 * Replaced in the constructor by Database.getAll; getAlarms returns this same list, so
	 * removals made by the caller change what the adapter shows.
	 */
	private List<Alarm> alarms = new ArrayList<Alarm>();

	private Context mContext;
	private Boolean mDisplay24Hours;
	private Typeface mFont;
	private Boolean mChecked;
	private String mDateFormat;
	
	/**
	 * The font is loaded from assets once per adapter and reused for every row.
	 */
	public AlarmListAdapter(Boolean display24Hours, String dateFormat, Context context) {
		alarms = Database.getAll();
		mDisplay24Hours = display24Hours;
		mDateFormat = dateFormat;
		mContext = context;
		mFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
	}

	@Override
	public int getCount() {
		return alarms.size();
	}

	@Override
	public Object getItem(int position) {
		return alarms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the alarm id; callers look up the Alarm through getItem.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused and only inflated when none is offered, so every view is set
		// below to clear values left from the previous alarm.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.alarmlistelement, null);
		}

		// get the alarm
		final Alarm alarm = (Alarm) getItem(position);

		// get the views
		final ImageView alarmActiveIv = (ImageView) view.findViewById(R.id.image_alarm_active);

		final TextView alarmNameView = (TextView) view.findViewById(R.id.textView_alarm_name);
		alarmNameView.setTypeface(mFont);
		final TextView alarmTimeView = (TextView) view.findViewById(R.id.textView_alarm_time);

		if (!alarm.getAlarmName().matches("")) {
			alarmNameView.setText(alarm.getAlarmName());
		} else {
			alarmNameView.setText("");
		}
		alarmTimeView.setText(alarm.getAlarmTimeString(mDisplay24Hours));

		final TextView alarmDaysView = (TextView) view.findViewById(R.id.textView_alarm_days);
		alarmDaysView.setTypeface(mFont);

		// A positive alarm day shows the next alarm time formatted with mDateFormat; zero or less
		// shows the repeat-days text.
		if (alarm.getAlarmDay() > 0) {
			alarmDaysView.setText(DateFormat.format(mDateFormat, alarm.getNextAlarmTime()));
		} else {
			alarmDaysView.setText(alarm.getRepeatDaysString());
		}

		alarmActiveIv.setTag(position);
		if (alarm.getAlarmActive()) {
			alarmActiveIv.setImageResource(R.drawable.pl_led_on);
			alarmNameView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
			alarmTimeView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
			alarmDaysView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
			mChecked = true;
		} else {
			alarmActiveIv.setImageResource(R.drawable.pl_led_off);
			alarmNameView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
			alarmTimeView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
			alarmDaysView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
			mChecked = false;
		}

		alarmActiveIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				// The new state is derived from the alarm's current flag rather than from the row,
				// so repeated taps alternate on and off.
				mChecked = !alarm.getAlarmActive();
				alarm.setAlarmActive(mChecked);
				// Saved before the service call at the end so the rescheduling reads the new
				// state.
				Database.update(alarm);

				if (mChecked) {
					Toast toast = Toast.makeText(mContext, alarm.getTimeUntilNextAlarmMessage(mContext, mDateFormat), Toast.LENGTH_LONG);
					View view = toast.getView();

					view.setBackgroundResource(R.layout.toast);

					toast.show();
				}

				if (mChecked) {
					alarmActiveIv.setImageResource(R.drawable.pl_led_on);
					alarmNameView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
					alarmTimeView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
					alarmDaysView.setTextColor(mContext.getResources().getColor(R.color.DisplayDefault));
				} else {
					alarmActiveIv.setImageResource(R.drawable.pl_led_off);
					alarmNameView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
					alarmTimeView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
					alarmDaysView.setTextColor(mContext.getResources().getColor(R.color.DisabledAlarmTextColour));
				}

				// Reschedules after every toggle, in either direction.
				Alarm.callAlarmService();
			}
		});
		return view;
	}

	public List<Alarm> getAlarms() {
		return alarms;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the view to update.
	 */
	public void setAlarms(List<Alarm> alarms) {
		this.alarms = alarms;
	}

}
