package alarm;

import com.app.norronia.model.Alarm;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Hands on the alarm list already loaded and sorted by the caller.
 */
public final class AlarmListCallable implements Callable<Object> {

    public final List<Alarm> alarms;

    public AlarmListCallable(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    @Override
    public Object call() {
        return alarms;
    }
}
