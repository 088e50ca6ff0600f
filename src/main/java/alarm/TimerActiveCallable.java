package alarm;

import com.app.norronia.model.AlarmDao;

import java.util.concurrent.Callable;

/**
 * True while an enabled nap timer (type 2) is stored.
 */
public final class TimerActiveCallable implements Callable<Boolean> {

    public final AlarmHandler handler;

    public TimerActiveCallable(AlarmHandler handler) {
        this.handler = handler;
    }

    @Override
    public Boolean call() {
        return !handler.alarmDao.queryBuilder()
                .where(AlarmDao.Properties.Type.eq(2), AlarmDao.Properties.Enabled.eq(true))
                .limit(1).list().isEmpty();
    }
}
