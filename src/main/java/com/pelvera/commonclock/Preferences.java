/*
 * A settings screen, built from the preferences XML resource with a custom layout, that fills the
 * date-format list with live samples and wires the contact, rate and upgrade entries. Features
 * gated on getIsPro() are disabled when it returns false; otherwise the upgrade entry and the ad
 * banner are removed. While the screen is visible it listens for preference changes, copies a base
 * colour into three colour preferences and logs analytics events. onStart and onStop bracket an
 * analytics session.
 */
package com.pelvera.commonclock;

import com.pelvera.ledclock.R;
import com.pelvera.ledclock.Alarm;
import com.pelvera.ledclock.ApplicationBase;
import com.pelvera.ledclock.Upgrade;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
    
    /**
     * Reused holder: onCreate points it in turn at the autoStart, autoStop and displayBatteryLevel
     * checkboxes.
     */
    CheckBoxPreference mCheckboxPref;
    CheckBoxPreference mRetroPref;
    /**
     * Reused holder for several colour preferences, both in onCreate and in
     * onSharedPreferenceChanged.
     */
    AmbilWarnaPreference ambilwarnaPref;

    Calendar mCalendar;
    /**
     * Stays null if the package lookup fails; the email handler reads versionName inside its try
     * block.
     */
    PackageInfo packageInfo;
    
    /**
     * Hidden only when getIsPro() returns true.
     */
    AdView mBanner;
    
    //prepare an array to hold the configurable date formats
    List<String> mDateFormatArrayList = new ArrayList<String>();
    
    //prepare a simpdate
    SimpleDateFormat mSimpleDateFormat;
    
    //listpreference
    ListPreference mListPreference;

	Preference mRatePreference;
	Preference mUpgradePreference;
	Preference mContactEmail;

	@Override
	public void onStart() 
	{
	    // The session key is read from a string resource; onStop ends the same session.
	    super.onStart();
	    
	     // pass your API Key
	    FlurryAgent.onStartSession(this, this.getResources().getString(R.string.flurry_id));	
	}
	
	@Override
	public void onStop() 
	{
	    super.onStop();

	    // Paired with the session started in onStart.
	    FlurryAgent.onEndSession(this);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prepare the preference actitiy
		addPreferencesFromResource(R.xml.preferences);
		
		//Load the special Preference layout
		setContentView(R.layout.preferences);

		//prepare a calendar
		mCalendar = Calendar.getInstance();
		
        // Only versionName is used, for the support email subject.
        try {
            // fetch PackageInfo for this package
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
		
		
		// localise and prepare the string arraylist
		CharSequence[] mDateFormatValues = new CharSequence[] {"dd MMM", "dd MMM yyyy", "MMM dd yyyy", "dd/MMM/yyyy","MMM/dd/yyyy", "dd-MM-yyyy", "MM-dd-yyyy", "dd MMM yy", "MMM dd yy", "d.M.yyyy", "d. MMM yyyy"};
		// Every pattern is formatted against the same calendar instant, so index i of
		// mDateFormatArrayList matches index i of mDateFormatValues.
		int count = 0;
		int countUpto = mDateFormatValues.length - 1;
		
		
		while(count <= countUpto)
		{
		    // A new formatter is built per pattern, so no formatter state carries over between
		    // patterns.
		    mSimpleDateFormat = new SimpleDateFormat(mDateFormatValues[count].toString());
		    mDateFormatArrayList.add(mSimpleDateFormat.format(mCalendar.getTime()));
		    mSimpleDateFormat = null;
		    count++;
		}
		
		//back to traditional array format
        CharSequence[] mDateFormatStrings = mDateFormatArrayList.toArray(new CharSequence[mDateFormatArrayList.size()]);

		// This field is reassigned later to the widget time-font list when getIsPro() returns
		// false.
		mListPreference = (ListPreference)findPreference(getText(R.string.prefkey_dateFormat));

        // Entries show today's date in each pattern, while entry values stay the raw patterns. The
        // stored value is therefore a pattern such as "dd-MM-yyyy", not a formatted date.
        mListPreference.setEntries(mDateFormatStrings);
        mListPreference.setEntryValues(mDateFormatValues);
        
		//get links to the upgrade button and view ads loader
		mUpgradePreference = findPreference(getText(R.string.prefkey_upgrade));
		// Looked up in the content view, so it depends on setContentView having run above.
		mBanner = (AdView)findViewById(R.id.ad);
		
		//get rate button
		mRatePreference = findPreference(getText(R.string.prefkey_rate));
		//find retro pref CheckBoxPreference
		mRetroPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_fontEffects));
		//remove option if not allowed
		if(!getResources().getBoolean(R.bool.allowretroeffects)){
			// The category key is a literal and must match the key of the style category in the
			// XML.
			PreferenceCategory cat = (PreferenceCategory)this.getPreferenceScreen().
				    findPreference("cat_style");
			cat.removePreference(mRetroPref);
		}
		
		mContactEmail = findPreference(getText(R.string.prefkey_contactEmail));
		// Builds a send intent addressed to the contact string resource, with a subject and a
		// device-info body.
		mContactEmail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	    	public boolean onPreferenceClick(Preference preference){
				Intent emailintent = new Intent(android.content.Intent.ACTION_SEND);
				emailintent.setType("plain/text");
				String[] aEmailList = { ApplicationBase.getContext().getString (R.string.contactEmail) };
				emailintent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
				
				try{
					// Both branches build the subject as the app name plus the version; the
					// unlocked branch adds a "(UNLOCKED)" suffix.
					if(((ApplicationBase) Preferences.this.getApplication()).getIsPro() == true){
						emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName + "(UNLOCKED)");
					}else{
						emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + packageInfo.versionName);
					}
					// The body carries manufacturer, model, Android release and the getIsPro()
					// flag.
					String info = "\n\n" +
					"*Support Information*\n " +
					"The following is used to help solve issues only." +
					"\nManufacturer: " + Build.MANUFACTURER +
					"\nModel: " + Build.MODEL +
					"\nAndroid Version: " + Build.VERSION.RELEASE +
					"\nP? " + ((ApplicationBase) Preferences.this.getApplication()).getIsPro() + "\n" +
					" *End of support information*\n" +
					"\n";
					emailintent.putExtra(android.content.Intent.EXTRA_TEXT, info);
				}catch (Exception e){}
				
				// Runs even if the try block threw. The intent then has only its type and
				// recipient, with no subject or body.
				startActivity(emailintent);	
	    		// Returning false leaves the click unconsumed, so default preference handling
	    		// still runs.
	    		return false;
	    	}
	    });
		mRatePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	    	public boolean onPreferenceClick(Preference preference){
				// Opens the store details page for this package name.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + getPackageName())));	
				
				//Add block as appropriate
				SharedPreferences prefs = Preferences.this.getSharedPreferences(
						"apprater", 0);
				SharedPreferences.Editor editor = prefs.edit();
				// Sets a flag in the separate "apprater" preferences file once the user has chosen
				// to rate.
				editor.putBoolean("dontshowagain7", true);
				//Apply changes
				editor.commit();
				
	    		return false;
	    	}
	    });
		
		// Hide upgrade option & ads if user is pro & disable auto start/stop preferences
		if(!((ApplicationBase) this.getApplication()).getIsPro()){
			// For each gated checkbox: append the pro-only label to the title, disable it, and
			// uncheck it. Unchecking also stores false for that key.
			mCheckboxPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_autoStart));
			mCheckboxPref.setTitle(mCheckboxPref.getTitle()+" "+getString(R.string.settings_proOnly));
			mCheckboxPref.setEnabled(false);
			mCheckboxPref.setChecked(false);
			
			mCheckboxPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_autoStop));
			mCheckboxPref.setTitle(mCheckboxPref.getTitle()+" "+getString(R.string.settings_proOnly));
			mCheckboxPref.setEnabled(false);
			mCheckboxPref.setChecked(false);
			
			// The gated colour pickers and the font list are disabled, but their stored values are
			// left unchanged.
			ambilwarnaPref = (AmbilWarnaPreference)findPreference(getString(R.string.prefkey_widgetTimeColour));
			ambilwarnaPref.setTitle(ambilwarnaPref.getTitle()+" "+getString(R.string.settings_proOnly));
			ambilwarnaPref.setEnabled(false);
			
			ambilwarnaPref = (AmbilWarnaPreference)findPreference(getString(R.string.prefkey_widgetDateColour));
			ambilwarnaPref.setTitle(ambilwarnaPref.getTitle()+" "+getString(R.string.settings_proOnly));
			ambilwarnaPref.setEnabled(false);
			
			mListPreference = (ListPreference)findPreference(getString(R.string.prefkey_widgetTimeFont));
			mListPreference.setTitle(mListPreference.getTitle()+" "+getString(R.string.settings_proOnly));
			mListPreference.setEnabled(false);
			
			mCheckboxPref = (CheckBoxPreference)findPreference(getText(R.string.prefkey_displayBatteryLevel));
			mCheckboxPref.setTitle(mCheckboxPref.getTitle()+" "+getString(R.string.settings_proOnly));
			mCheckboxPref.setEnabled(false);
			mCheckboxPref.setChecked(false);
			
			//set up the intent to go to the upgrade page
			mUpgradePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    	public boolean onPreferenceClick(Preference preference){
					// Opens the Upgrade activity; only reachable when getIsPro() returns false,
					// because the other branch removes this preference.
					Intent preferences = new Intent(ApplicationBase.getContext(), Upgrade.class);
					startActivity(preferences);

		    		return false;
		    	}
		    });

		}else{
			// Removes the entry from the screen, so it can't be clicked.
			getPreferenceScreen().removePreference(mUpgradePreference);
			mBanner.setVisibility(View.GONE);
		}
    }

	@Override
	protected void onResume() {
	    super.onResume();
	    // Listens only while the screen is in the foreground; onPause removes the same listener.
	    getPreferenceScreen().getSharedPreferences()
	            .registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // Must mirror the registration in onResume, so no callbacks arrive after the screen is
	    // paused.
	    getPreferenceScreen().getSharedPreferences()
	            .unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Each key is tested in its own if, so a single change runs only the block whose key matches.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	    // Changing the base colour overwrites the time, date and secondary colours with the same
	    // int. forceSetValue pushes the value into each picker.
	    if(key.equals(getString(R.string.prefkey_baseColour))){
	    	ambilwarnaPref = (AmbilWarnaPreference)findPreference(getString(R.string.prefkey_timeColour));
	    	ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
	    	
			ambilwarnaPref = (AmbilWarnaPreference)findPreference(getString(R.string.prefkey_dateColour));
			ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
	    	
	    	ambilwarnaPref = (AmbilWarnaPreference)findPreference(getString(R.string.prefkey_secondaryColour));
	    	ambilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
	    	
			// The event name embeds the raw colour int. For example, a value of -16711936 logs
			// "SETTING_BASECOLOUR_-16711936".
			FlurryAgent.logEvent("SETTING_BASECOLOUR_"+sharedPreferences.getInt(key, 0));

	    }
	    if(key.equals(getString(R.string.prefkey_display24hour))){
			// The fallback values passed to getBoolean differ by key: true here and for
			// showNotification, false for the others.
			FlurryAgent.logEvent("SETTING_DISPLAY24HOUR_"+sharedPreferences.getBoolean(key, true));

	    }
	    if(key.equals(getString(R.string.prefkey_displaySeconds))){
			FlurryAgent.logEvent("SETTING_DISPLAYSECONDS_"+sharedPreferences.getBoolean(key, false));

	    }
	    if(key.equals(getString(R.string.prefkey_displayFlashingSeperator))){
			FlurryAgent.logEvent("SETTING_FLASHINGSEPERATOR_"+sharedPreferences.getBoolean(key, false));

	    }
	    if(key.equals(getString(R.string.prefkey_autoStart))){
			FlurryAgent.logEvent("SETTING_AUTOSTART_"+sharedPreferences.getBoolean(key, false));

	    }
	    if(key.equals(getString(R.string.prefkey_autoStop))){
			FlurryAgent.logEvent("SETTING_AUTOSTOP_"+sharedPreferences.getBoolean(key, false));

	    }
	    if(key.equals(getString(R.string.prefkey_showNotification))){
			FlurryAgent.logEvent("SETTING_SHOWNOTIFICATION_"+sharedPreferences.getBoolean(key, true));

            // A notification change also calls Alarm.callAlarmService.
            Alarm.callAlarmService();
	    }
	}
}
