package alarm;

import com.app.norronia.model.Alarm;

import java.util.concurrent.Callable;

/**
 * Cancels the alarm with the given id (a nap timer, or the alarm a preview inserted once its alert
 * screen has returned): it is disabled when still enabled, then deleted. An id with no row is a
 * no-op.
 */
public final class ClearTimerCallable implements Callable<Object> {

    public final AlarmHandler handler;
    public final long alarmId;

    public ClearTimerCallable(AlarmHandler handler, long alarmId) {
        this.handler = handler;
        this.alarmId = alarmId;
    }

    @Override
    public Object call() {
        Alarm alarm = handler.getAlarm(alarmId);
        if (alarm != null) {
            handler.cancelAlarm(alarm);
        }
        return 0;
    }
}
