/*
 * Holds process-wide static state: the running Application instance, the package's manifest
 * meta-data and the default shared preferences. Other classes read it through static helpers.
 * onCreate fills these fields, so the meta-data getters return null or false until it has run, or
 * if the package lookup failed. Meta-data flags act as test switches: TEST_FORCE_FREE and
 * TEST_FORCE_PRO override the stored pro flag, TEST_MODE turns logging on, and TOAST_EVERYTHING
 * adds a toast to each log line. On the first run it records that the initial launch is done, and
 * below API level 11 it turns the "7_settings_fonteffects" preference off.
 */
package com.pelvera.ledclock;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.app.norronia.preference.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApplicationBase extends Application {
  private static final String LOGTAG = "Common Clock";
  private static Time mTime;
  private static SimpleDateFormat mTimeFormat;
  private static ApplicationBase mInstance;
  private static SharedPreferences mSharedPreferences;
  private static ApplicationInfo mAppInfo;
  
  @Override
  public void onCreate() {
    super.onCreate();
    
    mInstance = this;
    
    try {
      // GET_META_DATA is what makes metaData get filled in; if the lookup throws, mAppInfo stays
      // null and the getters below return their fallbacks.
      mAppInfo = getPackageManager().getApplicationInfo(
        getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    
    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mInstance);
    // The key defaults to true when absent, so this block runs only until the flag has been
    // written as false.
    if (mSharedPreferences.getBoolean("initiallaunch", true)) {
      SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
      prefsEditor.putBoolean("initiallaunch", false);
      if(android.os.Build.VERSION.SDK_INT<11){
        prefsEditor.putBoolean("7_settings_fonteffects", false);
      }
      prefsEditor.commit();
    }
  }
  
  public static String GetMetaDataString(String key) {
    if (mAppInfo != null) {
      return mAppInfo.metaData.getString(key);
    } else {
      return null;
    }
  }
  
  public static boolean GetMetaDataBoolean(String key) {
    if (mAppInfo != null) {
      return mAppInfo.metaData.getBoolean(key);
    } else {
      return false;
    }
  }
  
  public static ApplicationBase getContext() {
    if (mInstance == null) {
      mInstance = new ApplicationBase();
    }
    return mInstance;
  }
  
  /**
   * One shared Time object is reset to now on each call, so a reference a caller kept changes on
   * the next call.
   */
  public static Time getTime() {
    if (mTime == null) {
      mTime = new Time();
    }
    mTime.setToNow();
    return mTime;
  }
  
  /**
   * Built once with Locale.ROOT, so log timestamps don't change with the device locale.
   */
  public static SimpleDateFormat getTimeFormat() {
    if (mTimeFormat == null) {
      mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
    }
    return mTimeFormat;
  }
  
  /**
   * Force-free wins over force-pro, which wins over the stored flag. When the stored flag is
   * missing, IS_PRO_DEFAULT supplies the default. For example, with both test flags set the result
   * is false.
   */
  public static Boolean getIsPro() {
    if (GetMetaDataBoolean("TEST_FORCE_FREE")) {
      return false;
    } else {
      if (GetMetaDataBoolean("TEST_FORCE_PRO")) { return true; }
      mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mInstance);
      return mSharedPreferences.getBoolean(mInstance.getString(R.string.prefkey_isPro),
        GetMetaDataBoolean("IS_PRO_DEFAULT"));
    }
  }
  
  /**
   * Returns an empty string when no price has been saved; the callers test for that case with
   * matches("").
   */
  public static String getUpgradePrice() {
    return new PreferencesHelper(getContext()).getString("8_premiumprice", "");
  }
  
  public static void setUpgradePrice(String value) {
    ApplicationBase.LogThis("Setting Premium Price: " + value);
    new PreferencesHelper(getContext()).setString("8_premiumprice", value);
  }
  
  public static Boolean getDisplay24Hours() {
    if (DateFormat.is24HourFormat(ApplicationBase.getContext()) == true) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * With TEST_MODE off, nothing is logged or shown.
   */
  public static void LogThis(String LogContent) {
    if (ApplicationBase.GetMetaDataBoolean("TEST_MODE")) {
      if (GetMetaDataBoolean("TOAST_EVERYTHING")) {
        Toast.makeText(
          ApplicationBase.getContext(),
          getTimeFormat().format(getTime().toMillis(false)) + "\n"
            + LogContent, Toast.LENGTH_SHORT).show();
      }
      Log.w(LOGTAG, LogContent);
    }
  }
}
