package alarm;

import com.app.norronia.model.Alarm;

import java.util.concurrent.Callable;

/**
 * Disables every enabled alarm; nap timers (type 2) are left as they are.
 */
public final class DisableAllCallable implements Callable<Object> {

    public final AlarmHandler handler;

    public DisableAllCallable(AlarmHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object call() {
        for (Alarm alarm : handler.alarmDao.loadAll()) {
            if (alarm.enabled && alarm.type != 2) {
                handler.disableAlarm(alarm);
            }
        }
        return 0;
    }
}
