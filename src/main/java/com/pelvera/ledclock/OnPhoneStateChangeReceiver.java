/*
 * Reacts to phone-state broadcasts by registering a listener with the telephony service. The
 * listener logs each call state it is told about: idle, off-hook, ringing, or the raw number for
 * anything else. The listener's callbacks arrive after onReceive has returned. notify is reset to
 * false at the start of each onReceive, and the "CALLRECEIVE" broadcast goes out only when notify
 * is true and the notify-call preference, which defaults to on, is enabled.
 */
package com.pelvera.ledclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class OnPhoneStateChangeReceiver extends BroadcastReceiver {
  private boolean notify;
  
  @Override
  public void onReceive(Context context, Intent intent) {
    ApplicationBase.LogThis("OnPhoneStateChangeBroadcastReceive: onReceive");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    notify = false;
    
    TelephonyManager tm = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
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
        }
      }
    };
    // Registering starts delivery of call-state changes to the listener above, separately from
    // this broadcast.
    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    
    if (notify) {
      if (prefs.getBoolean(context.getString(R.string.prefkey_notifyCall), true) == true) {
        Intent i = new Intent("CALLRECEIVE");
        // The ordered broadcast has a final result receiver that reads the result code without
        // acting on it, and starts with code 0 and data "".
        context.sendOrderedBroadcast(i, null, new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            getResultCode();
          }
        }, null, 0, "", null);
      }
    }
  }
}
