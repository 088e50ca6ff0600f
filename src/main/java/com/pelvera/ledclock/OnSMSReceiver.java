/*
 * On each incoming broadcast, sends an ordered "SMSRECEIVE" broadcast unless the notify-SMS
 * preference, which defaults to on, is off; the final result receiver only reads the result code.
 */
package com.pelvera.ledclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnSMSReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    ApplicationBase.LogThis("SMSBroadcastReceive: onReceive");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    
    if (prefs.getBoolean(context.getString(R.string.prefkey_notifySMS), true) == true) {
      Intent i = new Intent("SMSRECEIVE");
      context.sendOrderedBroadcast(i, null, new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          getResultCode();
        }
      }, null, 0, "", null);
    }
  }
}
