/*
 * Counts app launches in a private "apprater" preferences file and asks the user to rate the app
 * once enough launches have built up during daytime hours. app_launched has to run first on each
 * launch. It stores the package name that the rate button uses for its store link, and it passes
 * its still-uncommitted editor to showRateDialog, whose buttons commit their own changes later.
 * Answering "no" or "yes" sets a flag that stops all further counting. "Later" resets the counter,
 * so the prompt returns after another run of launches.
 */
package com.pelvera.ledclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Calendar;

public class AppRater {
  /** Launches needed before the rate dialog is shown **/
  private static final int LAUNCHES_UNTIL_PROMPT = 12;
  /**
   * Only app_launched assigns this, and showRateDialog's positive button reads it, so calling
   * showRateDialog on its own first leaves it null in the store link.
   */
  private static String APP_PNAME;// Package name of the app
 
  /**
   * Checks if a rate dialog should be shown to the user or not.
   * 
   * @param mContext
   *          The current context.
   */
  public static void app_launched(Context mContext) {
    SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
    APP_PNAME = mContext.getPackageName();
    
    // Once the user has declined or gone to the store, the method returns before the counter is
    // touched.
    if (prefs.getBoolean("dontshowagain7", false)) { return; }
    
    SharedPreferences.Editor editor = prefs.edit();
    // Increment launch counter
    long launch_count = prefs.getLong("launch_count7", 0) + 1;
    editor.putLong("launch_count7", launch_count);
    
    // Only prompt between 10:00 and 23:59, after enough launches
    if ((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 10 && Calendar
      .getInstance().get(Calendar.HOUR_OF_DAY) <= 23) && (launch_count >= LAUNCHES_UNTIL_PROMPT)) {
      // HOUR_OF_DAY runs from 0 to 23, so the window is 10:00 through 23:59. For example, a 12th
      // launch at 15:00 gives 12 ≥ 12 and shows the dialog, while the same launch at 09:00 only
      // saves the count and waits for a later launch.
      showRateDialog(mContext, editor);
    }
    
    // show() returns without waiting for a button, so this saves the incremented count first; a
    // button pressed later commits again through the same editor.
    editor.commit();
  }
  
  public static void showRateDialog(final Context mContext,
    final SharedPreferences.Editor editor) {
    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
    mBuilder.setTitle(R.string.rating_title);
    mBuilder.setMessage(R.string.rating_info);
    mBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontshowagain7", true);
        editor.commit();
      }
    });
    mBuilder.setNeutralButton(R.string.rating_later, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Resetting to zero means twelve more launches before the next prompt.
        editor.putLong("launch_count7", 0);
        editor.commit();
      }
    });
    mBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + APP_PNAME)));
        editor.putBoolean("dontshowagain7", true);
        editor.commit();
      }
    });
    mBuilder.show();
  }
}
