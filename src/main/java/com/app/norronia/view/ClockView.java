/*
 * Draws a clock face with hour and minute text, a seconds counter, date, weekday and AM/PM
 * markers. The time and seconds texts each have a background copy whose alpha setUnlitIntensity
 * controls. Callers push full updates through setTime, and between those updates a self-reposting
 * TickTask advances the seconds text once a second on the view's handler. The 12- or 24-hour mode
 * is read once in the constructor and fixes both the time pattern and the AM/PM visibility. Butter
 * Knife fills the view fields on construction, and onDetachedFromWindow clears them after stopping
 * the tick.
 */
package com.app.norronia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockView extends RelativeLayout {

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.txtAM)
    TextView txtAM;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtDay)
    TextView txtDay;

    @BindView(R.id.txtPM)
    TextView txtPM;

    @BindView(R.id.txtSeconds)
    TextView txtSeconds;

    @BindView(R.id.txtSecondsBG)
    TextView txtSecondsBG;

    @BindView(R.id.txtTime)
    TextView txtTime;

    @BindView(R.id.txtTimeBG)
    TextView txtTimeBg;

    public Typeface typeface;
    public final boolean is24Hour;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat dayFormat;
    public int seconds;
    public final View inflatedView;
    public final Unbinder unbinder;
    /**
     * When false, setTime leaves the seconds value and text untouched.
     */
    public boolean secondsEnabled = true;
    /**
     * A single shared instance, so removeCallbacks(tickTask) can cancel whichever tick is pending.
     */
    public final TickTask tickTask = new TickTask();

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflatedView = View.inflate(context, R.layout.clockview, this);
        unbinder = ButterKnife.bind(this, inflatedView);

        // Seeds the tick counter from the wall clock so the first tick shows the next second.
        seconds = Calendar.getInstance().get(Calendar.SECOND);
        is24Hour = DateFormat.is24HourFormat(getContext());

        if (is24Hour) {
            txtAM.setVisibility(View.GONE);
            txtPM.setVisibility(View.GONE);
            // HH gives 00–23; the hh pattern below gives 01–12 and leaves the half of the day to
            // the AM/PM labels.
            timeFormat = new SimpleDateFormat("HH:mm");
        } else {
            txtAM.setVisibility(View.VISIBLE);
            txtPM.setVisibility(View.VISIBLE);
            timeFormat = new SimpleDateFormat("hh:mm");
        }

        dayFormat = new SimpleDateFormat("EEE");
        dateFormat = new SimpleDateFormat("d MMMM yyyy");
        // Starts the one-second tick chain; each run reposts itself.
        postDelayed(tickTask, 1000L);

    }

    /**
     * A fade-out only hides the view when its animation ends, so fadeIn resets alpha and
     * visibility itself and clears the listener that fadeOut installed.
     */
    public static void fadeIn(final View txt) {
        txt.setAlpha(0f);
        txt.setVisibility(View.VISIBLE);

        txt.animate()
                .alpha(1f)
                .setDuration(325)
                .setListener(null);
    }

    /**
     * Fades to transparent over 325 ms and only then sets GONE, so the view keeps its layout space
     * during the fade.
     */
    public static void fadeOut(final View txt) {
        txt.animate()
                .alpha(0f)
                .setDuration(325)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        txt.setVisibility(View.GONE);
                    }
                });
    }

    public final void showDateAndDay() {
        fadeIn(txtDate);
        fadeIn(txtDay);
        fadeIn(divider);
    }

    public final void hideDateAndDay() {
        fadeOut(txtDate);
        fadeOut(txtDay);
        fadeOut(divider);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain before unbind nulls txtSeconds, which TickTask writes to.
        getHandler().removeCallbacks(tickTask);
        unbinder.unbind();
    }

    /**
     * Only the lit time text changes; the alpha of the background copy is set separately by
     * setUnlitIntensity.
     */
    public void setBrightness(float brightness) {
        txtTime.setAlpha(brightness);
    }

    public void setColour(int colour) {
        txtTime.setTextColor(colour);
        txtTimeBg.setTextColor(colour);
        txtDate.setTextColor(colour);
        txtDay.setTextColor(colour);
        txtAM.setTextColor(colour);
        txtPM.setTextColor(colour);
        divider.setBackgroundColor(colour);
        txtSeconds.setTextColor(colour);
        txtSecondsBG.setTextColor(colour);
    }

    /**
     * Redraws with the current time at once, so the new face appears without waiting for the next
     * update.
     */
    public void setFont(Typeface typeface) {
        this.typeface = typeface;
        txtTime.setTypeface(this.typeface);
        txtTimeBg.setTypeface(this.typeface);
        txtSeconds.setTypeface(this.typeface);
        txtSecondsBG.setTypeface(this.typeface);
        setTime(Calendar.getInstance());
    }

    public void setSecondsEnabled(boolean secondsEnabled) {
        this.secondsEnabled = secondsEnabled;
        if (!secondsEnabled) {
            txtSeconds.setVisibility(View.GONE);
            txtSecondsBG.setVisibility(View.GONE);
            try {
                getHandler().removeCallbacks(tickTask);
            } catch (Exception ex) {
                // No handler while the view is not attached
            }
        } else {
            // Resyncs the counter to the wall clock, because the tick chain was cancelled while
            // seconds were off.
            this.seconds = Calendar.getInstance().get(Calendar.SECOND);
            txtSeconds.setVisibility(View.VISIBLE);
            txtSecondsBG.setVisibility(View.VISIBLE);
            // Drop any pending tick so only one tick chain runs
            removeCallbacks(tickTask);
            post(tickTask);
        }
    }

    /**
     * Sizes are raw pixels, not scaled sp, and apply only to the main time and its background
     * copy.
     */
    public void setSize(float size) {
        txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        txtTimeBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTime(Calendar time) {
        if (secondsEnabled) {
            seconds = time.get(Calendar.SECOND);
            txtSeconds.setText(String.format("%02d", seconds));
        }

        // Replaces a leading zero with a space: in 24-hour mode for hours 0–9, and in 12-hour mode
        // for hours 1–9 and 13–21, whose hh output is 01–09. For example 14:05 formats as 02:05
        // and shows as " 2:05", while 00:30 in 12-hour mode formats as 12:30 and is left as is.
        // The && terms bind before ||, so each mode has its own check.
        if (is24Hour && time.get(Calendar.HOUR_OF_DAY) < 10 || !is24Hour && ((time.get(Calendar.HOUR_OF_DAY) > 0 && time.get(Calendar.HOUR_OF_DAY) < 10) || (time.get(Calendar.HOUR_OF_DAY) >= 13 && time.get(Calendar.HOUR_OF_DAY) < 22))) {
            txtTime.setText(" " + timeFormat.format(time.getTime()).substring(1));
        } else {
            txtTime.setText(timeFormat.format(time.getTime()));
        }

        txtDate.setText(dateFormat.format(time.getTime()));
        txtDay.setText(dayFormat.format(time.getTime()));

        if (!is24Hour) {
            // Both labels stay visible; the current half of the day is shown at full alpha and the
            // other is dimmed to 0.4.
            if (time.get(Calendar.HOUR_OF_DAY) < 12) {
                txtAM.setAlpha(1f);
                txtPM.setAlpha(0.4f);
            } else {
                txtPM.setAlpha(1f);
                txtAM.setAlpha(0.4f);
            }
        }
    }

    public void setUnlitIntensity(float alpha) {
        // At zero the background copy becomes INVISIBLE and keeps its space; any positive alpha
        // shows it.
        if (alpha > 0) {
            txtTimeBg.setVisibility(View.VISIBLE);
        } else {
            txtTimeBg.setVisibility(View.INVISIBLE);
        }

        txtTimeBg.setAlpha(alpha);
        txtSecondsBG.setAlpha(alpha);
    }

    /**
     * Reposts itself first, so each run schedules the next. The counter only adds one and wraps 59
     * to 0 without reading the clock, so any drift from delayed posts lasts until setTime or
     * setSecondsEnabled(true) reads the real second again.
     */
    class TickTask implements Runnable {
        @Override
        public void run() {
            postDelayed(tickTask, 1000L);
            seconds++;
            if (seconds > 59) {
                seconds = 0;
            }
            txtSeconds.setText(String.format("%02d", seconds));
        }
    }
}
