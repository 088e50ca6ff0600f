/*
 * Shows the nag activity on the first counted launch and then every 29 launches, keeping the count
 * in default shared preferences; a stored stop flag ends all prompting.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.ApplicationBase;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NagScreen 
{	

	private static int launches_until_prompt = 30;
	

	public static void app_launched(Context mContext) 
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext());
	    SharedPreferences.Editor editor = prefs.edit();
	    if (prefs.getBoolean("19nagdontshowagain2", false)) 
    	{ 
    		return ; 
    	}
	    // Defaults to -1, so the first launch increments to 0 and shows the nag. After showing,
	    // the count is reset to 1, so it next reaches 30 after 29 more launches.
	    long launch_count = prefs.getLong("19naglaunch_count", -1);	    
	    launch_count++;
	    editor.putLong("19naglaunch_count", launch_count);

	    if ( launch_count >= launches_until_prompt ||
	    		launch_count == 0)
	    {
	    	showNagDialog(mContext);
	    	editor.putLong("19naglaunch_count", 1);
	    }
	    
	    editor.commit();
	}
	
	public static void showNagDialog(Context mContext)
	{
		mContext.startActivity(new Intent(mContext, NagScreenActivity.class));
	}
}
