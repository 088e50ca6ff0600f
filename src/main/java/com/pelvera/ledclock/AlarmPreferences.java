/*
 * Edits one alarm on a preference screen with Save, Cancel and Preview buttons, either loading a
 * stored alarm named by the "alarmid" extra or starting a blank one. onCreate looks up the
 * preferences and wires listeners that keep the Every Day box and the seven weekday boxes in step,
 * and that make a fixed date and weekly repeats exclude each other. AssignValuesToAlarm copies the
 * widget state into mAlarm. SaveAlarm checks that alarm and stores it, while PlayAlarm uses it to
 * preview the tone, the vibration and a rising volume driven by a Handler loop that StopAlarm
 * cancels. The user's stream volume is kept in mUserVolume before a preview and written back when
 * the preview stops or the screen pauses.
 */
package com.pelvera.ledclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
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
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.app.norronia.preference.PreferencesHelper;

import java.io.IOException;
import java.util.Calendar;

/**
 * The activity is its own click listener for the music picker and its own change listener for the
 * name field; anonymous listeners set up in onCreate handle every other preference and button.
 */
public class AlarmPreferences extends PreferenceActivity implements Preference.OnPreferenceClickListener,
	Preference.OnPreferenceChangeListener {
    	
	/**
	 * Only found and loaded for non-pro builds with banners enabled, so it stays null otherwise,
	 * which is why onDestroy checks it before destroying.
	 */
	private AdView mAdmobBanner;
	
	CheckBoxPreference mFadeInAlarm;
	CheckBoxPreference mShakeSnooze;
	/**
	 * Custom slider for the alarm's maximum volume, stored on the alarm as an integer that
	 * PlayAlarm divides by 100.
	 */
	SeekbarPreference mVolume;
	
	PreferenceScreen mRepeat;
	CheckBoxPreference mEveryDay;
	CheckBoxPreference mMonday;
	CheckBoxPreference mTuesday;
	CheckBoxPreference mWednesday;
	CheckBoxPreference mThursday;
	CheckBoxPreference mFriday;
	CheckBoxPreference mSaturday;
	CheckBoxPreference mSunday;
	
	ListPreference mSnoozeDurationPreference;
	ListPreference mSnoozeTimePreference;
	
	EditTextPreference mNamePreference;
	CheckBoxPreference mRisingVolumePref;
	TimePreference mTimePreference;
	DatePreference mDatePreference;
	
	CheckBoxPreference mVibrate;
	CheckBoxPreference mHoldDismiss;
	
	/**
	 * The alarm being edited. onCreate always assigns it, either from Database or as a new Alarm,
	 * and AssignValuesToAlarm refreshes it from the widgets before every preview or save.
	 */
	Alarm mAlarm;
	
	Preference mUpgradePreference;
	
	Button saveButton;
	Button cancelButton;
	Button previewButton;
	
	SharedPreferences mSharedPreferences;
	
	/**
	 * Request code for the audio picker; onActivityResult acts only on results that carry this
	 * code.
	 */
	private static final int AUDIO_SELECT_CODE = 15052013;
	
	Preference mMusicSelectPreference;
	/**
	 * Path and title of the chosen track, held here rather than in preferences until
	 * AssignValuesToAlarm copies them to mAlarm; SaveAlarm checks this path when the tone is set
	 * to custom music.
	 */
	String mCustomMusicFilePath;
	String mCustomMusicFileName;
	/**
	 * Decides whether the Preview button starts or stops playback; spChanged resets it to false
	 * because it also stops playback.
	 */
	Boolean mPreviewPlaying = false;
	
	private MediaPlayer mMediaPlayer;
	private Vibrator mVibrator;
	/**
	 * Created with the activity, so the volume-ramp runnable posted to it runs on the UI thread
	 * alongside the widget code.
	 */
	private final Handler m_handler = new Handler();
	
	ListPreference mTonePreference;
	
	/**
	 * Player volumes on the 0.0 to 1.0 scale that MediaPlayer.setVolume takes: the target, the
	 * current level during a ramp, and the step added each tick.
	 */
	float maxVolume;
	float alarmVolume;
	float incrementVolume;
	
	private static final int VOLUMELEADINTIME = 60000;
	private static final int VOLUMEINCREASEFREQUENCY = 1000;
	
	/**
	 * The banner exists only when onCreate loaded it, hence the null check before destroying it.
	 */
	public void onDestroy() {
		if (mAdmobBanner != null)
			mAdmobBanner.destroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with activityStop in onStop so that analytics records each visible period of this
		// screen.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Order matters here: preferences are inflated and looked up before listeners are attached,
	 * and a stored alarm is copied into the widgets before SetSummaries reads them.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.alarmpreferences);
        setContentView(R.layout.alarmpreferences);
        
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One pulse animation shared by all three buttons while they are pressed.
        pulseButton = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.pulse_button);
        mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        mUpgradePreference = (Preference)findPreference(getText(R.string.prefkey_upgrade));
        mTimePreference = (TimePreference) findPreference(getString(R.string.alarmprefkey_time));
        mNamePreference = (EditTextPreference)findPreference(getString(R.string.alarmprefkey_name));
        mDatePreference = (DatePreference) findPreference(getText(R.string.alarmprefkey_date));
        mMusicSelectPreference = (Preference) findPreference(getString(R.string.alarmprefkey_musicpath));
        mRisingVolumePref = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_risingVolume));
        mTonePreference = (ListPreference) findPreference(getString(R.string.alarmprefkey_tone));
        mSnoozeDurationPreference = (ListPreference)findPreference(getString(R.string.alarmprefkey_snoozeDuration));
        mSnoozeTimePreference = (ListPreference)findPreference(getString(R.string.alarmprefkey_snoozeTimes));
        
    	mEveryDay = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_everyday));
    	mMonday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_monday));
    	mTuesday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_tuesday));
    	mWednesday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_wednesday));
    	mThursday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_thursday));
    	mFriday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_friday));
    	mSaturday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_saturday));
    	mSunday = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_sunday));
    	mRepeat = (PreferenceScreen)findPreference(getText(R.string.alarmprefkey_repeat));
    	mVibrate = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_vibrate));
    	mHoldDismiss = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_holdDismiss));
    	// Same key as mRisingVolumePref, so both fields refer to one checkbox;
    	// SetPreferencesToAlarm fills it through this field and AssignValuesToAlarm reads it
    	// through the other.
    	mFadeInAlarm = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_risingVolume));
    	mShakeSnooze = (CheckBoxPreference)findPreference(getText(R.string.alarmprefkey_snoozeShake));
    	mVolume = (SeekbarPreference)findPreference(getText(R.string.alarmprefkey_maxVolume));
    	
    	// A checkbox has already toggled itself when its click listener runs, so isChecked gives
    	// the new state, and all seven day boxes are set to match it. Returning false leaves the
    	// default click handling in place.
    	mEveryDay.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (mEveryDay.isChecked()){
					mMonday.setChecked(true);
					mTuesday.setChecked(true);
					mWednesday.setChecked(true);
					mThursday.setChecked(true);
					mFriday.setChecked(true);
					mSaturday.setChecked(true);
					mSunday.setChecked(true);
				} else {
					mMonday.setChecked(false);
					mTuesday.setChecked(false);
					mWednesday.setChecked(false);
					mThursday.setChecked(false);
					mFriday.setChecked(false);
					mSaturday.setChecked(false);
					mSunday.setChecked(false);
				}
				
				return false;
			}
		});
    	
    	// Every day listener applies the same rule. Unticking any day clears Every Day, and
    	// ticking a day sets Every Day only when all seven are now ticked. For example, with
    	// Tuesday to Sunday already ticked, ticking Monday turns Every Day on.
    	mMonday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mMonday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Tuesday is clicked.
    	mTuesday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mTuesday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Wednesday is clicked.
    	mWednesday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mWednesday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Thursday is clicked.
    	mThursday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mThursday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Friday is clicked.
    	mFriday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mFriday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Saturday is clicked.
    	mSaturday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mSaturday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});
    	
    	// Same rule as the Monday listener, applied when Sunday is clicked.
    	mSunday.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (!mSunday.isChecked()){
					mEveryDay.setChecked(false);
				} else if (mMonday.isChecked()&&
						mTuesday.isChecked()&&
						mWednesday.isChecked()&&
						mThursday.isChecked()&&
						mFriday.isChecked()&&
						mSaturday.isChecked()&&
						mSunday.isChecked()) {
					mEveryDay.setChecked(true);
				}
				
				return false;
			}
		});   
        
        mNamePreference.setOnPreferenceChangeListener(this);
        mMusicSelectPreference.setOnPreferenceClickListener(this);
        
        // Opening the repeat screen clears any fixed date, since a date and weekly repeats are
        // kept exclusive; both summaries fall back to no date and never until days are picked.
        mRepeat.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				
				if (mDatePreference.GetIsSet())
				{
					mDatePreference.SetIsSet(false);
					mDatePreference.setSummary(getString(R.string.datepicker_nodate));
					mRepeat.setSummary(getString(R.string.alarm_never));
				}
				
				return false;
			}
		});
        
        // The time picker follows the app-wide 24-hour setting, and the date picker uses the
        // user's stored date format, with dd MMM yyyy as the fallback when none is stored.
        mTimePreference.Set24Hours(ApplicationBase.getDisplay24Hours());
        mDatePreference.SetCustomDateFormat(mSharedPreferences.getString(getString(R.string.prefkey_dateFormat), "dd MMM yyyy"));
        mDatePreference.setSummary(getString(R.string.datepicker_nodate));
        
        // The other half of the date and repeat exclusion: once a date is chosen, every day box is
        // cleared and the repeat summary says that a date is set.
        mDatePreference.setOnSetListener(new DatePreference.OnSetListener() {
			
			@Override
			public void onSet() {
				
				if (mDatePreference.GetIsSet())
				{
					mEveryDay.setChecked(false);
					mMonday.setChecked(false);
					mTuesday.setChecked(false);
					mWednesday.setChecked(false);
					mThursday.setChecked(false);
					mFriday.setChecked(false);
					mSaturday.setChecked(false);
					mSunday.setChecked(false);
					
					mRepeat.setSummary(R.string.alarm_dateset);
				}
			}
		}); 
        
        saveButton = (Button)findViewById(R.id.alarmSave);
        cancelButton = (Button)findViewById(R.id.alarmCancel);
        previewButton = (Button)findViewById(R.id.alarmPreview);
        
        saveButton.setTextColor(getResources().getColor(R.color.DisplayDefault));
        cancelButton.setTextColor(getResources().getColor(R.color.DisplayDefault));
        previewButton.setTextColor(getResources().getColor(R.color.DisplayDefault));
    	
        // The touch listeners only run the pulse while a finger is down. They return false so that
        // the click listeners below still receive the tap.
        saveButton.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	saveButton.startAnimation(pulseButton);
		            break;
		        case MotionEvent.ACTION_UP:
		        	saveButton.clearAnimation();
		            break;
		        }

		        return false;
		    }
		});
        
        cancelButton.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	cancelButton.startAnimation(pulseButton);
		            break;
		        case MotionEvent.ACTION_UP:
		        	cancelButton.clearAnimation();
		            break;
		        }

		        return false;
		    }
		});
        
        previewButton.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		        	previewButton.startAnimation(pulseButton);
		            break;
		        case MotionEvent.ACTION_UP:
		        	previewButton.clearAnimation();
		            break;
		        }

		        return false;
		    }
		});
        
        // Cancel sets the alarmAction flag and closes without writing the alarm anywhere.
        cancelButton.setOnClickListener(new View.OnClickListener(){
        	 public void onClick(View v) {
        		 SharedPreferences.Editor editor1 = mSharedPreferences .edit();
 	            editor1.putBoolean("alarmAction",true);
 	            editor1.commit();
 	            
 	            finish();
        	 }
        });
        
        // Save sets the same flag, then leaves it to SaveAlarm whether the activity closes; when a
        // check fails the screen stays open behind a dialog.
        saveButton.setOnClickListener(new View.OnClickListener(){
       	 public void onClick(View v) {
       		 SharedPreferences.Editor editor1 = mSharedPreferences .edit();
	            editor1.putBoolean("alarmAction",true);
	            editor1.commit();

	            SaveAlarm();
       	 }
       });
        
        // Toggles the preview, and the button label always names the action that the next tap will
        // take.
        previewButton.setOnClickListener(new View.OnClickListener(){
       	 public void onClick(View v) {
       		 
       		 if (!mPreviewPlaying)
       		 {
	       		 PlayAlarm();
	       		 mPreviewPlaying = true;
	       		 previewButton.setText(getString(R.string.stop));
       		 } else 	       		 
       		 {
       			 StopAlarm();
       			 mPreviewPlaying = false;
       			 previewButton.setText(getString(R.string.preview));
       		 }  			 
       	 }
       });
        
        // An alarmid extra means editing a stored alarm, which is copied into the widgets before
        // summaries are built. Without it a new in-memory Alarm is used, and the widgets keep
        // whatever values the preference screen loaded.
        Bundle extras = getIntent().getExtras();
        
        if (extras != null) {
        	if(extras.containsKey("alarmid")) {
		    	mAlarm = Database.getAlarm(extras.getInt("alarmid"));
		    	ApplicationBase.LogThis("Alarm Passed: " + mAlarm.getId());
		    	SetPreferencesToAlarm();
		    	SetSummaries();
        	} else {
        		mAlarm = new Alarm();
	        	ApplicationBase.LogThis("New alarm created in memory");
	        	SetSummaries();
        	}
        } else {
        	mAlarm = new Alarm();
        	ApplicationBase.LogThis("New alarm created in memory");
        	SetSummaries();
        }
        
        // Sets up the upgrade entry; after that, banners are shown only for non-pro builds whose
        // manifest metadata enables them.
        SetProSpecifics();
        
        if (!ApplicationBase.getIsPro())
        {
        	if (ApplicationBase.GetMetaDataBoolean("ENABLE_ADMOB_BANNERS"))
        	{
        		mAdmobBanner = (AdView) this.findViewById(R.id.admobad);
	        	mAdmobBanner.setVisibility(View.VISIBLE);
	        	mAdmobBanner.loadAd(new AdRequest());
        	}
        }
	}
	
	/**
	 * Refreshes mAlarm from the widgets so the preview reflects unsaved edits, then records the
	 * current stream volume before raising that stream to its maximum; StopAlarm and onPause
	 * restore it from mUserVolume.
	 */
	private void PlayAlarm(){
		
		AssignValuesToAlarm();
		
		// The same preference chooses the music or alarm stream here, for the player and for the
		// volume changes, so all three act on one stream.
		if (mSharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false))
			mUserVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		else
			mUserVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
				
		if (mAlarm.getVibrate())
		{
			ApplicationBase.LogThis("Vibrating");
			// The pattern waits 1000 ms, buzzes 200 ms, pauses 200 ms and buzzes 200 ms; repeat
			// index 0 loops it from the start until StopAlarm cancels it.
			mVibrator.vibrate(new long[]{1000,200,200,200}, 0);
		}
		
		mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        
        if (mSharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false))
        	mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		else
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        
        // Looping keeps the preview sounding until the user taps Stop or a preference change ends
        // it.
        mMediaPlayer.setLooping(true);
        
        // A non-empty preset path is a raw resource name resolved with getIdentifier; otherwise a
        // non-empty custom path is played as a file path. With neither, the player gets no data
        // source and the prepare call below throws into the outer catch.
        if (!mAlarm.getAlarmPresetTonePath().matches(""))
        {
        	ApplicationBase.LogThis("Preset Tone: " + mAlarm.getAlarmPresetTonePath());
        	
        	Resources res = getResources();
    		//Create the pointer to the resource
    		AssetFileDescriptor afd = res.openRawResourceFd(res.getIdentifier(mAlarm.getAlarmPresetTonePath(), "raw", getPackageName()));
    		
    		// Any failure to attach the preset tone swaps in the bundled beep1 player and warns
    		// the user with a toast.
    		try {
    			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} catch (IllegalArgumentException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
				Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
					 View v = toast.getView();
					 v.setBackgroundResource(R.layout.toast);
					 toast.show();
			} catch (SecurityException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
				Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
					 View v = toast.getView();
					 v.setBackgroundResource(R.layout.toast);
					 toast.show();
			} catch (IllegalStateException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
				Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
					 View v = toast.getView();
					 v.setBackgroundResource(R.layout.toast);
					 toast.show();
			} catch (IOException e) {
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
				Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
					 View v = toast.getView();
					 v.setBackgroundResource(R.layout.toast);
					 toast.show();
			}
        	
        } else if(mAlarm.getAlarmCustomTonePath() != null)
        {
        	if (!mAlarm.getAlarmCustomTonePath().matches(""))
        	{
        		ApplicationBase.LogThis("Custom Tone: " + mAlarm.getAlarmCustomTonePath());
        		// A custom track that cannot be attached gets the same beep1 fallback and toast as
        		// a failed preset tone.
        		try {
					mMediaPlayer.setDataSource(mAlarm.getAlarmCustomTonePath());
				} catch (IllegalArgumentException e) {
					ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
					mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
					Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
						 View v = toast.getView();
						 v.setBackgroundResource(R.layout.toast);
						 toast.show();
				} catch (SecurityException e) {
					ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
					mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
					Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
						 View v = toast.getView();
						 v.setBackgroundResource(R.layout.toast);
						 toast.show();
				} catch (IllegalStateException e) {
					ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
					mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
					Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
						 View v = toast.getView();
						 v.setBackgroundResource(R.layout.toast);
						 toast.show();
				} catch (IOException e) {
					ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());
					mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);
					Toast toast = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG);
						 View v = toast.getView();
						 v.setBackgroundResource(R.layout.toast);
						 toast.show();
				}
	    	}
        }
        
        // The stored volume is divided by 100 to reach the player scale, so a stored 80 gives 0.8.
        maxVolume = ((float)mAlarm.getMaxVolume()/100);
				
		try {
			
			// Rising volume starts at 0 and adds maxVolume / 60 each tick. With 0.8 the step is
			// about 0.0133, so the top is reached after roughly 60 one-second ticks. post runs the
			// first tick straight away.
			if (mAlarm.getAlarmRisingVolume())
			{
				ApplicationBase.LogThis("Rising Volume");
				
				ApplicationBase.LogThis("Maximum Volume: " + maxVolume);
				incrementVolume = (maxVolume / 60);
				ApplicationBase.LogThis("Increment Volume: " + incrementVolume);
				alarmVolume = 0;
				m_handler.post(sendUpdatesToUI);
			} else {
				alarmVolume = maxVolume;
				ApplicationBase.LogThis("Volume: " + alarmVolume);
			}
			
			// The stream itself is set to its maximum, so the player volume alone decides how loud
			// the preview is.
			if (mSharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false))
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			else
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
			
			mMediaPlayer.setVolume(alarmVolume , alarmVolume );
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			ApplicationBase.LogThis("Error playing sound " + e.getMessage());
    		
    		if (mMediaPlayer != null)
    			mMediaPlayer.release();
		}
	}
	
	/**
	 * Each tick raises alarmVolume by one step. Once the level passes maxVolume, the player is
	 * held at maxVolume and the callback is removed; otherwise the next tick is posted one second
	 * later. In the 0.8 example, the tick that first exceeds 0.8, around the sixtieth, ends the
	 * ramp. IllegalStateException is swallowed so that a player stopped between ticks does not
	 * break the loop.
	 */
	private void IncreaseVolume()
	{
		if (mMediaPlayer != null){
			alarmVolume = alarmVolume + incrementVolume;
			ApplicationBase.LogThis("Increasing Volume:" + alarmVolume);
			
			if (alarmVolume > maxVolume){
				ApplicationBase.LogThis("Hit maximum volume. Stopping increase");
				try {
					mMediaPlayer.setVolume(maxVolume, maxVolume);
				} catch (IllegalStateException e) {				
				}
				
				m_handler.removeCallbacks(sendUpdatesToUI);
				
			} else {
				try {
					mMediaPlayer.setVolume(alarmVolume, alarmVolume);
				} catch (IllegalStateException e) {				
				}
				//call itself in 1 second to keep incrementing the volume
				m_handler.postDelayed(sendUpdatesToUI, 1000); 
			}
		}
	}
	
	/**
	 * The runnable the Handler reposts to drive the ramp; removeCallbacks must be given this same
	 * instance to stop it.
	 */
	private Runnable sendUpdatesToUI = new Runnable() {
	    public void run() {
	       IncreaseVolume();
	    }
	};
	
	/**
	 * Called from the preview button, from spChanged and from onPause even when nothing is
	 * playing. A null or already released mMediaPlayer ends up in the empty catches, and the ramp
	 * callback is removed only when rising volume is on.
	 */
	private void StopAlarm()
	{
		if (mAlarm.getAlarmRisingVolume())
			m_handler.removeCallbacks(sendUpdatesToUI);
		
		// only restore a volume that was saved by a preview
		if (mUserVolume >= 0) {
			if (mSharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false))
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolume, 0);
			else
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mUserVolume, 0);
		}
		
		try {
			if (mVibrator != null)
				mVibrator.cancel();
		} catch (Exception e) {
			//No vibrate will occur
		}
        
        try{
        	mMediaPlayer.stop();
        }
        catch (Exception e){
            //Nothing to stop;
        }
        
        try{
        	mMediaPlayer.release();
        }
        catch (Exception e){
            //Nothing to release;
        }
	}	
	
	/**
	 * For non-pro builds the upgrade entry gets a summary, with the price appended only when the
	 * price string read through PreferencesHelper is not empty, and a click opens Upgrade. Pro
	 * builds drop the entry from the screen.
	 */
	private void SetProSpecifics(){
		if (!ApplicationBase.getIsPro()){
       		if (new PreferencesHelper(this).getString("8_premiumprice", "8_premiumprice").matches(""))
       			mUpgradePreference.setSummary(getString(R.string.settings_upgrade_description));
       		else
       			mUpgradePreference.setSummary(getString(R.string.settings_upgrade_descriptionwithcost) + " " + ApplicationBase.getUpgradePrice());
       		
       		mUpgradePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {				
   				@Override
   				public boolean onPreferenceClick(Preference preference) {
   					Intent intent = new Intent(ApplicationBase.getContext(), Upgrade.class);
   					startActivity(intent);
					
   					return false;
   				}
   			});
       	} else {
       		getPreferenceScreen().removePreference(mUpgradePreference);
       	}
	}
	
	/**
	 * mUserVolume holds the stream volume captured before a preview. The initial -1 means no
	 * preview has run, so the restore code skips it.
	 */
	AudioManager mAudioManager;
	int mUserVolume = -1;
	
	/**
	 * Copies the stored alarm into every widget. The time comes from the next alarm time, and so
	 * does the date when day, month and year are all positive; AssignValuesToAlarm stores 0,0,0
	 * for no date, which this check treats as unset. Every Day is ticked only when all seven days
	 * repeat.
	 */
	private void SetPreferencesToAlarm()
	{
		mTimePreference.SetCustomValue(mAlarm.getNextAlarmTime().getTimeInMillis());
		
		if (mAlarm.getAlarmDay() > 0 && mAlarm.getAlarmMonth() > 0 && mAlarm.getAlarmYear() > 0) {
			mDatePreference.SetCustomDate(mAlarm.getNextAlarmTime().getTimeInMillis());
			mRepeat.setSummary(R.string.alarm_dateset);
		}
		
		mNamePreference.setText(mAlarm.getAlarmName());
		
    	if (mAlarm.getAlarmRepeatMon() &&
    			mAlarm.getAlarmRepeatTue() &&
    			mAlarm.getAlarmRepeatWed() &&
    			mAlarm.getAlarmRepeatThu() &&
    			mAlarm.getAlarmRepeatFri() &&
    			mAlarm.getAlarmRepeatSat() &&
    			mAlarm.getAlarmRepeatSun())
    		mEveryDay.setChecked(true);
    	else
    		mEveryDay.setChecked(false);
    	
    	mMonday.setChecked(mAlarm.getAlarmRepeatMon());
		mTuesday.setChecked(mAlarm.getAlarmRepeatTue());
		mWednesday.setChecked(mAlarm.getAlarmRepeatWed());
		mThursday.setChecked(mAlarm.getAlarmRepeatThu());
		mFriday.setChecked(mAlarm.getAlarmRepeatFri());
		mSaturday.setChecked(mAlarm.getAlarmRepeatSat());
		mSunday.setChecked(mAlarm.getAlarmRepeatSun());
		
		mTonePreference.setValue(mAlarm.getAlarmToneValue());
		
		mCustomMusicFilePath = mAlarm.getAlarmCustomTonePath();
		mCustomMusicFileName = mAlarm.getAlarmCustomToneName();
    	
    	mVibrate.setChecked(mAlarm.getVibrate());
    	mHoldDismiss.setChecked(mAlarm.getHoldDimiss());
    	
    	mFadeInAlarm.setChecked(mAlarm.getAlarmRisingVolume());
    	mShakeSnooze.setChecked(mAlarm.getAlarmSnoozeShake());
    	
    	// The slider gets both its current value and its default from the alarm's stored maximum
    	// volume.
    	mVolume.SetValue(mAlarm.getMaxVolume());
    	mVolume.setDefaultValue(mAlarm.getMaxVolume());
    	
    	// Snooze values are stored as integers but the list preferences hold strings, hence
    	// String.valueOf.
    	mSnoozeDurationPreference.setValue(String.valueOf(mAlarm.getSnoozeDuration()));
		mSnoozeTimePreference.setValue(String.valueOf(mAlarm.getSnoozeTimes()));    	
	}
	
	/**
	 * Rebuilds each summary from the current widget values; it runs on load and after every
	 * preference change through spChanged. Tone value 0 means custom music, the only case that
	 * enables the music picker. Its summary shows the alarm's stored track name, or a no-song
	 * message when that name is null or empty.
	 */
	private void SetSummaries()
	{
		mNamePreference.setSummary(mNamePreference.getText());
		mRepeat.setSummary(GetRepeatSummary());
		mTonePreference.setSummary(mTonePreference.getEntry());
		
		mSnoozeDurationPreference.setSummary(mSnoozeDurationPreference.getEntry());
		mSnoozeTimePreference.setSummary(mSnoozeTimePreference.getEntry());
		
		ApplicationBase.LogThis("mTonePreference value:" + mTonePreference.getValue());
		ApplicationBase.LogThis("mAlarm Custom Tone Name:" + mAlarm.getAlarmCustomToneName());
		ApplicationBase.LogThis("mAlarm Custom Tone Path:" + mAlarm.getAlarmCustomTonePath());
		
		if (mTonePreference.getValue().matches("0")){
			
			mMusicSelectPreference.setEnabled(true);
			if (mAlarm.getAlarmCustomToneName() != null )
			{
				if (!mAlarm.getAlarmCustomToneName().matches("")){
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
		
		((BaseAdapter)getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Names of four or more characters are cut to their first three, so Monday becomes Mon, while
	 * a three-letter name is returned whole.
	 */
	private String GetDay(String day){
		if (day.length() >= 4)
			return day.substring(0, 3);
		else
			return day;
	}
	
	/**
	 * All seven days give the every-day text. Otherwise each ticked day adds its short name plus a
	 * comma and space, and the final two characters are cut, so Monday and Wednesday give Mon,
	 * Wed. With no day ticked, the text falls back to date set or never.
	 */
	private String GetRepeatSummary()
	{
		StringBuilder sb = new StringBuilder();
		String summary;
		
		if (mMonday.isChecked() && mTuesday.isChecked() && mWednesday.isChecked() && mThursday.isChecked() && 
				mFriday.isChecked() && mSaturday.isChecked() && mSunday.isChecked())
		{
			summary = getString(R.string.alarm_everyday);
		} else {
		
			if (mMonday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_monday)) + ", ");
			}
			
			if (mTuesday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_tuesday)) + ", ");
			}
			
			if (mWednesday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_wednesday)) + ", ");
			}
			
			if (mThursday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_thursday)) + ", ");
			}
			
			if (mFriday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_friday)) + ", ");
			}
			
			if (mSaturday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_saturday)) + ", ");
			}
			
			if (mSunday.isChecked())
			{
				sb.append(GetDay(getString(R.string.day_sunday)) + ", ");
			}
			
			if (sb.length() > 0)
				summary = sb.substring(0, (sb.length()-2));
			else if (mDatePreference.GetIsSet())
				summary = getString(R.string.alarm_dateset);
			else 
				summary = getString(R.string.alarm_never);
		}
		
		return summary;
	}
	
	@Override
    protected void onResume() {
        // Paired with the unregister in onPause, so the summary listener is active only while the
        // screen is in the foreground.
        super.onResume();
        //register the listener so the summary is changed
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(spChanged);           
    }

    /**
     * Leaving the screen removes the listener, calls Database.deactivate, stops any preview and
     * sets the alarmAction flag. It then restores the user's stream volume if a preview had
     * captured it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(spChanged);
        Database.deactivate();
        StopAlarm();
        
		SharedPreferences.Editor editor1 = mSharedPreferences .edit();
        editor1.putBoolean("alarmAction",true);
        editor1.commit();
        
        //reset the volume here to how the user set it
        if (mUserVolume >= 0) {
	        if (mSharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false))
	        	mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolume, 0);
			else
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mUserVolume, 0);
        }
    }

	/**
	 * Any change to the stored preferences refreshes the summaries and ends a running preview, so
	 * a preview never keeps playing old settings; the button goes back to its Preview label.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener spChanged = new SharedPreferences.OnSharedPreferenceChangeListener() {
	    @Override
	    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
	            String key) {
	        SetSummaries();
	        StopAlarm();
	        mPreviewPlaying = false;
	        previewButton.setText(getString(R.string.preview));
	    }
	};
	
	/**
	 * A set date stores day, month and year and clears all seven repeat flags. Without one, the
	 * date is stored as 0,0,0 and the flags copy the day boxes. A null name is stored as an empty
	 * string.
	 */
	private void AssignValuesToAlarm()
	{		
		mAlarm.setAlarmTime(mTimePreference.GetHours(), mTimePreference.GetMinutes());
		
		if (mDatePreference.GetIsSet()) {
			mAlarm.setAlarmDate(mDatePreference.GetDay(), mDatePreference. GetMonth(), mDatePreference.GetYear());
			ApplicationBase.LogThis("Date has been applied to the alarm");
			
			mAlarm.setAlarmRepeatMon(false);
			mAlarm.setAlarmRepeatTue(false);
			mAlarm.setAlarmRepeatWed(false);
			mAlarm.setAlarmRepeatThu(false);
			mAlarm.setAlarmRepeatFri(false);
			mAlarm.setAlarmRepeatSat(false);
			mAlarm.setAlarmRepeatSun(false);
		} else {
			mAlarm.setAlarmDate(0,0,0);
			ApplicationBase.LogThis("No date has been applied to the alarm");
			
			mAlarm.setAlarmRepeatMon(mMonday.isChecked());
			mAlarm.setAlarmRepeatTue(mTuesday.isChecked());
			mAlarm.setAlarmRepeatWed(mWednesday.isChecked());
			mAlarm.setAlarmRepeatThu(mThursday.isChecked());
			mAlarm.setAlarmRepeatFri(mFriday.isChecked());
			mAlarm.setAlarmRepeatSat(mSaturday.isChecked());
			mAlarm.setAlarmRepeatSun(mSunday.isChecked());			
		}
		
		if (mNamePreference.getText() != null)
			mAlarm.setAlarmName(mNamePreference.getText());
		else
			mAlarm.setAlarmName("");
		
		mAlarm.setVibrate(mVibrate.isChecked());
		mAlarm.setHoldDimiss(mHoldDismiss.isChecked());
		mAlarm.setAlarmRisingVolume(mRisingVolumePref.isChecked());
		mAlarm.setAlarmSnoozeShake(mShakeSnooze.isChecked());
		
		// Both list values go through Integer.parseInt, so the snooze lists must hold numeric
		// value strings.
		mAlarm.setSnoozeDuration(Integer.parseInt(mSnoozeDurationPreference.getValue()));
		mAlarm.setSnoozeTimes(Integer.parseInt(mSnoozeTimePreference.getValue()));
		
		mAlarm.setMaxVolume(mVolume.GetValue());
		ApplicationBase.LogThis("Volume slider value:" + mVolume.GetValue());
		//if its not custom music or no tone
		if (!mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1").matches("-1") && 
				!mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1").matches("0"))
		{	
			// The tone preference defaults to beep1. Any value other than -1 or 0 is taken as a
			// preset raw resource name, and the custom path and name are emptied, so PlayAlarm's
			// preset-first check sees only this source.
			ApplicationBase.LogThis("Saving Preset Tone Path");
			mAlarm.setAlarmPresetTonePath(mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1"));
			mAlarm.setAlarmCustomTonePath("");
			mCustomMusicFilePath = null;
			mCustomMusicFileName = null;
			mAlarm.setAlarmCustomToneName("");
		} else if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1").matches("0")){ //if its custom music
			ApplicationBase.LogThis("Saving Custom Tone Name: " + mCustomMusicFileName);
			ApplicationBase.LogThis("Assigning values to alarm: mCustomMusicFilePath: " + mCustomMusicFilePath);
			
			mAlarm.setAlarmCustomTonePath(mCustomMusicFilePath);
			mAlarm.setAlarmCustomToneName(mCustomMusicFileName);
			mAlarm.setAlarmPresetTonePath("");
			
		} else if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1").matches("-1")){ //if its no tone
			ApplicationBase.LogThis("Saving No Tone");
			
			mAlarm.setAlarmPresetTonePath("");
			mAlarm.setAlarmCustomTonePath("");
			mAlarm.setAlarmCustomToneName("");
			
			mCustomMusicFilePath = null;
			mCustomMusicFileName = null;
		}
	}
	
	/**
	 * Marks the alarm active, refreshes it from the widgets and runs two checks, each with its own
	 * dialog: a next alarm time earlier than now, and custom music with no track chosen. Only when
	 * neither fails does it store the alarm, show a toast, call the alarm service and close the
	 * screen.
	 */
	private void SaveAlarm()
	{
		boolean errors = false;
		//set the active flag to be true since the save button was hit
		mAlarm.setAlarmActive(true);
		
		AssignValuesToAlarm();
		
		//checking to make sure time isn't set before now
		if (mAlarm.getNextAlarmTime().getTimeInMillis() < Calendar.getInstance().getTimeInMillis())
		{
			errors = true;
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(getString(R.string.alarm_beforenowalert_title));
			d.setMessage(getString(R.string.alarm_beforenowalert_message));
			d.setPositiveButton(getString(android.R.string.ok), null);
			d.show();
		}
		
		if (mSharedPreferences.getString(getString(R.string.alarmprefkey_tone), "beep1").matches("0")&&
				(mCustomMusicFilePath == null || mCustomMusicFilePath.matches("")))
		{
			errors = true;
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(getString(R.string.alarm_nomusicalert_title));
			d.setMessage(getString(R.string.alarm_nomusicalert_message));
			d.setPositiveButton(getString(android.R.string.ok), null);
			d.show();
		}
		
		if (!errors){
			// Id -1 marks an alarm that has not been stored yet, so it is created; any other id
			// updates the existing record.
			if (mAlarm.getId() == -1){
				Database.create(mAlarm);
			} else {
				Database.update(mAlarm);
			}
			
			// setAlarmActive(true) at the top of this method means this branch shows the time
			// until the alarm, formatted with the user's date format.
			if (mAlarm.getAlarmActive())
			{
				Toast toast = Toast.makeText(this, mAlarm.getTimeUntilNextAlarmMessage(this, mSharedPreferences.getString(getString(R.string.prefkey_dateFormat), "dd MMM yyyy")), Toast.LENGTH_LONG);
				 View v = toast.getView();
				 v.setBackgroundResource(R.layout.toast);
				 toast.show();
			} else {
				Toast toast = Toast.makeText(this, getString(R.string.alarm_notactive), Toast.LENGTH_SHORT);
					 View v = toast.getView();
					 v.setBackgroundResource(R.layout.toast);
					 toast.show();
			}
			
			ApplicationBase.LogThis("Save Alarm: Calling Alarm Service");
			Alarm.callAlarmService();
			
			this.finish();
		}
	}
	
	AlphaAnimation pulseButton;
	
	/**
	 * Turns the picked media URI into a title and a file path through a MediaStore query. The loop
	 * walks every returned row, so the last row wins. Nothing is saved here; the values wait in
	 * the fields until Save or Preview copies them to the alarm.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) 
		{
			case AUDIO_SELECT_CODE:
				if (resultCode == Activity.RESULT_OK) 
				{
		
					String audioID = data.getDataString();  
					Uri MyUri = Uri.parse(audioID);
					String[] proj =
				     { MediaStore.Audio.Media._ID,
				       MediaStore.Audio.Media.DATA,
				       MediaStore.Audio.Media.DATA,
				       MediaStore.Audio.Media.TITLE,
				       MediaStore.Audio.Media.ARTIST
				     };
					Cursor tempCursor = managedQuery(MyUri, proj, null, null, null);
				    tempCursor.moveToFirst();
				    do {
				    	mMusicSelectPreference.setSummary(tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
				    	mCustomMusicFileName = tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				    	mCustomMusicFilePath = tempCursor.getString(tempCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					} while (tempCursor.moveToNext());
				    
				    ApplicationBase.LogThis("Music Selection: " + mCustomMusicFilePath);
				}
			break;
		}
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Only the music path entry opens the system audio picker, wrapped in a chooser; returning
		// true marks the click as handled.
		if (preference.getKey().matches(ApplicationBase.getContext().getString(R.string.alarmprefkey_musicpath)))
		{
			Intent intent = new Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(Intent.createChooser(intent, ApplicationBase.getContext().getString(R.string.alarm_music_select)), AUDIO_SELECT_CODE);
		}
		
		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The name summary shows the new text at once, and returning true lets the new value be
		// stored.
		if (preference.getKey().matches(getString(R.string.alarmprefkey_name)))
		{
			preference.setSummary(newValue.toString());
		}
		return true;
	}
}
