/*
 * Sends an ordered SMSRECEIVE broadcast each time this receiver fires, if the user is in a trial
 * or pro and SMS notification is on; it reads nothing from the incoming intent.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.ApplicationBase;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnSMSReceiver extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	ApplicationBase.LogThis("SMSBroadcastReceive: onReceive");
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	
    	// Same gate as for calls: isProDefault supplies pro status when unset, and SMS
    	// notification defaults to off.
    	if((Trial.isInTrial() ||
    				prefs.getBoolean(context.getString(R.string.prefkey_isPro),
    				context.getResources().getBoolean(R.bool.isProDefault)))
    			&&
    			prefs.getBoolean(context.getString(R.string.prefkey_notifySMS), false))
    	{
    		Intent i = new Intent("SMSRECEIVE");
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
