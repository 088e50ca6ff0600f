/*
 * Reacts to its own broadcast action by reading the current battery state and reporting the charge
 * to a listener as a percentage.
 */
package com.app.norronia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryUpdateReceiver extends BroadcastReceiver
{
    public static final String ACTION = "com.app.norronia.action.BATTERY_UPDATE";

    private BatteryLevelListener listener;

    public BatteryUpdateReceiver(BatteryLevelListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent,
        // so nothing stays registered and nothing needs unregistering.
        Intent i = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // level is battery level and scale is the totalBatteryLevel
        int level = i.getIntExtra("level", -1);
        // Both extras fall back to -1, which the check below treats as unknown. For example, level
        // 45 on scale 60 reports 45 / 60 * 100 = 75.0.
        int scale = i.getIntExtra("scale", -1);

        // percentage, or 50 when the level is unknown
        if(level != -1 && scale != -1)
            listener.onBatteryLevelChanged(((float)level / (float)scale) * 100.0f);
        else listener.onBatteryLevelChanged(50);

    }

    public interface BatteryLevelListener
    {
        void onBatteryLevelChanged(float level);
    }
}
