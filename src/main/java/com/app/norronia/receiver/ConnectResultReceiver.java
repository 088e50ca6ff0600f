/*
 * Final receiver of the ordered UPDATEPOWERSTATUSCONNECT broadcast sent by OnPowerReceiver, which
 * starts that broadcast with result code 0.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.norronia.activity.SplashActivity;

public final class ConnectResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A receiver earlier in the order that sets a nonzero result code cancels the launch;
        // otherwise SplashActivity opens in a new task, which is required when starting an
        // activity from a receiver context.
        if (getResultCode() != 0) {
            return;
        }

        Intent intent2 = new Intent(context, SplashActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
    }
}
