/*
 * Holds a single process-wide partial wake lock, created on first use and shared between lockOn
 * and lockOff. Each call to either method writes a line through ApplicationBase.LogThis.
 */
package com.pelvera.commonclock;

import android.content.Context;
import android.os.PowerManager;

public class StaticWakeLock {
    /**
     * Shared by both methods; stays null until lockOn first runs.
     */
    private static PowerManager.WakeLock wakeLock = null;
    
    public static void lockOn(Context context){
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // The lock is created once and reused, so later lockOn calls acquire the same
            // instance.
            if (wakeLock==null){
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
            }
            wakeLock.acquire();
            ApplicationBase.LogThis("Wakelock Aquired");
    }
 
    public static void lockOff(Context context){
            try{
	            // Release is attempted only when a lock exists; any exception from release is
	            // caught and logged.
	            if(wakeLock==null){
	            }
	            else
	            {
	                wakeLock.release();
	            }
	            ApplicationBase.LogThis("Wakelock Released");
            }
            catch (Exception e)
            {
                    e.printStackTrace();
                    ApplicationBase.LogThis("Problem releasing Wakelock: " + e.getMessage());
            }
    }
}
