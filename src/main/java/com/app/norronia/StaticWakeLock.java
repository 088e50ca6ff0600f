/*
 * Holds one process-wide partial wake lock that keeps the CPU running while the screen may be off;
 * lockOn creates the lock once and acquires it, and lockOff releases it.
 */
package com.app.norronia;

import android.content.Context;
import android.os.PowerManager;

public class StaticWakeLock {
    
	private static PowerManager.WakeLock wakeLock; 
	
	public static void lockOn(Context context) {
		
		PowerManager powerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		
		if(wakeLock == null){
			wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
		}
		
		// The lock is reference counted by default, so each lockOn needs a matching lockOff before
		// the CPU may sleep.
		wakeLock.acquire();
		
		NorroNiaApplication.log("Wakelock Aquired");
	}
	
	public static void lockOff(@SuppressWarnings("unused") Context context){
		try {
			if(wakeLock != null) {
			    wakeLock.release();
			}
			
			NorroNiaApplication.log("Wakelock Released");
			
		} catch (Exception e) {
			// Releasing more times than acquired throws a RuntimeException, which is caught and
			// logged here.
			e.printStackTrace();
			NorroNiaApplication.log("Problem releasing Wakelock: " + e.getMessage());
		}
	}
}
