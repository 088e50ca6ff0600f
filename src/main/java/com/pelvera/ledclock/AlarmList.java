/*
 * Shows every stored alarm in a list and lets the user add, edit, delete or bulk-toggle alarms.
 * Each change follows the same order: write to Database, call RefreshList to reload the shared
 * adapter from Database, then call Alarm.callAlarmService to reschedule. While the
 * "NapTimerRunning" preference is true, the alarm whose id is stored under "NapTimerAlarmId" is
 * hidden from the list and its id is passed to the bulk database calls. The adapter is first
 * assigned in onResume, so RefreshList relies on onResume having run. Non-pro builds load banner
 * and interstitial ads according to manifest meta-data flags.
 */
package com.pelvera.ledclock;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AlarmList extends ListActivity implements AdListener {
	/**
	 * Assigned only by ShowGoogleInterstital; onReceiveAd compares against it so that only this ad
	 * is shown when it finishes loading.
	 */
	private com.google.ads.InterstitialAd interstitial;

	ListView mListView;
	Context mContext;
	Button newButton;
	Button taskButton;
	AlphaAnimation pulseButton;
	/**
	 * Default shared preferences, read for the nap timer keys, the date format and the ad flags.
	 */
	SharedPreferences mSharedPreferences;
	private AdView mAdmobBanner;
	/**
	 * Either built fresh or taken from the retained instance in onResume, and returned from
	 * onRetainNonConfigurationInstance.
	 */
	AlarmListAdapter alarmListAdapter;

	/**
	 * Analytics tracking is started here and stopped in onStop, so each visible period of the
	 * activity is reported as one pair.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK","Received ad");
		// This activity registers as listener only on the interstitial, and the identity check
		// keeps any other Ad passed here from being shown.
		if (ad == interstitial) {
			interstitial.show();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmlist);
		mContext = this;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		pulseButton = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.pulse_button);
		newButton = (Button) findViewById(R.id.addAlarm);
		taskButton = (Button) findViewById(R.id.taskButton);
		newButton.setTextColor(this.getResources().getColor(R.color.DisplayDefault));
		taskButton.setTextColor(this.getResources().getColor(R.color.DisplayDefault));

		// Returning false leaves the event unconsumed, so the click listener set below still
		// fires; the pulse runs only between press and release.
		newButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// PRESSED
					newButton.startAnimation(pulseButton);
					break;
				case MotionEvent.ACTION_UP:
					// RELEASED
					newButton.clearAnimation();
					break;
				}
				return false;
			}
		});

		taskButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// PRESSED
					taskButton.startAnimation(pulseButton);
					break;
				case MotionEvent.ACTION_UP:
					// RELEASED
					taskButton.clearAnimation();
					break;
				}
				return false;
			}
		});

		// The positions in the item array decide the switch below: 0 turns all alarms on, 1 turns
		// all off, 2 deletes all.
		taskButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final CharSequence[] array = { mContext.getString(R.string.alarm_task_allon), mContext.getString(R.string.alarm_task_alloff), mContext.getString(R.string.alarm_task_deleteall) };
				final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(getString(R.string.alarms_tasks));
				builder.setItems(array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Turn all alarms on
							Database.EnableAllAlarms();
							// The list is reloaded after the database write so it shows the new
							// states; the service call then reschedules the next alarm from the
							// updated data.
							RefreshList();
							Alarm.callAlarmService();
							break;
						case 1:
							// Turn all alarms off
							if (mSharedPreferences.getBoolean("NapTimerRunning", false)) {
								Database.DisableAllAlarms(mSharedPreferences.getLong("NapTimerAlarmId", -99L));
							} else {
								Database.DisableAllAlarms();
							}
							RefreshList();
							Alarm.callAlarmService();
							break;
						case 2:
							// Delete All Alarms
							AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(AlarmList.this);
							confirmationDialog.setTitle(getString(R.string.alarm_deleteconfirmation_title));
							confirmationDialog.setMessage(getString(R.string.alarm_deleteconfirmation_message));
							confirmationDialog.setNegativeButton(getString(android.R.string.cancel), null);
							confirmationDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (mSharedPreferences.getBoolean("NapTimerRunning", false)) {
										Database.deleteAll(mSharedPreferences.getLong("NapTimerAlarmId", -99L));
									} else {
										Database.deleteAll();
									}
									RefreshList();
									Alarm.callAlarmService();
								}
							});
							confirmationDialog.show();
							break;
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		newButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent newAlarmIntent = new Intent(AlarmList.this, AlarmPreferences.class);
				startActivity(newAlarmIntent);
			}
		});

		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setLongClickable(true);
		// A long press asks before deleting one alarm; returning true consumes the press, so
		// onListItemClick does not also open the editor.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int positon, long id) {
				view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				// Get the selected alarm
				final Alarm alarm = (Alarm) alarmListAdapter.getItem(positon);

				// Ask for confirmation and delete the alarm if yes.
				AlertDialog.Builder dialog = new AlertDialog.Builder(AlarmList.this);
				dialog.setTitle(getString(R.string.alarm_singledeleteconfirmation_title));
				dialog.setMessage(getString(R.string.alarm_singledeleteconfirmation_message));

				dialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				});

				dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// The same Alarm instance taken from the adapter is removed from its list
						// in place, so the row disappears without a reload; Database and the
						// service are then updated.
						alarmListAdapter.getAlarms().remove(alarm);
						alarmListAdapter.notifyDataSetChanged();
						Database.deleteEntry(alarm);
						Alarm.callAlarmService();
					}
				});

				dialog.show();

				alarmListAdapter.getItem(positon);
				return true;
			}
		});

		// AdMob
		if (!ApplicationBase.getIsPro()) {
			// The banner is loaded only for non-pro builds with the meta-data flag set; otherwise
			// mAdmobBanner stays null.
			if (ApplicationBase.GetMetaDataBoolean("ENABLE_ADMOB_BANNERS")) {
				mAdmobBanner = (AdView) findViewById(R.id.admobad);
				mAdmobBanner.setVisibility(AdView.VISIBLE);
				mAdmobBanner.loadAd(new AdRequest());
			}

		}
		
		// On the first entry a one-time message offering the upgrade is shown and
		// "displayedadmessage" is stored; every later onCreate loads the interstitial instead.
		// Example: first launch shows the dialog, second launch calls ShowGoogleInterstital.
		if (!ApplicationBase.getIsPro()) {
			if (ApplicationBase.GetMetaDataBoolean("ENABLE_GOOGLE_ALARMLIST_ENTRY_INTERSTITAL")) {
				mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				if (!mSharedPreferences.getBoolean("displayedadmessage", false)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.advert_message_title);
					builder.setMessage(R.string.advert_message_description);
					builder.setPositiveButton(R.string.upgrade_pricealert_okbutton, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent upgrade = new Intent(ApplicationBase.getContext(), Upgrade.class);
							mContext.startActivity(upgrade);
						}
					});
					builder.setNegativeButton(android.R.string.cancel, null);
					builder.show();
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putBoolean("displayedadmessage", true);
					// The flag is committed as soon as the dialog is shown, whichever button the
					// user later presses.
					edit.commit();
				} else {
					ShowGoogleInterstital();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Null when the banner was never loaded in onCreate.
		if (mAdmobBanner != null) {
			mAdmobBanner.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Only requests the ad; it is shown from onReceiveAd once loading completes, using the unit id
	 * from manifest meta-data.
	 */
	private void ShowGoogleInterstital() {
		ApplicationBase.LogThis("Showing Google interstital.");
		
		interstitial = new com.google.ads.InterstitialAd(this, ApplicationBase.GetMetaDataString("ADMOB_INTERSTITAL_ID"));
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(this);
	}

	@Override
	protected void onPause() {
		// Each pause deactivates Database; RefreshList in onResume reads from it again.
		Database.deactivate();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a configuration change the retained adapter is reused; otherwise a new one is
		// built with the 24-hour setting and the stored date format, falling back to "dd MMM
		// yyyy".
		final Object data = getLastNonConfigurationInstance();
		if (data == null) {
			alarmListAdapter = new AlarmListAdapter(ApplicationBase.getDisplay24Hours(), mSharedPreferences.getString(mContext.getString(R.string.prefkey_dateFormat), "dd MMM yyyy"),this);
		} else {
			alarmListAdapter = (AlarmListAdapter) data;
		}
		RefreshList();
		
		if (!ApplicationBase.getIsPro()) {
			if (ApplicationBase.GetMetaDataBoolean("ENABLE_GOOGLE_ALARMLIST_ENTRY_INTERSTITAL")) {
				mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				// "alarmAction" is cleared before the ad is requested, so each alarm action yields
				// a single interstitial.
				if (mSharedPreferences.getBoolean("alarmAction", false)) {
					// An alarm action happened so show the interstital
					SharedPreferences.Editor edit = mSharedPreferences.edit();
					edit.putBoolean("alarmAction", false);
					edit.commit();
					ShowGoogleInterstital();
				}
			}
		}
		
	}

	/**
	 * Rebinds the adapter, reloads all alarms from Database, drops the running nap timer alarm,
	 * sorts with AlarmComparator, reverses that order and pushes the result into the adapter.
	 */
	private void RefreshList() {
		setListAdapter(alarmListAdapter);

		List<Alarm> alarmList = Database.getAll();

		if (mSharedPreferences.getBoolean("NapTimerRunning", false)) {
			// Matches are collected first and removed afterwards, because removing inside the
			// for-each loop would throw ConcurrentModificationException.
			List<Alarm> toRemove = new LinkedList<Alarm>();
			for (Alarm a : alarmList) {
				if (a.getId() == mSharedPreferences.getLong("NapTimerAlarmId", -99L))
					toRemove.add(a);
			}

			for (Alarm a : toRemove) {
				alarmList.remove(a);
			}

			Collections.sort(alarmList, new AlarmComparator());
			Collections.reverse(alarmList);

			alarmListAdapter.setAlarms(alarmList);

		} else {

			Collections.sort(alarmList, new AlarmComparator());
			Collections.reverse(alarmList);

			alarmListAdapter.setAlarms(alarmList);
		}

		alarmListAdapter.notifyDataSetChanged();
	}

	/**
	 * Hands the adapter to the next instance so onResume can reuse it.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return alarmListAdapter;
	}

	/**
	 * A tap opens AlarmPreferences with the "alarmid" extra to edit that alarm; newButton opens
	 * the same screen without the extra.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Alarm alarm = (Alarm) alarmListAdapter.getItem(position);
		Intent intent = new Intent(this, AlarmPreferences.class);
		intent.putExtra("alarmid", alarm.getId());
		startActivity(intent);
	}

	/**
	 * The remaining AdListener callbacks need no action.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}
}
