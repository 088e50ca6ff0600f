package countdown;

import android.os.CountDownTimer;

import com.app.norronia.dialog.MathProblemDialogFragment;

import io.reactivex.ObservableEmitter;

/**
 * The 15-second quiet time of a math problem: each second emits the seconds left, shown in the
 * fragment's countdown text and progress bar, and the end completes the stream.
 */
public final class ProblemCountdown extends CountDownTimer {
    public final ObservableEmitter<Long> emitter;

    public ProblemCountdown(MathProblemDialogFragment fragment, ObservableEmitter<Long> emitter) {
        super(15000L, 1000L);
        this.emitter = emitter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        emitter.onNext(millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        emitter.onComplete();
    }
}
