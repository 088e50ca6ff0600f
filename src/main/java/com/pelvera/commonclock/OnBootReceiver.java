/*
 * Whenever this receiver gets a broadcast, it asks AlarmHelper to schedule the next alarm with the
 * alarm manager. It then shows a long toast naming that alarm, or a no-alarm toast when the helper
 * returns null; any exception is swallowed.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class OnBootReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			Log.w("Digital Alarm Clock", "Boot Receiver loaded");

			String alarm = AlarmHelper.AddNextAlarmToManager(context);

			Log.w("Alarm", "Boot Receiver, added next alarm to alarmmanager");

			// A null result means nothing was scheduled; otherwise the returned text is appended
			// to the localized next-alarm prefix.
			if (alarm != null) {
				String displayText = context.getString(R.string.alarms_nextalarm) + alarm;
				Log.w("Digital Alarm Clock", "Boot Receiver - Next Alarm: " + alarm);
				Toast.makeText(context, displayText, Toast.LENGTH_LONG).show();
			} else {
				Log.w("Digital Alarm Clock", "Boot Receiver - No Alarms Set");
				Toast.makeText(context, context.getString(R.string.alarms_noalarm), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// Failures at boot are ignored
		}

	}
}
