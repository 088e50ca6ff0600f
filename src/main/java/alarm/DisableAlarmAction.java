package alarm;

import java.util.concurrent.Callable;

/**
 * Disables the stored alarm with the given id.
 */
public final class DisableAlarmAction implements Callable<Object> {

    public final AlarmHandler handler;
    public final long alarmId;

    public DisableAlarmAction(AlarmHandler handler, long alarmId) {
        this.handler = handler;
        this.alarmId = alarmId;
    }

    @Override
    public Object call() {
        handler.disableAlarm(handler.getAlarm(alarmId));
        return 0;
    }
}
