/*
 * Sorts alarms by next trigger time, latest first: a later lhs returns -1, equal times 0, and an
 * earlier lhs 1.
 */
package com.pelvera.ledclock;

import java.util.Comparator;

public class AlarmComparator implements Comparator<Alarm>{
	
	@Override
	public int compare(Alarm lhs, Alarm rhs) {
		return lhs.getNextAlarmTime().getTimeInMillis() > rhs.getNextAlarmTime().getTimeInMillis() ? -1 : (lhs.getNextAlarmTime().getTimeInMillis() == rhs.getNextAlarmTime().getTimeInMillis() ? 0 : 1);
	}

}
