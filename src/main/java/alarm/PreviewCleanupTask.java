package alarm;

import com.app.norronia.model.Alarm;

import java.util.concurrent.Callable;

/**
 * Removes the alarm that a preview inserted, once the preview's alert screen has returned.
 */
public final class PreviewCleanupTask implements Callable<Object> {

    public final AlarmHandler handler;
    public final long alarmId;

    public PreviewCleanupTask(AlarmHandler handler, long alarmId) {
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
