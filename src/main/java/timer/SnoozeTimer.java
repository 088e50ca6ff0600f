package timer;

import android.os.CountDownTimer;

import com.app.norronia.service.SnoozeService;

import io.reactivex.ObservableEmitter;

/**
 * Counts the snooze down in 1-second ticks. Each tick emits the remaining time as text, and the
 * end of the countdown completes the stream.
 */
public final class SnoozeTimer extends CountDownTimer {
    public final SnoozeService service;
    public final ObservableEmitter<Object> emitter;

    public SnoozeTimer(SnoozeService service, long snoozeDelay, ObservableEmitter<Object> emitter) {
        super(snoozeDelay, 1000);
        this.service = service;
        this.emitter = emitter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        emitter.onNext(service.formatDuration(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        emitter.onComplete();
    }
}
