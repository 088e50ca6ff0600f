/*
 * Runs a time-limited promotional trial of pro features, with all state in default shared
 * preferences. app_launched runs once per launch: it counts launches, offers the trial from the
 * second launch while the promotion lasts, and during a trial checks the end time and whether the
 * promoted package is installed. The dialogs write their outcome back through the editor passed
 * from app_launched, and isInTrial lets other code gate features on the stored flags.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.ApplicationBase;
import com.pelvera.ledclock.Upgrade;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;

import java.util.Calendar;

public class Trial
{
	/**
	 * Every key is stored with PROMOTION_NUMBER prepended by int-to-String concatenation, e.g. 1 +
	 * "inTrial" gives "1inTrial", so changing the number starts a fresh set of keys.
	 */
	public static final String IN_TRIAL_PREF = "inTrial";
	private static final String LAUNCH_COUNT_PREF = "triallaunch";
	private static final String TRIAL_END_DATE_PREF = "trialenddate";
	private static final String TRIAL_ENDED_PREF = "trialended";
	public static final String TRIAL_VALID_PREF = "trialValid";
	private static final int TRIAL_PERIOD_IN_DAYS = 14;
	private static final int LAUNCHES_UNTIL_PROMPT = 2;
	public static final int PROMOTION_NUMBER = 1;
	private static final int PROMOTION_END_DAY = 18;
	/**
	 * Passed straight to Calendar.MONTH, which counts months from zero.
	 */
	private static final int PROMOTION_END_MONTH = 6;
	private static final int PROMOTION_END_YEAR = 2013;
	private static final String PROMOTION_PACKAGE_NAME = "com.welvivel.vortexgame";
	
	
	public static boolean isInTrial()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext());		
		Boolean trial = prefs.getBoolean(PROMOTION_NUMBER + IN_TRIAL_PREF, false);
		// Validity defaults to true, so a trial that has just been accepted counts as active
		// before any launch has checked the package.
		Boolean trialValid = prefs.getBoolean(PROMOTION_NUMBER + TRIAL_VALID_PREF, true);
		return trial && trialValid;
	}
	
	public static void app_launched(Context mContext) 
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBase.getContext());
	    SharedPreferences.Editor editor = prefs.edit();
	    // Once set, the ended flag stays set. Expiry, declining the offer and closing the
	    // not-installed dialog all set it, and nothing here clears it.
	    if (prefs.getBoolean(PROMOTION_NUMBER + TRIAL_ENDED_PREF, false)) 
    	{ 
    		return ; 
    	}
	    long launch_count = prefs.getLong(PROMOTION_NUMBER + LAUNCH_COUNT_PREF, 0);	    
	    launch_count++;
	    editor.putLong(PROMOTION_NUMBER + LAUNCH_COUNT_PREF, launch_count);
	    // Committed before any dialog, so every launch is counted even if the user never answers.
	    editor.commit();

	    if (prefs.getBoolean(PROMOTION_NUMBER + IN_TRIAL_PREF, false))
	    {
	    	Calendar d = Calendar.getInstance();
	    	// A missing end date reads as 0, which is in the past, so the trial is treated as
	    	// over.
	    	d.setTimeInMillis(prefs.getLong(PROMOTION_NUMBER + TRIAL_END_DATE_PREF, 0));
	    	long timeOne = d.getTimeInMillis();	
	    	long timeTwo = Calendar.getInstance().getTimeInMillis();
	    	if(timeOne > timeTwo)
	    	{
	    		PackageManager mPm = mContext.getPackageManager();
	    		Boolean installed = false;
	    		try
	    		{
	    			// getPackageInfo throws NameNotFoundException when the package is absent,
	    			// leaving installed false.
	    			PackageInfo info = mPm.getPackageInfo(PROMOTION_PACKAGE_NAME, 0);
	    			installed = (info != null);
	    		} catch (PackageManager.NameNotFoundException e)
	    		{
	    			e.printStackTrace();
	    		}
	    		if(installed)
	    		{
	    			editor.putBoolean(PROMOTION_NUMBER + TRIAL_VALID_PREF, true);
	    			editor.commit();	
	    		} else
	    		{
	    			editor.putBoolean(PROMOTION_NUMBER + TRIAL_VALID_PREF, false);
	    			editor.commit();
	    			// Validity is cleared first, so isInTrial is false even if this dialog is
	    			// dismissed with Back; the trial flag stays set, and the package is rechecked
	    			// on the next launch.
	    			showPackageNotInstalledDialog(mContext, editor);
	    		}
	    	} else
	    	{
	      		editor.putBoolean(PROMOTION_NUMBER + IN_TRIAL_PREF, false);
	      		editor.putBoolean(PROMOTION_NUMBER + TRIAL_ENDED_PREF, true);
	      		editor.commit();
	      		showTrialEndedDialog(mContext);
	    	}
	    } 
    	else
	    {
	      	// The offer starts on the second launch and repeats on each launch until a button sets
	      	// the trial or ended flag.
	      	if(launch_count >= LAUNCHES_UNTIL_PROMPT)
	      	{
		      	// Only day, month and year are replaced, so the cutoff keeps the current time of
		      	// day; the offer shows while now is strictly before it.
		      	Calendar endCal = Calendar.getInstance();
		      	endCal.set(Calendar.DAY_OF_MONTH, PROMOTION_END_DAY);
		      	endCal.set(Calendar.MONTH, PROMOTION_END_MONTH);
		      	endCal.set(Calendar.YEAR, PROMOTION_END_YEAR);
		      	Calendar todayCal = Calendar.getInstance();
		      	
		      	if(todayCal.getTimeInMillis() < endCal.getTimeInMillis())
		      	{
		      		showTrialDialog(mContext, editor);
		      	}
	      	}
	    }
	}
	
	public static void showTrialEndedDialog(Context mContext)
	{
		AlertDialog.Builder mBuilder=  new AlertDialog.Builder(mContext);
		mBuilder.setTitle(R.string.trial_ended_title);
		mBuilder.setMessage(R.string.trial_ended_message);
		mBuilder.setPositiveButton(mContext.getString(R.string.trial_ended_yesbutton), new DialogInterface.OnClickListener()
		{

            public void onClick(DialogInterface dialogInterface, int which)
            {
            	Intent preferences = new Intent(ApplicationBase.getContext(), Upgrade.class);
    	    	mContext.startActivity(preferences);
        		dialogInterface.dismiss();
            }
        });
		
		mBuilder.setNegativeButton(mContext.getText(R.string.trial_ended_nobutton), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialogInterface, int i)
			{
	        	dialogInterface.dismiss();
			}
		});
		mBuilder.show();
	}	
	
	public static void showPackageNotInstalledDialog(Context mContext, SharedPreferences.Editor editor)
	{
		AlertDialog.Builder mBuilder=  new AlertDialog.Builder(mContext);
		mBuilder.setTitle(R.string.trial_packagenotfound_title);
		mBuilder.setMessage(R.string.trial_packagenotfound_message);
		mBuilder.setPositiveButton(mContext.getString(R.string.trial_packagenotfound_installbutton), new DialogInterface.OnClickListener()
		{

            public void onClick(DialogInterface dialogInterface, int which)
            {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mContext.getResources().getString(R.string.nag_dialogurl))));
        		dialogInterface.dismiss();
            }
        });
		
		mBuilder.setNegativeButton(mContext.getText(R.string.trial_packagenotfound_closebutton), new DialogInterface.OnClickListener()
		{	
			public void onClick(DialogInterface dialogInterface, int i)
			{	
				dialogInterface.dismiss();	
	      		// Closing without installing ends the trial for good and then shows the
	      		// trial-ended dialog.
	      		editor.putBoolean(PROMOTION_NUMBER + IN_TRIAL_PREF, false);
	      		editor.putBoolean(PROMOTION_NUMBER + TRIAL_ENDED_PREF, true);
	      		editor.commit();
	      		showTrialEndedDialog(mContext);
			}
		});
		mBuilder.show();
	}
	
	public static void showTrialDialog(Context mContext, SharedPreferences.Editor editor)
	{
    	AlertDialog.Builder mBuilder=	new AlertDialog.Builder(mContext);
		mBuilder.setTitle(R.string.trial_title);
		mBuilder.setMessage(R.string.trial_message);
		mBuilder.setNegativeButton(R.string.trial_no, new DialogInterface.OnClickListener() {
  			public void onClick(DialogInterface dialog, int which) {
  				FlurryAgent.logEvent("TRIAL_NO");
  				// Declining marks the trial ended, so app_launched returns early from then on and
  				// the offer never reappears.
  				editor.putBoolean(PROMOTION_NUMBER + TRIAL_ENDED_PREF, true);
  				editor.commit();
			}
		});

    	mBuilder.setPositiveButton(R.string.trial_yes, new DialogInterface.OnClickListener()
  		{
  			public void onClick(DialogInterface dialog, int which)
  			{
  				FlurryAgent.logEvent("TRIAL_YES");
  				Calendar c = Calendar.getInstance(); 
  				// Ends exactly TRIAL_PERIOD_IN_DAYS after acceptance: accepted at 10:00 on day 1,
  				// the stored end is 10:00 on day 15.
  				c.add(Calendar.DATE, TRIAL_PERIOD_IN_DAYS);
  				editor.putLong(PROMOTION_NUMBER + TRIAL_END_DATE_PREF, c.getTimeInMillis());
  				editor.putBoolean(PROMOTION_NUMBER + IN_TRIAL_PREF, true);
  				editor.commit();
  				
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mContext.getResources().getString(R.string.nag_dialogurl))));
  			}
  		});
		mBuilder.show();
	}
}
