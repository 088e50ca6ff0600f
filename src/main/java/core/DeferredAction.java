package core;

import com.app.norronia.activity.AlertActivity;

/**
 * Timeout task of the alert screen (variant 1): it dismisses the ringing alarm. The screen removes
 * it when paused.
 */
public final class DeferredAction implements Runnable {
    public final AlertActivity activity;
    public final int variant;

    public DeferredAction(AlertActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public void run() {
        activity.dismissAlarm();
    }
}
