/*
 * Relays a power-disconnect event inside the app, but only when both the pro flag and the
 * auto-stop preference are set. The pro flag falls back to a boolean resource when unset, while
 * auto-stop defaults to false.
 */
package com.pelvera.commonclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvera.ledclock.R;

public class OnPowerDisconnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // only pro users with auto-stop enabled get notified of the power disconnect
        if(mPrefs.getBoolean(context.getString(R.string.prefkey_isPro),
                context.getResources().getBoolean(R.bool.isProDefault))
                && mPrefs.getBoolean(context.getString(R.string.prefkey_autoStop),false)){

            Intent i = new Intent("UPDATEPOWERSTATUSDISCONNECT");
            // Sent as an ordered broadcast with initial code 0 and empty data; the anonymous
            // result receiver runs after every other receiver of the action.
            context.sendOrderedBroadcast(i, null, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    getResultCode();
                }
            }, null, 0, "", null);
        }
    }
}
