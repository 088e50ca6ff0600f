/*
 * Shows the next alarm as a formatted clock time plus a localized countdown such as "1 hours, 30
 * minutes", with a bell icon, or a none message when showNoAlarm is called. The constructor
 * inflates the layout into this view and has Butter Knife fill the annotated fields.
 * onDetachedFromWindow nulls those fields again, so the setters work only while the bindings are
 * held. setAlarm computes both texts from the alarm timestamp against the current clock once per
 * call, so the countdown only changes when a caller calls it again.
 */
package com.app.norronia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;

import alarm.AlarmHandler;
import com.app.norronia.model.Alarm;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlarmView extends ConstraintLayout {

    @BindView(R.id.bellView)
    ImageView bellView;

    @BindView(R.id.nextAlarmTimeTextView)
    TextView nextAlarmTimeTextView;

    @BindView(R.id.circular_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.timeTillNextAlarmTextView)
    TextView timeTillNextAlarmTextView;

    public final View inflatedView;
    public final Unbinder unbinder;
    public final Context context;
    public String timeRemainingText;
    public final AlarmHandler timeFormatter;
    public String alarmText;

    public AlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflatedView = inflate(context, R.layout.alarmview, this);
        unbinder = ButterKnife.bind(this, inflatedView);
        // Alarm time strings come from the application-wide AlarmHandler instance, not from this
        // view's context.
        timeFormatter = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        this.context = context;

        // The progress bar gets a 0–100 range and is hidden; nothing else in this class shows it
        // or sets its progress.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * INVISIBLE rather than GONE keeps the countdown and bell holding their space in the layout.
     */
    public final void showNoAlarm() {
        nextAlarmTimeTextView.setText(R.string.alarm_none);
        timeTillNextAlarmTextView.setVisibility(View.INVISIBLE);
        bellView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    /**
     * Splits the remaining interval into whole hours, the minutes left after those hours, and the
     * seconds left after whole minutes; e.g. 5,430,000 ms gives 1 h, 90 - 60 = 30 min and 5,430 -
     * 5,400 = 30 s, and since hours > 0 only hours and minutes are shown. Under one hour it shows
     * minutes and seconds, and under one minute seconds only. A negative interval fails both
     * checks and falls to the seconds-only text.
     */
    public void setAlarm(Alarm alarm) {
        alarmText = timeFormatter.formatAlarmTime(alarm.alarmDateTime);

        //Milliseconds from now till the next alarm
        final long timeTillAlarmInMillis = alarm.alarmDateTime - Calendar.getInstance().getTimeInMillis();

        // Each unit label follows a %d placeholder, and String.format fills in the number using
        // the default locale.
        final String hoursText = "%d " + context.getResources().getString(R.string.hours);
        final String minsText = "%d " + context.getResources().getString(R.string.minutes);
        final String secondsText = "%d " + context.getResources().getString(R.string.seconds);

        //1. Calculate hours
        long hours = TimeUnit.MILLISECONDS.toHours(timeTillAlarmInMillis);

        //2. Calculate minutes
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeTillAlarmInMillis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeTillAlarmInMillis));

        //3. Calculate seconds
        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeTillAlarmInMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeTillAlarmInMillis));

        //4. Format the time remaining string
        if (hours > 0) {
            timeRemainingText = String.format(Locale.getDefault(), hoursText + ", " + minsText, hours, minutes);
        } else if (minutes > 0) {
            timeRemainingText = String.format(Locale.getDefault(), minsText + ", " + secondsText, minutes, seconds);
        } else {
            timeRemainingText = String.format(Locale.getDefault(), secondsText, seconds);
        }

        timeTillNextAlarmTextView.setVisibility(View.VISIBLE);
        bellView.setVisibility(View.VISIBLE);

        //5. Set time text
        nextAlarmTimeTextView.setText(alarmText != null ? alarmText : getResources().getString(R.string.alarm_none));

        //Set time till next alarm text
        timeTillNextAlarmTextView.setText(timeRemainingText != null ? getResources().getString(R.string.sleep_time_remaining) + ": " + timeRemainingText : "");

        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -8);
        cal.getTimeInMillis();
    }

    /**
     * The bell is tinted through a colour filter, since an ImageView has no text colour.
     */
    public void setColour(int colour) {
        nextAlarmTimeTextView.setTextColor(colour);
        timeTillNextAlarmTextView.setTextColor(colour);
        bellView.setColorFilter(colour);
    }
}
