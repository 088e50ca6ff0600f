/*
 * Starts AlarmService for any intent it receives, so the service rebuilds the scheduled alarm and
 * notification; the intent's content is ignored.
 */
package com.pelvera.commonclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmServiceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationBase.LogThis("AlarmServiceBroadcastReceiver Hit");
        Intent serviceIntent = new Intent(context, AlarmService.class);
        context.startService(serviceIntent);
    }

}
