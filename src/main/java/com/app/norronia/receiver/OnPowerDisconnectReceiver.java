/*
 * Runs when its broadcast arrives. If the "7_autoStop" preference is on (it defaults to off), it
 * forwards the event as an ordered UPDATEPOWERSTATUSDISCONNECT broadcast, with
 * DisconnectResultReceiver as the final receiver, initial code 0 and empty initial data.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class OnPowerDisconnectReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "7_autoStop",
                false
        )) {
            context.sendOrderedBroadcast(new Intent("UPDATEPOWERSTATUSDISCONNECT"), null, new DisconnectResultReceiver(), null, 0, "", null);
        }
    }
}
