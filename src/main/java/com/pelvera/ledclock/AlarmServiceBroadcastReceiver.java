/*
 * Restarts AlarmService to reschedule the next alarm, and starts the widget update service through
 * its UPDATE action, on each broadcast it receives.
 */
package com.pelvera.ledclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ApplicationBase.LogThis("AlarmServiceBroadcastReceiver Hit");
		Intent service = new Intent(context, AlarmService.class);	    
		context.startService(service);
		
		Intent update = new Intent("com.pelvera.ledclock.widget.action.UPDATE");
		context.startService(update);
	}
}
