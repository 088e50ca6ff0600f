/*
 * Orders alarms by getAlarmDateTime with the latest first: a later a1 gives -1, so sorting puts it
 * ahead, and equal times give 0.
 */
package com.app.norronia;

import com.app.norronia.model.Alarm;

import java.util.Comparator;

public class AlarmComparator implements Comparator<Alarm> {
    @Override
    public int compare(Alarm a1, Alarm a2) {
        if (a1.getAlarmDateTime() > a2.getAlarmDateTime())
            return -1;
        else if (a1.getAlarmDateTime() == a2.getAlarmDateTime())
            return 0;
        return 1;
    }
}
