package com.pelvera.ledclock;

import android.content.Context;
import android.os.PowerManager;

public class StaticWakeLock {
	private static PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Aquires the CPU processor. Actually it is the screen and display that remains off and the CPU that remains on.
	 */
	public static void lockOn(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A single lock is shared. Wake locks count references by default, so each lockOn needs
		// its own lockOff before the CPU may sleep.
		if(wakeLock == null)
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		
        wakeLock.acquire();
        ApplicationBase.LogThis("Wakelock Aquired");
    }
 
	/**
	 * Releases the CPU processor.
	 */
    public static void lockOff(Context context) {
    	// release() on a lock that is not held throws; the catch logs it.
    	try
    	{
    		if(wakeLock != null)
    			wakeLock.release();
    		
    		ApplicationBase.LogThis("Wakelock Released");
    	}
		catch (Exception e) {
	    	e.printStackTrace();
	    	ApplicationBase.LogThis("Problem releasing Wakelock: "+e.getMessage());
		}    	
    }
}
