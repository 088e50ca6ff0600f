/*
 * Settings screen built from the preferences XML, whose date-format, contact, rate and upgrade
 * entries are wired up in onCreate. The date-format list shows today's date in each pattern but
 * stores the pattern itself. Users who are not pro see the upgrade entry with any saved price and,
 * if meta-data enables it, an AdMob banner; pro users have the entry removed. While resumed, the
 * activity listens for preference changes. A new base colour is copied into the time, date and
 * secondary colour pickers, and a change to the notification setting calls Alarm.callAlarmService.
 * onStart and onStop report the activity to analytics.
 */
package com.pelvera.ledclock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

public class Preferences extends PreferenceActivity implements
  SharedPreferences.OnSharedPreferenceChangeListener {
  CheckBoxPreference mCheckboxPref, mRetroPref;
  Preference mUpgradePreference, mRatePreference, mContactEmail;
  AmbilWarnaPreference ambilwarnaPref;
  Calendar mCalendar;
  SimpleDateFormat mSimpleDateFormat;
  ListPreference mListPreference;
  List<String> mDateFormatArrayList = new ArrayList<String>();
  PackageInfo packageInfo;
  
  @Override
  public void onStart() {
    super.onStart();
    EasyTracker.getInstance(this).activityStart(this);
  }
  
  @Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
    setContentView(R.layout.preferences);
    
    // Set up preferences with dynamic content
    mCalendar = Calendar.getInstance();
    
    try {
      // If the lookup fails, packageInfo stays null. The contact handler's try block then ends in
      // its empty catch, and the email opens without a subject or support text.
      packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    // These patterns become the stored entry values, so the saved preference is a pattern string
    // that can be passed straight to SimpleDateFormat.
    CharSequence[] mDateFormatValues = { "dd MMM", "dd MMM yyyy", "MMM dd yyyy",
      "dd/MMM/yyyy", "MMM/dd/yyyy", "dd-MM-yyyy", "MM-dd-yyyy", "dd MMM yy",
      "MMM dd yy", "d.M.yyyy", "d. MMM yyyy", "yyyy-MM-dd" };        
    // Formats the current date with each pattern in the default locale, so entry r shows today's
    // date in pattern r. Entries and values stay aligned by index because both come from this
    // array in the same order.
    for (int r = 0; r <= mDateFormatValues.length - 1; r++) {
      mSimpleDateFormat = new SimpleDateFormat((String) mDateFormatValues[r]);
      mDateFormatArrayList.add(mSimpleDateFormat.format(mCalendar.getTime()));
      mSimpleDateFormat = null;
    }
    
    CharSequence[] mDateFormatStrings = mDateFormatArrayList
      .toArray(new CharSequence[mDateFormatArrayList.size()]);
    mListPreference = (ListPreference) findPreference(getText(R.string.prefkey_dateFormat));
    // Labels and values must have the same length, which holds because the labels are built one
    // per pattern above.
    mListPreference.setEntries(mDateFormatStrings);
    mListPreference.setEntryValues(mDateFormatValues);
    mUpgradePreference = findPreference(getText(R.string.prefkey_upgrade));
    mRatePreference = findPreference(getText(R.string.prefkey_rate));
    mRetroPref = (CheckBoxPreference) findPreference(getText(R.string.prefkey_fontEffects));
    
    mContactEmail = findPreference(getText(R.string.prefkey_contactEmail));
    // Builds a send intent addressed to CONTACT_EMAIL from meta-data. The subject carries the app
    // name and version, with "(UNLOCKED)" added for pro users. The body lists the manufacturer,
    // model, Android release and pro flag.
    mContactEmail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);
        emailintent.setType("plain/text");
        String aEmailList[] = { ApplicationBase.GetMetaDataString("CONTACT_EMAIL") };
        emailintent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        
        try {
          if (ApplicationBase.getIsPro()) {
            emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName + "(UNLOCKED)");
          } else {
            emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName);
          }
          String s = android.os.Build.MANUFACTURER;
          String s1 = android.os.Build.MODEL;
          String s2 = android.os.Build.VERSION.RELEASE;
          ApplicationBase application = (ApplicationBase) getApplication();
          String info = "\n\n*Support Information*\n The following is used to help solve issues only.\nManufacturer: " + s + "\nModel: " + s1 + "\nAndroid Version: " + s2 + "\nP? " + ApplicationBase.getIsPro() + "\n *End of support information*\n\n";
          emailintent.putExtra(android.content.Intent.EXTRA_TEXT, info);
        } catch (Exception ex) {
        }
        
        startActivity(emailintent);
        // Returning false reports the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
      }
    });
    
    // Opens the store page and sets the same "dontshowagain7" flag in the "apprater" file that
    // AppRater checks, so rating from settings also stops the launch prompt.
    mRatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      public boolean onPreferenceClick(Preference preference) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
          .parse("market://details?id=" + getPackageName())));
        SharedPreferences prefs = getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("dontshowagain7", true);
        editor.commit();
        return false;
      }
    });
    
        
        if (!ApplicationBase.getIsPro()) {
          
          
          // With no saved price, the generic description is shown; otherwise the summary appends
          // the price that CheckUpgrade saved.
          if (PreferencesHelper.GetString("8_premiumprice", "").matches("")) {
            mUpgradePreference.setSummary(getString(R.string.settings_upgrade_description));
          } else {
            mUpgradePreference.setSummary(getString(R.string.settings_upgrade_descriptionwithcost) + " " +ApplicationBase.getUpgradePrice());
          }
          
          mUpgradePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
              Intent preferences = new Intent(ApplicationBase.getContext(), Upgrade.class);
              startActivity(preferences);
              return false;
            }
          });
          
          
          ApplicationBase.GetMetaDataBoolean("ENABLE_TAPCONTEXT_BANNERS");
          
          // This is the only place mAdmobBanner is assigned, which is why onDestroy checks it for
          // null.
          if (ApplicationBase.GetMetaDataBoolean("ENABLE_ADMOB_BANNERS")) {
            mAdmobBanner = (AdView) findViewById(R.id.admobad);
            mAdmobBanner.setVisibility(View.VISIBLE);
            mAdmobBanner.loadAd(new AdRequest());
          }
          
        } else {
          // Pro users don't see the upgrade entry at all.
          getPreferenceScreen().removePreference(mUpgradePreference);
        }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Set up a listener whenever a key changes
    getPreferenceScreen().getSharedPreferences()
      .registerOnSharedPreferenceChangeListener(this);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // Unregister the listener while paused
    getPreferenceScreen().getSharedPreferences()
      .unregisterOnSharedPreferenceChangeListener(this);
  }
  
  /**
   * Releases the banner before teardown; the field is null when banners were off or the user is
   * pro.
   */
  @Override
  public void onDestroy()
  {
    if (mAdmobBanner != null) {
      mAdmobBanner.destroy();
    }
    super.onDestroy();
    return;
  }
  
  /**
   * Runs only between onResume and onPause, while the listener is registered; key is compared
   * against resource strings.
   */
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // React when a preference value changes
    
    if (key.equals(getString(R.string.prefkey_baseColour))) {
      ambilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_timeColour));
      // All three colour pickers are set to the base colour's new value, or 0 if the key holds
      // none.
      ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
      
      ambilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_dateColour));
      ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
      
      ambilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_secondaryColour));
      ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
    }
    if (key.equals(getString(R.string.prefkey_showNotification))) {
      // Any change to the notification setting, whether on or off, goes through the alarm service
      // call.
      Alarm.callAlarmService();
    }
  }
  
  /**
   * Initialised only in onCreate's ad branch for users who are not pro.
   */
  private AdView mAdmobBanner;
}
