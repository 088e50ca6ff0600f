package alarm;

import com.app.norronia.model.Alarm;

import java.util.concurrent.Callable;

/**
 * Enables every disabled alarm; nap timers (type 2) are left as they are.
 */
public final class EnableAllCallable implements Callable<Object> {

    public final AlarmHandler handler;

    public EnableAllCallable(AlarmHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object call() {
        for (Alarm alarm : handler.alarmDao.loadAll()) {
            if (!alarm.enabled && alarm.type != 2) {
                handler.enableAlarm(alarm);
            }
        }
        return 0;
    }
}
