package observers;

import com.app.norronia.NorroNiaApplication;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives the id of the first default alarm created on first launch; only logs the outcome.
 */
public class AlarmTone implements SingleObserver<Long> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Long id) {
        NorroNiaApplication.log(getClass().getSimpleName() + ": default alarm " + id + " created");
    }

    @Override
    public void onError(Throwable e) {
        NorroNiaApplication.log(getClass().getSimpleName() + ": " + e.getMessage());
    }
}
