/*
 * Runs the countdown shown on a math problem dialog from an Rx stream of Long values. Each value
 * is shown both as text and as the progress bar position. On completion the countdown is hidden,
 * the alarm activity's media player is prepared asynchronously and vibration starts. Errors are
 * only logged.
 */
package com.app.norronia.dialog;

import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import alarm.VibrationPattern;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.AlertActivity;

public final class MathProblemObserver implements Observer<Object> {

    /**
     * MathProblemDialogFragment instance
     */
    public final MathProblemDialogFragment fragment;

    /**
     * Creates a new MathProblemObserver instance.
     *
     * @param fragment MathProblemDialogFragment instance.
     */
    public MathProblemObserver(final MathProblemDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
        // Set the disposable for the countdown.
        fragment.disposable = disposable;
    }

    @Override
    public void onComplete() {
        // hide the countdown
        fragment.countdownTextView.setVisibility(View.GONE);

        // start playback
        final AlertActivity activity = fragment.alarmActivity;
        // Any exception from preparing playback is caught and printed, so the vibration step below
        // still runs.
        try {
            NorroNiaApplication.log("AlertActivity: startPlayback()");
            activity.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // start vibration pattern
        final Vibrator vibrator = fragment.alarmActivity.vibrator;
        if (vibrator != null) {
            // A repeat index of 1 loops the pattern from its second element until the vibrator is
            // cancelled.
            vibrator.vibrate(VibrationPattern.PATTERN, 1);
        }
    }

    @Override
    public void onNext(final Object object) {
        // Show the remaining countdown value.
        final Long value = (Long) object;
        fragment.countdownTextView.setText(Long.toString(value));
        // The Long is narrowed to int, so the bar's maximum must use the same units as the
        // countdown values.
        fragment.progressBar.setProgress(value.intValue());
    }

    @Override
    public void onError(final Throwable e) {
        Log.e("MathProblemDialog", String.valueOf(e.getLocalizedMessage()));
    }

}
