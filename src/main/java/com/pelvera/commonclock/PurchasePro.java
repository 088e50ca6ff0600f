/*
 * Counts app launches in the default shared preferences and shows an upgrade dialog once the count
 * reaches 15. The dialog's three buttons steer the same two keys. No sets a flag that makes
 * app_launched return before counting. Later resets the counter to zero. Yes starts the Upgrade
 * activity without touching either key, so the dialog appears again on the next launch.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.Upgrade;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

public class PurchasePro {
	private final static int LAUNCHES_UNTIL_UPGRADE_PROMPT = 15;
	
	public static void app_launched(final Context mContext) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		// Check if they don't want to purchase
		if(prefs.getBoolean("purchasepro_no", false))
			return;
		
		// Increment the launch counter
		long launch_count = prefs.getLong("purchase_pro_launch_count", 0) + 1;
		// The incremented count is stored before the threshold check, so with 14 stored this
		// launch writes 15 and prompts.
		editor.putLong("purchase_pro_launch_count", launch_count);
		
		// commit writes synchronously, so the new count is saved before the dialog can appear.
		editor.commit();
		
		// Uses >= rather than ==, so every launch past the threshold prompts again until No or
		// Later changes a key.
		if(launch_count >= LAUNCHES_UNTIL_UPGRADE_PROMPT) {
			ShowUpgradeScreen(mContext);
		}
	}
	
	/**
	 * Only starts Upgrade; the counter stays at or above 15.
	 */
	private static void LaunchUpgradeActivity(Context mContext) {
			
			Intent i = new Intent(mContext, Upgrade.class);
			mContext.startActivity(i);
	}
	
	private static void DontAskAgain(Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor = prefs.edit();
		editor.putBoolean("purchasepro_no", true);
		
		editor.commit();
	}
	
	private static void AskLater(Context mContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		// Zero means the next launch stores 1, so the dialog returns after 15 more launches.
		editor.putLong("purchase_pro_launch_count", 0);
		editor.commit();
	}
	
	/**
	 * Public so callers can open the dialog directly, bypassing the launch counter.
	 */
	public static void ShowUpgradeScreen(final Context mContext) {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.dialog_upgrade, null);
	    builder.setView(layout);
	    builder.setTitle(R.string.upgrade_title);
	    
	    builder.setNegativeButton(mContext.getText(R.string.upgrade_no), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
        	   DontAskAgain(mContext);
           }
        });
	    builder.setPositiveButton(mContext.getText(R.string.upgrade_yes), new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
	        	   LaunchUpgradeActivity(mContext);
	           }
	        });
	    builder.setNeutralButton(mContext.getText(R.string.upgrade_later), new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
	        	   AskLater(mContext);
	           }
	        });
	    
	    builder.show();                   
	}
}
