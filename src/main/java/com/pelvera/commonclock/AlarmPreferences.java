/*
 * Edits a single alarm. It loads the alarm preference XML and, when the launching intent carries
 * an "alarmid" extra, fills the widgets from that stored alarm; otherwise it starts from a new
 * in-memory Alarm. AssignValuesToAlarm copies the widget and shared-preference values back into
 * mAlarm, and both the preview (PlayAlarm) and SaveAlarm call it first, so the preview plays what
 * would be saved. The preview loops the chosen tone on the music stream and can vibrate; with
 * rising volume, a Handler runnable raises the player volume step by step. StopAlarm undoes the
 * vibration, playback and stream-volume change. A shared-preference listener, registered only
 * between onResume and onPause, refreshes summaries and stops the preview on every change.
 */
package com.pelvera.commonclock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdView;
import com.welvivel.common.DatePreference;
import com.welvivel.common.TimePreference;

import java.io.IOException;
import java.util.Calendar;

public class AlarmPreferences extends PreferenceActivity implements OnPreferenceClickListener, OnPreferenceChangeListener {
	
	Alarm mAlarm;
	private MediaPlayer mMediaPlayer;
	private Vibrator mVibrator;
	SharedPreferences mSharedPreferences;
	AudioManager mAudioManager;
	
	DatePreference mDatePreference;
	TimePreference mTimePreference;
	EditTextPreference mNamePreference;
	SeekbarPreference mVolume;
	Preference mMusicSelectPreference;
	Preference mUpgradePreference;
	CheckBoxPreference
		mMonday,
		mTuesday,
		mWednesday,
		mThursday,
		mFriday,
		mVibrate,
		mSaturday,
		mSunday,
		mShakeSnooze;
	CheckBoxPreference mFadeInAlarm;
	CheckBoxPreference mRisingVolumePref;
	PreferenceScreen mRepeat;
	ListPreference mTonePreference;
	ListPreference mSnoozeTimePreference;
	ListPreference mSnoozeDurationPreference;
	
	String mCustomMusicFilePath;
	String mCustomMusicFileName;
	
	/**
	 * Request code that onActivityResult matches to recognise the result of the music picker
	 * started in onPreferenceClick.
	 */
	private static final int AUDIO_SELECT_CODE = 15052013;
	
	/**
	 * Delay in milliseconds between successive IncreaseVolume steps while the volume is rising.
	 */
	private static final int VOLUMEINCREASEFREQUENCY = 1000; 
	private static final int VOLUMELEADINTIME = 60000;
	
	// Stream volume saved before a preview; -1 while no preview has changed it
	int mUserVolume = -1;
	/**
	 * Player volume on a 0..1 scale: alarmVolume is the current level, maxVolume is the alarm's
	 * max volume percent divided by 100, and incrementVolume is maxVolume / 60, added once per
	 * step.
	 */
	float alarmVolume;
	float maxVolume;
	float incrementVolume;
	
	Button previewButton;
	/**
	 * Tracks whether a preview is sounding, so the preview button toggles between play and stop
	 * and its label matches.
	 */
	Boolean mPreviewPlaying = false;
	
	AdView mBanner;
	
	/**
	 * The same Runnable instance is posted and later passed to removeCallbacks; a new instance
	 * could not be cancelled.
	 */
	private final Handler m_handler = new Handler();	
	
	private Runnable sendUpdatesToUI = new Runnable()      
	{
	            public void run() 
	            {    
	            	IncreaseVolume();
	            }    
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences must be inflated before any findPreference lookup below, and the layout
		// must be set before the buttons and banner are found by id.
		addPreferencesFromResource(R.xml.alarmpreferences);
		setContentView(R.layout.alarmpreferences);
		
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		
		// Each cast must match the preference type declared for that key in the XML, or a
		// ClassCastException is thrown here.
		mUpgradePreference = (Preference)findPreference(getText(R.string.prefkey_upgrade));
		mTimePreference = (TimePreference) findPreference(getString(R.string.alarmprefkey_time));
		mNamePreference = (EditTextPreference) findPreference(getString(R.string.alarmprefkey_name));
		mDatePreference = (DatePreference)findPreference(getText(R.string.alarmprefkey_date));
		mMusicSelectPreference = (Preference) findPreference(getString(R.string.alarmprefkey_musicpath));
		mRisingVolumePref = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_risingVolume));
		mTonePreference = (ListPreference) findPreference(getString(R.string.alarmprefkey_tone));
		mSnoozeDurationPreference = (ListPreference) findPreference(getString(R.string.alarmprefkey_snoozeDuration));
		mSnoozeTimePreference = (ListPreference) findPreference(getString(R.string.alarmprefkey_snoozeTimes));
		
		mMonday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_monday));
		mTuesday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_tuesday));
		mWednesday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_wednesday));
		mThursday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_thursday));
		mFriday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_friday));
		mSaturday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_saturday));
		mSunday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_sunday));
		mRepeat = (PreferenceScreen)findPreference(getText(R.string.alarmprefkey_repeat));
		
		mVibrate = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_vibrate));
		mFadeInAlarm = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_risingVolume));
		mShakeSnooze = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_snoozeShake));
		mVolume = (SeekbarPreference)findPreference(getText(R.string.alarmprefkey_maxVolume));
		
		mNamePreference.setOnPreferenceChangeListener(this);
		
		mBanner = (AdView)this.findViewById(R.id.ad);
		
		mMusicSelectPreference.setOnPreferenceClickListener(this);
		
		mTimePreference.Set24Hours(((ApplicationBase)this.getApplication()).getDisplay24Hours());
		// The date preference shows dates in the user's chosen format, falling back to "dd MMM
		// yyyy" when none is stored.
		mDatePreference.SetCustomDateFormat(mSharedPreferences.getString(getString(R.string.prefkey_dateFormat), "dd MMM yyyy"));
		mDatePreference.setSummary(getString(R.string.datepicker_nodate));
		
		// Picking a date disables the repeat screen, because AssignValuesToAlarm clears every
		// repeat day for a dated alarm.
		mDatePreference.setOnSetListener(new DatePreference.OnSetListener()			
		{
			@Override
			public void onSet() {
				if (mDatePreference.GetIsSet())
				{
					mRepeat.setEnabled(false);
				}
			}
		});
		
		Button saveButton = (Button)this.findViewById(R.id.alarmSave);
		Button cancelButton = (Button)this.findViewById(R.id.alarmCancel);
		previewButton = (Button)this.findViewById(R.id.alarmPreview);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				AlarmPreferences.this.finish();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				SaveAlarm();
			}
		});
		
		// One button both starts and stops the preview; the flag and label flip together so the
		// next click does the opposite.
		previewButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (!mPreviewPlaying)
				{
					PlayAlarm();
					mPreviewPlaying = true;
					previewButton.setText(getString(R.string.stop));
				}
				else
				{
					StopAlarm();
					mPreviewPlaying = false;
					previewButton.setText(getString(R.string.preview));
				}
			}
		});
		
		Bundle passedInIntent = this.getIntent().getExtras();

		// A stored alarm is loaded into the widgets before SetSummaries runs, so the summaries
		// show its values rather than the defaults.
		if (passedInIntent != null && passedInIntent.containsKey("alarmid")) {
			mAlarm = Database.getAlarm(passedInIntent.getInt("alarmid"));
			ApplicationBase.LogThis("Alarm Passed: " + mAlarm.getId());
			SetPreferencesToAlarm();
			SetSummaries();
		} else {
			mAlarm = new Alarm();
			ApplicationBase.LogThis("New alarm created in memory");
			
			SetSummaries();
		}
		
		// Runs after SetSummaries so that, for non-pro users, the pro-only preferences end up
		// disabled even if SetSummaries enabled them.
		SetProSpecifics();
	}
	
	/**
	 * Builds the alarm from the current widgets, then chooses a player: a preset raw resource if a
	 * preset path is set, otherwise the custom file path, with beep1 as the fallback when the file
	 * fails.
	 */
	private void PlayAlarm()
	{
		AssignValuesToAlarm();
		
		// The user's stream volume is saved before it is raised to the maximum below, so StopAlarm
		// can restore it.
		mUserVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if (mAlarm.getVibrate()) {
	   		ApplicationBase.LogThis("Vibrating");
	        // Waits 1000 ms, vibrates 200 ms, pauses 200 ms, vibrates 200 ms; repeat index 0 loops
	        // the pattern from the start until cancel.
	        long pattern[] = { 1000, 200, 200, 200 };
	        mVibrator.vibrate(pattern, 0);
	    }
		
		// The preset path is a raw resource name resolved through getIdentifier; matches("") is
		// true only for an empty string.
		if (!mAlarm.getAlarmPresetTonePath().matches("")) {
			ApplicationBase.LogThis("Preset Tone: " + mAlarm.getAlarmPresetTonePath());
			mMediaPlayer = MediaPlayer.create(AlarmPreferences.this, getResources().getIdentifier(mAlarm.getAlarmPresetTonePath(), "raw", getPackageName()));
		} else if (mAlarm.getAlarmCustomTonePath()!= null && !mAlarm.getAlarmCustomTonePath().matches("")) {
			ApplicationBase.LogThis("Custom Tone: " + mAlarm.getAlarmCustomTonePath());
			// Each of the four failure types below is handled the same way: log, fall back to the
			// built-in beep1 tone, and show a long toast.
			try {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(mAlarm.getAlarmCustomTonePath());
				mMediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(AlarmPreferences.this, R.raw.beep1);
				 
				 Toast tost = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			} catch (SecurityException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(AlarmPreferences.this, R.raw.beep1);
				 
				 Toast tost = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			} catch (IllegalStateException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(AlarmPreferences.this, R.raw.beep1);
				
				 Toast tost = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			} catch (IOException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(AlarmPreferences.this, R.raw.beep1);
				
				 Toast tost = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			}
			 
		}
		
		// Converts the stored percent to a player volume, e.g. 80 becomes 0.8.
		maxVolume =  mAlarm.getMaxVolume() / 100.0f;
			
		try {
			if (mAlarm.getAlarmRisingVolume()) {
				ApplicationBase.LogThis("Rising Volume");
				ApplicationBase.LogThis("Maximum Volume: " + maxVolume);
				
				//Fade in the music
				incrementVolume = maxVolume / 60;
				ApplicationBase.LogThis("Increment Volume: " + incrementVolume);
				alarmVolume = 0;
				// The first step is posted rather than called, so it runs on a later pass of the
				// main looper, after start() below.
				m_handler.post(sendUpdatesToUI);
			} else {
				alarmVolume = maxVolume;
				ApplicationBase.LogThis("Volume: " + alarmVolume);
			}			
			
			// With rising volume this starts the player silent at 0; otherwise it plays straight
			// at maxVolume.
			mMediaPlayer.setVolume(alarmVolume, alarmVolume);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setLooping(true);	
			mMediaPlayer.start();
			// The music stream itself is set to its maximum, so the alarm's loudness is set only
			// by the player volume within it.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0 );
	 	} catch (Exception e) {
	 		ApplicationBase.LogThis("Error playing sound " + e.getMessage());
	 		 if (mMediaPlayer != null) {
	 			 mMediaPlayer.release();
	 		 }
	 	}
	}
	
	/**
	 * Each call adds one increment; once the level would pass maxVolume it is clamped there and
	 * the runnable is not posted again. Example: with max 0.6 and step 0.01, the 61st step gives
	 * 0.61, so the volume is set to 0.6 and the loop ends. IllegalStateException from a stopped or
	 * released player is ignored.
	 */
	private void IncreaseVolume()
	{
		if (mMediaPlayer!=null)
		{
			alarmVolume += incrementVolume;
	
			ApplicationBase.LogThis("Increasing Volume:"+alarmVolume);
			if (alarmVolume > maxVolume)
			{
				ApplicationBase.LogThis("Hit maximum volume. Stopping increase");
				try {
					mMediaPlayer.setVolume(maxVolume , maxVolume);
				} catch(IllegalStateException e) {
					
				}
				m_handler.removeCallbacks(sendUpdatesToUI);
			} else {
				try {
					mMediaPlayer.setVolume(alarmVolume , alarmVolume);	
				} catch (IllegalStateException e) {
					
				}
				m_handler.postDelayed(sendUpdatesToUI, VOLUMEINCREASEFREQUENCY);
			}	
		}
			
	}
	
	/**
	 * Called by the preview button, by onPause and on every preference change, so it must cope
	 * with no preview having run. Stop and release errors are swallowed, so repeated calls do not
	 * throw. mUserVolume keeps its saved value, so each later call sets the stream to that same
	 * level again.
	 */
	private void StopAlarm() {
		if (mAlarm.getAlarmRisingVolume()) {
			m_handler.removeCallbacks(sendUpdatesToUI);
		}
		
		if (mUserVolume >= 0) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolume, 0 );
		}
		  
  	   	try {
  	   		if (mVibrator != null) {
  	   			mVibrator.cancel();
  	   		}
  	   	} catch (Exception e) {
  		   	
  	   	}
  	   	try {
      	   	mMediaPlayer.stop();
  	   	} catch (Exception e) {
  		   	
  	   	}
  	   	try {
      	   	mMediaPlayer.release();
  	   	} catch (Exception e) {
  		   	
  	   	}
	}
	
	/**
	 * Non-pro users see "pro only" appended to four titles, those preferences disabled, rising
	 * volume and shake snooze unchecked, and an upgrade entry that opens Upgrade. Pro users get
	 * the upgrade entry removed and the ad banner hidden.
	 */
	private void SetProSpecifics() {

		if (!((ApplicationBase)this.getApplication()).getIsPro()) {
			//If not active - disable pro features
			mDatePreference.setTitle(mDatePreference.getTitle()+ " " + getString(R.string.settings_proOnly));
			mDatePreference.setEnabled(false);
			
			mRisingVolumePref.setTitle(mRisingVolumePref.getTitle() + " " + getString(R.string.settings_proOnly));
			mRisingVolumePref.setEnabled(false);
			mRisingVolumePref.setChecked(false);
			
			mShakeSnooze.setTitle(mShakeSnooze.getTitle() + " " + getString(R.string.settings_proOnly));
			mShakeSnooze.setEnabled(false);
			mShakeSnooze.setChecked(false);
			
			mMusicSelectPreference.setTitle(mMusicSelectPreference.getTitle() + " " + getString(R.string.settings_proOnly));
			mMusicSelectPreference.setEnabled(false);
			
			mUpgradePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent goPreferences = new Intent(ApplicationBase.getContext(), Upgrade.class);
					AlarmPreferences.this.startActivity(goPreferences);
					// Returning false leaves the click otherwise unhandled; the activity is
					// already started.
					return false;
				}
				
			});
		} else {
			this.getPreferenceScreen().removePreference(mUpgradePreference);
			mBanner.setVisibility(AdView.GONE);
		}
	}
	
	/**
	 * Copies the stored alarm into the widgets. The time preference gets the next alarm time in
	 * milliseconds.
	 */
	private void SetPreferencesToAlarm() {
		mTimePreference.SetCustomValue(mAlarm.getNextAlarmTime().getTimeInMillis());
		
		// A date is treated as set only when day, month and year are all positive;
		// AssignValuesToAlarm stores 0, 0, 0 for "no date".
		if (mAlarm.getAlarmDay() > 0 && mAlarm.getAlarmMonth() > 0 && mAlarm.getAlarmYear() > 0)
		{
			mDatePreference.SetCustomDate(mAlarm.getNextAlarmTime().getTimeInMillis());
			mRepeat.setEnabled(false);
		}
		
		mNamePreference.setText(mAlarm.getAlarmName());
		mMonday.setChecked(mAlarm.getAlarmRepeatMon());
		mTuesday.setChecked(mAlarm.getAlarmRepeatTue());
		mWednesday.setChecked(mAlarm.getAlarmRepeatWed());
		mThursday.setChecked(mAlarm.getAlarmRepeatThu());
		mFriday.setChecked(mAlarm.getAlarmRepeatFri());
		mSaturday.setChecked(mAlarm.getAlarmRepeatSat());
		mSunday.setChecked(mAlarm.getAlarmRepeatSun());
		// Tone list values: "0" means custom music, "-1" means no tone, and any other value is a
		// preset raw resource name, as decoded in AssignValuesToAlarm.
		mTonePreference.setValue(mAlarm.getAlarmToneValue());
		
		// Kept in a field so saving without re-picking music keeps the stored path;
		// onActivityResult overwrites it after a new pick.
		mCustomMusicFilePath = mAlarm.getAlarmCustomTonePath();
		
		mVibrate.setChecked(mAlarm.getVibrate());
		mFadeInAlarm.setChecked(mAlarm.getAlarmRisingVolume());
		mShakeSnooze.setChecked(mAlarm.getAlarmSnoozeShake());
		mVolume.SetCustomValue(mAlarm.getMaxVolume());
		
		mSnoozeDurationPreference.setValue(String.valueOf(mAlarm.getSnoozeDuration()));
		mSnoozeTimePreference.setValue(String.valueOf(mAlarm.getSnoozeTimes()));
	}
	
	/**
	 * Rebuilds every summary from the current widget state. The music picker is enabled only when
	 * the tone value is "0" and the user is pro, and it shows the stored song name or a "no song"
	 * text.
	 */
	private void SetSummaries() {		
		mNamePreference.setSummary(mNamePreference.getText());
		
		mRepeat.setSummary(GetRepeatSummary());
		
		mTonePreference.setSummary(mTonePreference.getEntry());
		mSnoozeDurationPreference.setSummary(mSnoozeDurationPreference.getEntry());
		mSnoozeTimePreference.setSummary(mSnoozeTimePreference.getEntry());
		
		if (mTonePreference.getValue().matches("0")) {
			if (((ApplicationBase)this.getApplication()).getIsPro()) {
				mMusicSelectPreference.setEnabled(true);
			}
			if (mAlarm.getAlarmCustomToneName() != null) {
				if (!mAlarm.getAlarmCustomToneName().matches("")) {
					mMusicSelectPreference.setSummary(mAlarm.getAlarmCustomToneName());
				} else {
					mMusicSelectPreference.setSummary(getString(R.string.alarm_nosongselected));
				}
			} else {
				mMusicSelectPreference.setSummary(getString(R.string.alarm_nosongselected));
			}
		} else {
			mMusicSelectPreference.setEnabled(false);
			mMusicSelectPreference.setSummary(getString(R.string.alarm_musicoptionnotselected));
		}
		
		((BaseAdapter)this.getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Returns the everyday text when all seven boxes are ticked, and the never text when none are.
	 * Otherwise it joins the first three characters of each ticked day name with ", " and cuts the
	 * trailing separator; e.g. Monday and Wednesday give "Mon, Wed". Each day string needs at
	 * least three characters, or substring throws.
	 */
	private String GetRepeatSummary() {
		StringBuilder repeat = new StringBuilder();
		String result = "";
		
		if (mMonday.isChecked() && mTuesday.isChecked() && mWednesday.isChecked() && mThursday.isChecked() && mFriday.isChecked() && mSaturday.isChecked() && mSunday.isChecked()) {
			result = getString(R.string.alarm_everyday);
		} else {
			if (mMonday.isChecked()) {
				repeat.append(getString(R.string.day_monday).substring(0, 3) + ", ");
			}
			if (mTuesday.isChecked()) {
				repeat.append(getString(R.string.day_tuesday).substring(0, 3) + ", ");
			}
			if (mWednesday.isChecked()) {
				repeat.append(getString(R.string.day_wednesday).substring(0, 3) + ", ");
			}
			if (mThursday.isChecked()) {
				repeat.append(getString(R.string.day_thursday).substring(0, 3) + ", ");
			}
			if (mFriday.isChecked()) {
				repeat.append(getString(R.string.day_friday).substring(0, 3) + ", ");
			}
			if (mSaturday.isChecked()) {
				repeat.append(getString(R.string.day_saturday).substring(0, 3) + ", ");
			}
			if (mSunday.isChecked()) {
				repeat.append(getString(R.string.day_sunday).substring(0, 3) + ", ");
			}
			if (repeat.length() > 0) {
				result = repeat.substring(0, repeat.length() - 2);
			} else {
				result = getString(R.string.alarm_never);
			}
		}
		
		return result;
	}
	
	/**
	 * Any preference change refreshes the summaries and stops a running preview, resetting the
	 * button, so the preview never plays stale settings.
	 */
	OnSharedPreferenceChangeListener spChanged = new OnSharedPreferenceChangeListener() {
	    @Override
	    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    	SetSummaries();
	    	StopAlarm();
	    	mPreviewPlaying = false;
	    	previewButton.setText(getString(R.string.preview));
	    }
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Registered only while resumed and unregistered in onPause, so background changes do not
		// touch the UI.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(spChanged);
	}
	
	@Override	
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(spChanged);
		Database.deactivate();
		// Stopping here ensures the preview sound, vibration and raised stream volume do not
		// outlast the screen.
		StopAlarm();
		
	}
	
	/**
	 * Copies the UI into mAlarm. A set date clears all seven repeat days; with no date, the date
	 * is stored as 0, 0, 0 and the repeat days follow the checkboxes.
	 */
	private void AssignValuesToAlarm() {
		mAlarm.setAlarmTime(mTimePreference.GetHours(), mTimePreference.GetMinutes());
		
		if (mDatePreference.GetIsSet())
		{
			mAlarm.setAlarmDate(mDatePreference.GetDay(), mDatePreference.GetMonth(), mDatePreference.GetYear());
			ApplicationBase.LogThis("Date has been applied to the alarm");
			
			mAlarm.setAlarmRepeatMon(false);
			mAlarm.setAlarmRepeatTue(false);
			mAlarm.setAlarmRepeatWed(false);
			mAlarm.setAlarmRepeatThu(false);
			mAlarm.setAlarmRepeatFri(false);
			mAlarm.setAlarmRepeatSat(false);
			mAlarm.setAlarmRepeatSun(false);
			
		} else {
			mAlarm.setAlarmDate(0, 0, 0);
			ApplicationBase.LogThis("No date has been applied to the alarm");
			
			mAlarm.setAlarmRepeatMon(mMonday.isChecked());
			mAlarm.setAlarmRepeatTue(mTuesday.isChecked());
			mAlarm.setAlarmRepeatWed(mWednesday.isChecked());
			mAlarm.setAlarmRepeatThu(mThursday.isChecked());
			mAlarm.setAlarmRepeatFri(mFriday.isChecked());
			mAlarm.setAlarmRepeatSat(mSaturday.isChecked());
			mAlarm.setAlarmRepeatSun(mSunday.isChecked());
		}
		
		// A name never entered is stored as an empty string rather than null.
		if (mNamePreference.getText() != null) {
			mAlarm.setAlarmName(mNamePreference.getText());
		} else {
			mAlarm.setAlarmName("");
		}
		mAlarm.setVibrate(mVibrate.isChecked());
		// Rising volume and shake snooze are stored only when the pro flag in shared preferences
		// (defaulting from a resource) is true and the box is ticked.
		mAlarm.setAlarmRisingVolume(mSharedPreferences.getBoolean(getString(R.string.prefkey_isPro), getResources().getBoolean(R.bool.isProDefault)) && mRisingVolumePref.isChecked());
		mAlarm.setAlarmSnoozeShake(mSharedPreferences.getBoolean(getString(R.string.prefkey_isPro), getResources().getBoolean(R.bool.isProDefault)) && mShakeSnooze.isChecked());
		// Both list values are parsed as integers, so every entry value in these lists must be a
		// numeric string.
		mAlarm.setSnoozeDuration(Integer.parseInt(mSnoozeDurationPreference.getValue()));
		mAlarm.setSnoozeTimes(Integer.parseInt(mSnoozeTimePreference.getValue()));
		mAlarm.setMaxVolume(mVolume.GetCustomValue());
		
		// Reads the tone key, defaulting to "beep1" when absent. Any value other than "-1" or "0"
		// is a preset name and clears the custom path. "0" stores the picked file path and name
		// and clears the preset. "-1" clears both.
		if (!mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1").matches("-1") && !mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1").matches("0")) {
			ApplicationBase.LogThis("Saving Preset Tone Path");
			mAlarm.setAlarmPresetTonePath(mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1"));
			mAlarm.setAlarmCustomTonePath("");
		} else if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1").matches("0")) {
			ApplicationBase.LogThis("Saving Custom Tone Path: " + mCustomMusicFilePath);
			mAlarm.setAlarmCustomTonePath(mCustomMusicFilePath);
			mAlarm.setAlarmCustomToneName(mCustomMusicFileName);
			mAlarm.setAlarmPresetTonePath("");
		} else if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1").matches("-1")) {
			ApplicationBase.LogThis("Saving No Tone");
			mAlarm.setAlarmPresetTonePath("");
			mAlarm.setAlarmCustomTonePath("");
		}
	}
	
	/**
	 * Validates, then stores the alarm. A next alarm time before now and a custom-tone choice with
	 * no file path each show a dialog, so both may appear at once. Either one blocks the save and
	 * keeps the screen open.
	 */
	private void SaveAlarm() {
		boolean valid = true;
		
		AssignValuesToAlarm();

		 if (mAlarm.getNextAlarmTime().getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
		        	
	        AlertDialog.Builder d = new AlertDialog.Builder(AlarmPreferences.this);
	        d.setTitle(this.getString(R.string.alarm_beforenowalert_title));
	        d.setMessage(this.getString(R.string.alarm_beforenowalert_message));
	            
	        d.setPositiveButton(this.getString(android.R.string.ok), null);
			d.show();
	            
			valid = false;
		}
		
		if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone),"beep1").matches("0")) {
			if (mCustomMusicFilePath == null) {
		        	
		        AlertDialog.Builder d = new AlertDialog.Builder(AlarmPreferences.this);
		        d.setTitle(this.getString(R.string.alarm_nomusicalert_title));
		        d.setMessage(this.getString(R.string.alarm_nomusicalert_message));
		            
		        d.setPositiveButton(this.getString(android.R.string.ok), null);
				d.show();
		            
				valid = false;
			}
		}
		
		if (valid) {
			// An id of -1 is taken as not yet stored, so the alarm is created; any other id
			// updates the existing row.
			if (mAlarm.getId() == -1) {
				Database.create(mAlarm);
			} else {
				Database.update(mAlarm);	
			}
			
			// Active alarms get a long toast built from the time until the next alarm in the
			// user's date format; inactive ones get a short "not active" toast.
			if (mAlarm.getAlarmActive()) {
				 Toast tost = Toast.makeText(this, mAlarm.getTimeUntilNextAlarmMessage(this, mSharedPreferences.getString(getString(R.string.prefkey_dateFormat), "dd MMM yyyy")), Toast.LENGTH_LONG);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			} else {
				 Toast tost = Toast.makeText(this, getString(R.string.alarm_notactive), Toast.LENGTH_SHORT);
			     View toastView = tost.getView();
			     toastView.setBackgroundResource(R.layout.toast); 
			     
			     tost.show();
			}
			
			ApplicationBase.LogThis("Save Alarm: Calling Alarm Service");
			
			// The alarm service is called only after the database write, and then the screen
			// closes.
			Alarm.callAlarmService();
			finish();	
		}
	}
	
	/**
	 * Handles the music picker result by querying the returned content URI in MediaStore. proj[1]
	 * is the file path column and proj[3] is the title; the loop keeps the last row's values. A
	 * cancelled pick changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {

	    	case (AUDIO_SELECT_CODE):
	    		if (resultCode == RESULT_OK) {
	    			String audioID = data.getDataString();
	    			Uri MyUri = Uri.parse(audioID);

	    			String[] proj =  { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST };
			 	    Cursor tempCursor = managedQuery(MyUri, proj, null, null, null);

			 	    tempCursor.moveToFirst();
			 		do 
			        {
			 			mMusicSelectPreference.setSummary(tempCursor.getString(tempCursor.getColumnIndexOrThrow(proj[3])));
			 			mCustomMusicFileName = tempCursor.getString(tempCursor.getColumnIndexOrThrow(proj[3]));
		                mCustomMusicFilePath = tempCursor.getString(tempCursor.getColumnIndexOrThrow(proj[1]));
			 			
			 		} while (tempCursor.moveToNext());
			 		
			 		ApplicationBase.LogThis("Music Selection: " + mCustomMusicFilePath);
			 		
	    		}
	    		break;
	    }
	}

	/**
	 * Only the music path preference opens the audio chooser, with AUDIO_SELECT_CODE so its result
	 * reaches onActivityResult. Returning true marks every click as handled.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().matches(ApplicationBase.getContext().getString(R.string.alarmprefkey_musicpath))) {
 			Intent audioIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		    startActivityForResult(Intent.createChooser(audioIntent,ApplicationBase.getContext().getString(R.string.alarm_music_select)) , AUDIO_SELECT_CODE);
 		}
		return true;
	 }

	/**
	 * A new name is shown as the summary at once, before SetSummaries runs; returning true lets
	 * the value be stored.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().matches(this.getString(R.string.alarmprefkey_name))) {
			preference.setSummary(newValue.toString());
		}
		
		return true;
	}
}
