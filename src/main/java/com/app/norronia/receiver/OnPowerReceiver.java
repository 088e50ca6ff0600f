/*
 * Runs when its broadcast arrives. If the "7_autoStart" preference is on (it defaults to off), it
 * sends an ordered UPDATEPOWERSTATUSCONNECT broadcast starting at code 0; ConnectResultReceiver
 * opens the splash screen if the code is still 0 at the end.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class OnPowerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "7_autoStart",
                false
        )) {
            context.sendOrderedBroadcast(new Intent("UPDATEPOWERSTATUSCONNECT"), null, new ConnectResultReceiver(), null, 0, "", null);
        }
    }
}
