/*
 * Final receiver of the ordered UPDATEPOWERSTATUSDISCONNECT broadcast from
 * OnPowerDisconnectReceiver; it reads the result code and acts on nothing.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class DisconnectResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        getResultCode();
    }
}
