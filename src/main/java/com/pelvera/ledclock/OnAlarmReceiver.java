/*
 * Decides whether a scheduled alarm intent should ring. It takes a wake lock, reads the alarm id
 * (sent as a string) and the snooze flag, and loads the alarm from the database. An active alarm
 * rings when it is not from a snooze, or when it is from a snooze and still marked snoozed.
 * Ringing sends an ordered ACTIVATEALARM broadcast starting at RESULT_CANCELED. If that result
 * survives to the final receiver, ClockDisplay is started; when nothing rings, the wake lock is
 * released.
 */
package com.pelvera.ledclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.norronia.StaticWakeLock;
import com.app.norronia.activity.ClockDisplay;
import com.pelvera.commonclock.AlarmDBAdapter;
import com.pelvera.commonclock.AlarmItem;

public class OnAlarmReceiver extends BroadcastReceiver {
	Boolean alarmCameFromSnooze;
	Boolean alarmShouldActivate;
	@Override
    public void onReceive(Context context, Intent intent) {
		StaticWakeLock.lockOn(context);
		Bundle bundle = intent.getExtras();
		// The id travels as a string extra; parseInt throws on a non-numeric value.
		int alarmId = Integer.parseInt(bundle.getString("alarmId"));
		
		Log.w("Alarm", "Received Alarm Intent for id " + alarmId);
		
		// getBoolean yields false when the extra is absent, so an ordinary scheduled alarm counts
		// as not snoozed.
		alarmCameFromSnooze = bundle.getBoolean("snoozed");
		// Should the app start or not?
		AlarmDBAdapter dbAdapter = new AlarmDBAdapter(context);
		dbAdapter.open();
		AlarmItem _alarm = dbAdapter.getAlarmItem(alarmId);
		dbAdapter.close();
		// Cleared first so that only the checks below can enable ringing.
		alarmShouldActivate = false;
		
		
		if(_alarm != null && _alarm.getAlarmActive()) {
			if(!(alarmCameFromSnooze)) {
				alarmShouldActivate = true;
			} else {
				// A snooze wake-up rings only if the stored alarm is still marked snoozed.
				if(alarmCameFromSnooze && _alarm.getAlarmIsSnoozed()) {
					alarmShouldActivate = true;
				}
			}
		}
		
		
		if(alarmShouldActivate) {
			Intent i = new Intent("ACTIVATEALARM");
			// Sent back out as a string, matching how it was read above.
			i.putExtra("alarmId", String.valueOf(alarmId));
			
			context.sendOrderedBroadcast(i, null, new BroadcastReceiver() {

				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Any earlier receiver that set a different result code keeps a new activity
					// from being started here.
					int result = getResultCode();
					if(result == Activity.RESULT_CANCELED) {
						// Not Active, start new
						Log.w("Digital Alarm Clock", "Activity not active, starting new activity");
						// Start the activity normally
						StartApplication(context, String.valueOf(alarmId));
					}
					
				}
			}, null, Activity.RESULT_CANCELED, "", null);
		} else {
			// Nothing rings, so the CPU wake lock taken above is let go here.
			StaticWakeLock.lockOff(context);
		}
		
	}

	public void StartApplication(Context context, String message) {
		Log.w("Digital Alarm Clock", "Specific alarm receiver hit");
		Intent i = new Intent(context, ClockDisplay.class);
		i.putExtra("alarmId", message);
		// The context here is not an activity, so starting an activity needs a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);	    
	}

}
