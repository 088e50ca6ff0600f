/*
 * Counts down the nap time in one-second ticks. On each tick it pushes a readable remaining-time
 * string to an RxJava emitter, and when the time runs out it completes the emitter. The unit words
 * come from the adapter context's string resources, each placed after a %d placeholder.
 */
package com.app.norronia.adapter;

import android.content.Context;
import android.os.CountDownTimer;

import com.pelvera.ledclock.R;

import io.reactivex.ObservableEmitter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class NapTimerCountDown extends CountDownTimer
{
    public final AlarmListAdapter adapter;
    public final ObservableEmitter<String> callback;

    public NapTimerCountDown(AlarmListAdapter adapter, long millisInFuture, ObservableEmitter<String> callback)
    {
        // Ticks every 1000 ms until millisInFuture has elapsed.
        super(millisInFuture, 1000L);
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        Context context = this.adapter.context;
        String hour = "%d " + context.getResources().getString(R.string.hour);
        String minutes = "%d " + context.getResources().getString(R.string.minutes);
        String seconds = "%d " + context.getResources().getString(R.string.seconds);
        // millis holds the whole hours left. mins and secs are what remains after removing whole
        // hours and whole minutes: 3,725,000 ms gives 1, 2 and 5.
        long millis = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        String timeString;
        // With at least an hour left, seconds are dropped and the example above reads "1 <hour>, 2
        // <minutes>". Under an hour shows minutes and seconds, and under a minute only seconds.
        if (millis > 0)
        {
            timeString = String.format(Locale.getDefault(), hour + ", " + minutes, millis, mins);
        }
        else if (mins > 0)
        {
            timeString = String.format(Locale.getDefault(), minutes + ", " + seconds, mins, secs);
        }
        else
        {
            timeString = String.format(Locale.getDefault(), seconds, secs);
        }

        this.callback.onNext(timeString);
    }

    @Override
    public void onFinish()
    {
        // Completing the stream makes NapTimerObserver remove the first list entry.
        this.callback.onComplete();
    }
}
