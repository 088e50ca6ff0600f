package state;

import com.app.norronia.adapter.AlarmListAdapter;
import com.app.norronia.model.Alarm;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * True when every alarm in the adapter's list is enabled; nap timers (type 2) are not counted.
 */
public final class AllAlarmsEnabledCallable implements Callable<Boolean> {

    public final AlarmListAdapter adapter;

    public AllAlarmsEnabledCallable(AlarmListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Boolean call() {
        for (Alarm alarm : new ArrayList<>(adapter.alarms)) {
            if (alarm.type != 2 && !alarm.enabled) {
                return false;
            }
        }
        return true;
    }
}
