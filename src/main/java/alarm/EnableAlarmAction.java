package alarm;

import java.util.concurrent.Callable;

/**
 * Enables the stored alarm with the given id.
 */
public final class EnableAlarmAction implements Callable<Object> {

    public final AlarmHandler handler;
    public final long alarmId;

    public EnableAlarmAction(AlarmHandler handler, long alarmId) {
        this.handler = handler;
        this.alarmId = alarmId;
    }

    @Override
    public Object call() {
        handler.enableAlarm(handler.getAlarm(alarmId));
        return 0;
    }
}
