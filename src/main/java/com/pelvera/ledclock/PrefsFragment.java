/*
 * Shows one settings category, chosen by the "category" argument, by loading that category's
 * preference XML and then wiring category-specific behaviour: generated date-format choices, a
 * rate link and a support email. onAttach and onDetach hold the host Activity in mContext, which
 * the click handlers use later. While resumed, the fragment listens for preference changes.
 * Picking a base colour copies it to the time, date and secondary colours, and toggling the
 * notification setting calls Alarm.callAlarmService. onCreateView may add an AdMob banner for
 * non-pro users, and onDestroy destroys it.
 */
package com.pelvera.ledclock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yuku.ambilwarna.widget.AmbilWarnaPreference;

/**
 * PreferenceFragment needs API 11; the annotation only silences lint's newer-API warnings and adds
 * no runtime check on older devices.
 */
@TargetApi(11)
public class PrefsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences.Editor mPreferencesEditor;
	/**
	 * Filled by TimeDateSpecifics with one formatted sample per date pattern. Nothing here clears
	 * it, so its size matches the pattern array only on the first run per instance.
	 */
	private List<String> mDateFormatArrayList = new ArrayList<String>();
	private SimpleDateFormat mSimpleDateFormat;
	private Calendar mCalendar;
	private ListPreference mListPreference;
	private AmbilWarnaPreference mAmbilwarnaPref;
	private CheckBoxPreference mCheckboxPref;
	private Preference mRatePreference;
	private PackageInfo mPackageInfo;
	private Preference mContactEmail;
	private Preference mUpgradePreference;
	private AdView mAdmobBanner;
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The Activity is kept so the rate and contact handlers can reach the package manager and
		// package name. It is cleared in onDetach, so those handlers expect the fragment to still
		// be attached when they are clicked.
		mContext = activity;
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mContext = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// With no arguments nothing is loaded. An unrecognised category string loads no XML but
		// still falls through to General.
		if (getArguments() != null) {
			
			String settings = getArguments().getString("category");
			
			// Each branch loads its XML before calling its helper, because findPreference only
			// finds preferences that are already on the screen.
			if ("cat_timedate".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_timedate);
				TimeDateSpecifics();
			} else if ("cat_notify".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_notification);
				NotificationSpecifics();
			} else if ("cat_style".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_style);
			} else if ("cat_power".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_power);
				PowerSpecifics();
			} else if ("cat_general".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_general);
				GeneralSpecifics();
			} else if ("cat_contact".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_contact);
				ContactSpecifics();
			} else if ("cat_more".equals(settings)) {
				addPreferencesFromResource(R.xml.preferences_more);
			}
			// Runs after whichever branch was taken, to either wire or remove the upgrade entry.
			General();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// PreferenceFragment binds its preferences to the ListView with id android.R.id.list, so
		// this custom layout must contain one; the layout also holds the ad view.
		View v = inflater.inflate(R.layout.preferences, container, false);

		ListView lv = (ListView) v.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();

		parent.setPadding(0, 0, 0, 0);
		if(!ApplicationBase.getIsPro())
		{
			if(ApplicationBase.GetMetaDataBoolean("ENABLE_TAPCONTEXT_BANNERS"))
			{
				
			}
			// The banner is shown only when the user is not pro and the ENABLE_ADMOB_BANNERS flag
			// from GetMetaDataBoolean is true. Otherwise mAdmobBanner stays null and the view
			// keeps its layout visibility.
			if(ApplicationBase.GetMetaDataBoolean("ENABLE_ADMOB_BANNERS"))
			{
				this.mAdmobBanner = (AdView)v.findViewById(R.id.admobad);
				this.mAdmobBanner.setVisibility(View.VISIBLE);
				this.mAdmobBanner.loadAd(new AdRequest());				
			}		
		}
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is active only between onResume and onPause, so changes made while the
		// fragment is paused are not handled here.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// mAdmobBanner is non-null only when onCreateView set up the banner, so this check skips
		// the cases where no ad was created.
		if(this.mAdmobBanner != null)
		{
			this.mAdmobBanner.destroy();
		}
		super.onDestroy();
	}

	// Listen for preference change
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// the base colour is copied to the time, date and secondary colours
		if (key.equals(getString(R.string.prefkey_baseColour))) {
			// Whether the time-colour picker is on this screen decides the path. If it is, each
			// picker's forceSetValue receives the new base colour. getInt(key, 0) supplies that
			// colour and gives 0 only if the key holds no value.
			mAmbilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_timeColour));
			if (mAmbilwarnaPref != null) {
				mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
				mAmbilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_dateColour));
				mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
				mAmbilwarnaPref = (AmbilWarnaPreference) findPreference(getString(R.string.prefkey_secondaryColour));
				mAmbilwarnaPref.forceSetValue(sharedPreferences.getInt(key, 0));
			} else {
				// Without the pickers on screen, the three colour keys are written directly in one
				// commit; a base of 0xFFFF0000 stores 0xFFFF0000 under all three. That commit
				// calls this listener again for each colour key, but those keys match neither
				// branch, so it goes no further.
				mPreferencesEditor = getPreferenceManager()
						.getSharedPreferences().edit();
				mPreferencesEditor.putInt(
						getString(R.string.prefkey_timeColour),
						sharedPreferences.getInt(key, 0));
				mPreferencesEditor.putInt(
						getString(R.string.prefkey_dateColour),
						sharedPreferences.getInt(key, 0));
				mPreferencesEditor.putInt(
						getString(R.string.prefkey_secondaryColour),
						sharedPreferences.getInt(key, 0));				
				mPreferencesEditor.commit();
			}
		}
		if(key.equals(getString(R.string.prefkey_showNotification)))
		{
			// Any change to the show-notification setting, on or off, triggers
			// Alarm.callAlarmService.
			Alarm.callAlarmService();
		}
		
	}

	// Listen for preference click
	private void General()
	{
		// Offer the upgrade, or hide it and the banner when already unlocked
		mUpgradePreference = findPreference(getText(R.string.prefkey_upgrade));
		// Non-pro users get a handler that opens the Upgrade activity, and pro users have the
		// entry removed. Returning false from the handler leaves the preference's normal click
		// handling to run as well.
		if(!ApplicationBase.getIsPro())
		{
			
			mUpgradePreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							Intent preferences = new Intent(
									ApplicationBase.getContext(),
									Upgrade.class);
							startActivity(preferences);
							return false;
						}
			});
		}
		else
		{
			getPreferenceScreen().removePreference(mUpgradePreference);
			if(this.mAdmobBanner != null)
			{
				this.mAdmobBanner.stopLoading();
				this.mAdmobBanner.setVisibility(View.GONE);
			}
			
		}		
	}
	
	private void TimeDateSpecifics() {
		// The patterns become the stored values, and the same 11 patterns rendered on today's date
		// become the visible entries. Both arrays therefore line up by index, and the user picks a
		// sample date rather than a raw pattern.
		final CharSequence[] mDateFormatValues = { "dd MMM", "dd MMM yyyy",
				"MMM dd yyyy", "dd/MMM/yyyy", "MMM/dd/yyyy", "dd-MM-yyyy",
				"MM-dd-yyyy", "dd MMM yy", "MMM dd yy" , "d.M.yyyy", "d. MMM yyyy" };

		// One Calendar instant feeds every sample, so all 11 entries show the same moment.
		mCalendar = Calendar.getInstance();

		// loop through date formats to get sample values.
		for (int i = 0; i <= mDateFormatValues.length - 1; i++) {
			// SimpleDateFormat(String) uses the device's default locale, so month names in the
			// samples follow the device language.
			mSimpleDateFormat = new SimpleDateFormat(
					(String) mDateFormatValues[i]);
			mDateFormatArrayList.add(mSimpleDateFormat
					.format(mCalendar.getTime()));
			mSimpleDateFormat = null;
		}

		String[] mDateFormatStrings = mDateFormatArrayList
				.toArray(new String[mDateFormatArrayList.size()]);

		// setEntries and setEntryValues must be the same length and order; both come from the same
		// 11 patterns, provided the list was empty on entry.
		mListPreference = (ListPreference) findPreference(getText(R.string.prefkey_dateFormat));
		mListPreference.setEntries(mDateFormatStrings);
		mListPreference.setEntryValues(mDateFormatValues);
	}
	
	private void NotificationSpecifics() {

	}	
	
	private void PowerSpecifics() {

	}

	private void GeneralSpecifics() {
		// Ask the user to rate on Market
		mRatePreference = findPreference(getText(R.string.prefkey_rate));
		mRatePreference
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {

						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ mContext.getPackageName())));
						SharedPreferences prefs = mContext.getSharedPreferences(
								"apprater", 0);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("dontshowagain7", true);
						editor.commit();
						return false;
					}
				});
	}

	//email the developer
	private void ContactSpecifics()
	{
		try {
			// mPackageInfo supplies versionName for the email. If the lookup fails it stays null,
			// the click handler's try block catches the resulting exception, and the mail opens
			// with no subject or body text.
			mPackageInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(),
							PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}			
		
		mContactEmail = findPreference(getText(R.string.prefkey_contactEmail));
		mContactEmail
		.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent emailintent = new Intent(Intent.ACTION_SEND);
				emailintent.setType("plain/text");
				
				// The recipient comes from GetMetaDataString("CONTACT_EMAIL") and is wrapped in an
				// array because EXTRA_EMAIL takes a String array.
				String[] aEmailList = { ApplicationBase.GetMetaDataString("CONTACT_EMAIL") };
				emailintent.putExtra(android.content.Intent.EXTRA_EMAIL,	aEmailList);
				try {									 
					// Pro users get "(UNLOCKED)" appended directly after the version name, with no
					// space, in the subject.
					if(ApplicationBase.getIsPro())
						emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name)+ " v" + mPackageInfo.versionName + "(UNLOCKED)");
					else
						emailintent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name)	+ " v" + mPackageInfo.versionName);
					// The body lists manufacturer, model, Android release, app version and the pro
					// flag, framed by blank lines and marker lines.
					String info = "\n\n*Support Information*\n The following is used to help solve issues only."	+ "\nManufacturer: " + Build.MANUFACTURER
								+ "\nModel: " + Build.MODEL + "\nAndroid Version: "
								+ Build.VERSION.RELEASE
								+ "\nApp Version: "
								+ mPackageInfo.versionName
								+ "\nP? "
								+ ApplicationBase.getIsPro()							
								+ "\n *End of support information*\n\n";
					emailintent.putExtra(Intent.EXTRA_TEXT, info);										
				} catch (Exception e) {
				}
				// Called outside the try, so the mail chooser still opens when building the
				// subject or body failed.
				startActivity(emailintent);
				return false;
			}
		});
	}		
}
