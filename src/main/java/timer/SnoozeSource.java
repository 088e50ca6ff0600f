package timer;

import com.app.norronia.service.SnoozeService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Source of the snooze countdown: each subscription starts a new {@link SnoozeTimer} for the
 * service's snooze delay and keeps it in the service, so cancelling the snooze can stop it.
 */
public final class SnoozeSource implements ObservableOnSubscribe<Object> {
    public final SnoozeService service;
    public final long snoozeDelay;

    public SnoozeSource(SnoozeService service, long snoozeDelay) {
        this.service = service;
        this.snoozeDelay = snoozeDelay;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        service.countDownTimer = new SnoozeTimer(service, snoozeDelay, emitter);
        service.countDownTimer.start();
    }
}
