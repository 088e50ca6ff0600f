/*
 * Handles phone-state broadcasts. It registers a listener that only logs call-state changes. When
 * the broadcast reports ringing, the user is pro or in a trial, and call notification is enabled,
 * it sends an ordered CALLRECEIVE broadcast.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.ApplicationBase;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class OnPhoneStateChangeReceiver extends BroadcastReceiver 
{
	/**
	 * Set anew on every onReceive; true only when the intent's EXTRA_STATE is the ringing state,
	 * so off-hook and idle broadcasts never notify.
	 */
	private boolean notify;
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	ApplicationBase.LogThis("OnPhoneStateChangeBroadcastReceive: onReceive");
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	notify = TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	// Each broadcast registers another listener with TelephonyManager; its callback only
    	// writes the call state to the log and plays no part in the notification decision.
    	tm.listen(new PhoneStateListener()
    	{
    		@Override
    		public void onCallStateChanged(int state, String incomingNumber) {
    			switch (state) {
    				case TelephonyManager.CALL_STATE_IDLE:
    					ApplicationBase.LogThis("IDLE");
    					break;
    				case TelephonyManager.CALL_STATE_OFFHOOK:
    					ApplicationBase.LogThis("OFFHOOK");
    					break;
    				case TelephonyManager.CALL_STATE_RINGING:
    					ApplicationBase.LogThis("RINGING");
    					break;
    				default:
    					ApplicationBase.LogThis("Default: " + state);
    					break;
    			}
    		}
     	}, PhoneStateListener.LISTEN_CALL_STATE);
    	
    	// Pro status falls back to the isProDefault resource when no preference is stored; call
    	// notification stays off unless its preference was saved as true.
    	if(notify &&
    			(Trial.isInTrial() ||
    				prefs.getBoolean(context.getString(R.string.prefkey_isPro),
    				context.getResources().getBoolean(R.bool.isProDefault)))
    			&&
    			prefs.getBoolean(context.getString(R.string.prefkey_notifyCall), false))
    	{
	    	Intent i = new Intent("CALLRECEIVE");
			context.sendOrderedBroadcast(i, null, new BroadcastReceiver()
				{
					@Override
					public void onReceive(Context context, Intent intent)
					{
						getResultCode();
					}
				}, null, 0, "", null);
    	}
    }
}
