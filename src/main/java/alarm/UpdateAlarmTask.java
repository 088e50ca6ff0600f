package alarm;

import com.app.norronia.NorroNiaApplication;
import com.app.norronia.model.Alarm;

import java.util.concurrent.Callable;

/**
 * Stores the edited alarm, then enables it again so that the next time follows the new settings.
 * An enabled alarm is disabled first, so its old AlarmManager entry is cancelled and the enabled
 * counter stays right.
 */
public final class UpdateAlarmTask implements Callable<Object> {

    public final AlarmHandler handler;
    public final Alarm alarm;

    public UpdateAlarmTask(AlarmHandler handler, Alarm alarm) {
        this.handler = handler;
        this.alarm = alarm;
    }

    @Override
    public Object call() {
        NorroNiaApplication.log("AlarmHandler: performUpdateAlarm()");
        if (handler.alarmDao == null) {
            handler.alarmDao = NorroNiaApplication.getInstance().getDaoSession().getAlarmDao();
        }
        handler.alarmDao.update(alarm);
        if (alarm.enabled) {
            handler.disableAlarm(alarm);
        }
        handler.enableAlarm(alarm);
        return 0;
    }
}
