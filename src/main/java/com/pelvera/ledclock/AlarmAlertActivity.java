/*
 * Runs when an alarm fires. It wakes the screen over the lock screen, loads the Alarm whose id is
 * in the intent extras, and plays its tone on a loop. Vibration and a volume ramp are optional.
 * The user can snooze with the button or, if enabled, by shaking; they can dismiss with a tap or
 * with a two-second hold. Snoozing schedules a one-shot broadcast, counts the snooze, restores the
 * stream volume and finishes. Dismissing resets the alarm and saves it, restores the volume, then
 * may show an interstitial ad before finishing. A phone-state listener pauses the alarm while a
 * call rings.
 */
package com.pelvera.ledclock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.app.norronia.StaticWakeLock;
import com.app.norronia.preference.PreferencesHelper;

import java.io.IOException;
import java.util.Calendar;

public class AlarmAlertActivity extends Activity implements SensorEventListener, AdListener {
	/**
	 * Loaded from Database in onCreate; every later method dereferences it without a null check.
	 */
	private Alarm mAlarm;
	private Vibrator mVibrator;
	private SensorManager mSensorManager;
	/**
	 * Time of the last shake that snoozed, in epoch milliseconds; it starts at onCreate time, so a
	 * shake in the first 200 ms is ignored.
	 */
	private long mLastUpdate;
	private MediaPlayer mMediaPlayer;
	Button mSnoozeButton;
	Button mDismissButton;
	private InterstitialAd interstitial;
	/**
	 * Volume of the chosen stream before startAlarm forces it to maximum; StopEverything writes it
	 * back.
	 */
	int mUserVolume;	
	AudioManager mAudioManager;
	SharedPreferences m_sharedPreferences;
	SharedPreferences.Editor prefeditor;
	/**
	 * Player volumes on MediaPlayer's 0..1 scale; alarmVolume climbs by incrementVolume each ramp
	 * step until it passes maxVolume.
	 */
	float alarmVolume;
	float maxVolume;
	float incrementVolume;
	/**
	 * Drives the rising-volume ramp on the UI thread.
	 */
	private final Handler m_handler = new Handler( );
	/**
	 * Carries the delayed KillActivity posted by showAd; onPause removes it.
	 */
	private final Handler kill_handler = new Handler( );
	/**
	 * Timings in milliseconds: one ramp step per second over a 60-second ramp, giving 60 steps,
	 * and a one-second delay before the forced finish.
	 */
	private static final int VOLUMEINCREASEFREQUENCY = 1000;
	private static final int VOLUMELEADINTIME = 60000;
	private static final int DURATIONUNTILFORCEKILL = 1000;
	private Typeface mFont;
	/**
	 * Seconds left while the dismiss button is held; set to 2 on ACTION_DOWN.
	 */
	private int mDismissCount;	
	private final Handler m_Dismisshandler = new Handler( );
	private PhoneStateListener phoneStateListener;
	
	/**
	 * Reposts itself every second, so the countdown keeps ticking until ACTION_UP or ACTION_CANCEL
	 * removes it.
	 */
	private Runnable countDismissSeconds = new Runnable() {
		public void run() {
			DecreaseDismissTimer();
			m_Dismisshandler.postDelayed(countDismissSeconds, 1000);
		}
	};	

	/**
	 * One ramp step; IncreaseVolume reposts it until the maximum is reached.
	 */
	private Runnable sendUpdatesToUI = new Runnable() {
		public void run() {
			ApplicationBase.LogThis("Increasing Volume");			
			IncreaseVolume();
		}
	};

	private Runnable KillActivity = new Runnable() {
		public void run() {
			ApplicationBase.LogThis("Killing Activity");			
			finish();
		}
	};	

	/**
	 * Example: ACTION_DOWN sets 2. After one second the count is 1 and the button shows "1". After
	 * two seconds it reaches 0 and KillAlarm runs, so a full two-second hold dismisses.
	 */
	private void DecreaseDismissTimer()
	{
		mDismissCount--;
		if ( mDismissCount == 0 )
		{
			KillAlarm();
		}
		else
		{
			mDismissButton.setText(String.valueOf(mDismissCount));
		}
	}

	/**
	 * Overridden: Method to trigger GAnalytics
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this); 
	}

	/**
	 * Overridden: Method to trigger GAnalytics
	 */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); 
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // These flags let the alarm show and stay lit over the lock screen without the user
        // unlocking first.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.dialog_alarmalert); 

		// Stretches the dialog-style layout to fill the whole window.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.FILL_PARENT;
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);

		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this); 

		// When the helper's 8_switchdaymode flag is true or unset, daytimeon is set to true in the
		// default preferences.
		if (new PreferencesHelper(this).getBoolean("8_switchdaymode", true))
		{
			SharedPreferences.Editor editor = m_sharedPreferences.edit();
			editor.putBoolean("daytimeon", true);
			editor.commit();
		}		

		mFont = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");

		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// Expects an int extra "alarmid"; Bundle.getInt yields 0 if the key is absent.
		mAlarm = Database.getAlarm(extras.getInt("alarmid")); 

		// The sensor manager exists only when shake-to-snooze is on, and onResume and
		// StopEverything test the same flag before using it.
		if(mAlarm.getAlarmSnoozeShake())
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		mLastUpdate = System.currentTimeMillis();

		// matches("") is true only for an empty name, so unnamed alarms are titled with their
		// formatted time.
		if (!mAlarm.getAlarmName().matches("")) setTitle(mAlarm.getAlarmName());
		else setTitle(mAlarm.getAlarmTimeString(ApplicationBase.getDisplay24Hours())); 

		mSnoozeButton = (Button)findViewById(R.id.snoozeButton);
		mSnoozeButton.setTypeface(mFont);

		// Appends a singular or plural unit line to the label already on the button, for example
		// "\n5 minutes".
		if(mAlarm.getSnoozeDuration() == 1) mSnoozeButton.setText(mSnoozeButton.getText() + "\n " + getString(R.string.minute));
		else mSnoozeButton.setText(mSnoozeButton.getText() + "\n" + mAlarm.getSnoozeDuration() + " " + getString(R.string.minutes));

		mSnoozeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SnoozeAlarm();

			}
		});

		mDismissButton = (Button)findViewById(R.id.dismissButton);
		mDismissButton.setTypeface(mFont);

		// Two dismiss modes: a plain click, or a hold that runs the countdown and stops it on
		// release.
		if ( ! mAlarm.getHoldDimiss() )
		{
			mDismissButton.setText(getText(R.string.alarm_button_dismiss));

			mDismissButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					KillAlarm();
				}
			});	
		}
		else
		{
			mDismissButton.setText(getText(R.string.alarm_button_dismissnew));

			mDismissButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch ( motionEvent.getAction() )
					{
						case MotionEvent.ACTION_DOWN:
							mDismissCount = 2;
							mDismissButton.setText(String.valueOf(mDismissCount));
							m_Dismisshandler.postDelayed(countDismissSeconds, 1000);	
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							m_Dismisshandler.removeCallbacks(countDismissSeconds);
							mDismissButton.setText(R.string.alarm_button_dismissnew);
							break;
					}
					// Returning false leaves the touch unconsumed, so the button still gets its
					// normal pressed handling.
					return false;
				}
			});				
		}

		// A limit of -1 means unlimited snoozes; otherwise the button is hidden once the count
		// reaches it, for example limit 3 with 3 snoozes taken.
		if (mAlarm.getSnoozeTimes() != -1 && mAlarm.getSnoozeTimes() <= mAlarm.getSnoozedTimes()) mSnoozeButton.setVisibility(View.GONE); 

		TelephonyManager telephonyManager= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// While a call rings, the tone is paused and vibration cancelled. When the line goes idle,
		// both restart; vibration restarts only for vibrating alarms. IllegalStateException from a
		// player in a bad state is ignored.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) 
			{
				switch (state){
				case TelephonyManager.CALL_STATE_IDLE:
					Log.d(getClass().getSimpleName(), "Call State Idle");
					try {
						if ( mMediaPlayer != null ) { mMediaPlayer.start(); }
						if (mAlarm.getVibrate())
						{
							ApplicationBase.LogThis("Vibrating");
							mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
							long[] pattern = { 1000, 200, 200, 200 };
							mVibrator.vibrate(pattern, 0); 
						}
					} catch (IllegalStateException illegalstateexception) {}
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					Log.d(getClass().getSimpleName(), "Incoming call: "+ incomingNumber);
					try {
						if ( mMediaPlayer != null ) { mMediaPlayer.pause(); }
						if ( mVibrator != null ) { mVibrator.cancel(); }
					} catch (IllegalStateException illegalstateexception) {}
					break;
				default:
					break;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		// Unregistered in onDestroy with LISTEN_NONE.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);	

		// Runs last, after the alarm, preferences and audio manager it reads have been set up.
		startAlarm();	
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) getAccelerometer(event); 
	}

	/**
	 * Divides the squared acceleration by g squared, so at rest the value is about 1. A value of 2
	 * or more means a magnitude of at least about 1.41 g. Shakes within 200 ms of the last handled
	 * one are dropped, so one jolt snoozes only once.
	 */
	private void getAccelerometer(SensorEvent event) {
		if(mAlarm.getAlarmSnoozeShake())
		{
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			float accelationSquareRoot = (x * x + y * y + z * z)
					/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
			long actualTime = System.currentTimeMillis();
			if (accelationSquareRoot >= 2)
			{
				if (actualTime - mLastUpdate < 200) { return; }
				mLastUpdate = actualTime;
				SnoozeAlarm();
			}
		}		
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered here but unregistered only in StopEverything.
		if(mAlarm.getAlarmSnoozeShake()) mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL); 
	}	

	/**
	 * Dismiss path, used by the tap, by the finished hold countdown and by back.
	 */
	private void KillAlarm()
	{
		// Stop vibrations and release mMediaPlayer
		if ( mVibrator != null ) { mVibrator.cancel(); }
		if ( mMediaPlayer != null ) { mMediaPlayer.release(); }

		// Cleanup snooze preferences
		mAlarm.setSnoozedTimes(0);

		// An alarm that repeats on no weekday is a one-shot, so it is turned off once dismissed.
		if (!mAlarm.getAlarmRepeatMon() && !mAlarm.getAlarmRepeatTue() && !mAlarm.getAlarmRepeatWed() && !mAlarm.getAlarmRepeatThu() && !mAlarm.getAlarmRepeatFri() && !mAlarm.getAlarmRepeatSat() && !mAlarm.getAlarmRepeatSun()) mAlarm.setAlarmActive(false);

		// Update alarm database entry
		Database.update(mAlarm);

		// Deal with Alarm specific settings
		if (mAlarm.getId() == m_sharedPreferences.getLong("NapTimerAlarmId", -99L)) 
		{ 
			// The default -99 matches no alarm id, so this branch runs only when this alarm is the
			// stored nap-timer alarm. It then deletes that alarm and clears the running flag.
			Database.deleteEntry(m_sharedPreferences.getLong("NapTimerAlarmId", -99L));			
			SharedPreferences.Editor editor = m_sharedPreferences.edit();
			editor.putBoolean("NapTimerRunning", false);
			editor.commit();
		}

		// Call service to reset alarm
		Alarm.callAlarmService();

		// Stop everything (has to be last call)
		StopEverything();
		
		// Show advert
		showAd();
	}	

	/**
	 * The order matters. The old volume is saved before the stream is raised, and the source and
	 * volume are set before prepare and start.
	 */
	public void startAlarm() {
		if (mAlarm.getVibrate())
		{
			ApplicationBase.LogThis("Vibrating");
			mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			mVibrator.vibrate(new long[] { 1000, 200, 200, 200 }, 0); 
		}

		// Record users current volume setting
		if ( m_sharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false) )
		{
			mUserVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		else
		{
			mUserVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		}		

		ApplicationBase.LogThis("onCreate: mUserVolume value: " + mUserVolume);

		// Instantiate mMediaPlayer
		mMediaPlayer = new MediaPlayer(); mMediaPlayer.reset();		

		if ( m_sharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false) )
		{
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		else
		{
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		}	

		mMediaPlayer.setLooping(true);

		// A preset tone is resolved by name from the raw resources. Otherwise a non-empty custom
		// path is used as a data source. If neither is set, no source is assigned.
		if(!mAlarm.getAlarmPresetTonePath().matches("")) //if we're using a preset tone, as opposed to a ringtone.
		{
			ApplicationBase.LogThis("Preset Tone: " + mAlarm.getAlarmPresetTonePath());

			AssetFileDescriptor afd = getResources().openRawResourceFd(getResources().getIdentifier( mAlarm.getAlarmPresetTonePath(), "raw", getPackageName()));
			try {
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} 
			catch (IllegalArgumentException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				// Any failure to set the source replaces the player with one for the bundled beep1
				// tone, already prepared, and shows a toast.
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();
			}
			catch (SecurityException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			} 
			catch (IllegalStateException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			} 
			catch (IOException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			}			
		} 
		else if ( mAlarm.getAlarmCustomTonePath() != null && !mAlarm.getAlarmCustomTonePath().matches("") )
		{
			ApplicationBase.LogThis("Custom Tone: " + mAlarm.getAlarmCustomTonePath());
			
			try {
				mMediaPlayer.setDataSource(mAlarm.getAlarmCustomTonePath());
			} 
			catch (IllegalArgumentException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();					
			} 
			catch (SecurityException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			} 
			catch (IllegalStateException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);	
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			} 
			catch (IOException e) 
			{
				ApplicationBase.LogThis("Error playing music alarm: " + e.getMessage());		
				mMediaPlayer = MediaPlayer.create(this, R.raw.beep1);		
				
				Toast t = Toast.makeText(this, R.string.alarm_musicproblem, Toast.LENGTH_LONG); 
				View v = t.getView();
				v.setBackgroundResource(R.layout.toast);
				t.show();				
			}
		} 

		// Set maximum volume of alarm
		maxVolume = mAlarm.getMaxVolume() / 100f;

		try
		{
			if (mAlarm.getAlarmRisingVolume())
			{
				ApplicationBase.LogThis("Rising Volume");
				ApplicationBase.LogThis("Maximum Volume: " + maxVolume);

				// The integer division 60000 / 1000 gives 60 steps. For example 0.8 / 60 is about
				// 0.0133 per step, which reaches full volume after about a minute.
				incrementVolume = (float)(maxVolume / (float)(VOLUMELEADINTIME / VOLUMEINCREASEFREQUENCY));

				ApplicationBase.LogThis("Increment Volume: " + incrementVolume);

				alarmVolume = 0;

				// The first step runs at once, so the volume goes from 0 to one increment before
				// play is even heard loudly.
				m_handler.post(sendUpdatesToUI);
			}
			else
			{
				alarmVolume = maxVolume;
				ApplicationBase.LogThis("Volume: " + alarmVolume);
			}			

			// The stream itself is set to its maximum, and the player volume then scales the sound
			// within that.
			if ( m_sharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false) )
			{
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			}
			else
			{
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
			}					
			
			mMediaPlayer.setVolume(alarmVolume, alarmVolume);
			// Prepared synchronously before start. The bundled fallback from MediaPlayer.create is
			// already prepared, so its refusal to prepare again is ignored. Any other failure in
			// this block releases the player.
			try { mMediaPlayer.prepare(); } catch (IllegalStateException e) { }
			// If anything in this block throws, the catch below releases the player.
			mMediaPlayer.start(); 

		} catch(Exception ex) 
		{
			ApplicationBase.LogThis("Error playing sound " + ex.getMessage());
			if ( mMediaPlayer != null ) { mMediaPlayer.release(); }
		}
	}		

	/**
	 * Each step adds one increment. The step that first exceeds maxVolume sets exactly maxVolume
	 * and does not repost, which ends the ramp. IllegalStateException from setVolume is ignored.
	 */
	private void IncreaseVolume()
	{
		if (mMediaPlayer != null)
		{
			alarmVolume = alarmVolume + incrementVolume;
			ApplicationBase.LogThis("Increasing Volume:" + alarmVolume);

			if (alarmVolume > maxVolume)
			{
				ApplicationBase.LogThis("Hit maximum volume. Stopping increase");

				try 
				{ 
					mMediaPlayer.setVolume(maxVolume, maxVolume);
				} 
				catch (IllegalStateException illegalstateexception) { }
				
				m_handler.removeCallbacks(sendUpdatesToUI);
			}
			else
			{
				try 
				{ 
					mMediaPlayer.setVolume(alarmVolume, alarmVolume);
				} 
				catch (IllegalStateException illegalstateexception) { }

				m_handler.postDelayed(sendUpdatesToUI, VOLUMEINCREASEFREQUENCY); 
			}

		}
	}

	@Override
	public void onBackPressed() 
	{
		// Back dismisses the alarm rather than leaving it ringing behind another screen.
		KillAlarm();
	}

	/**
	 * Shared teardown for snooze and dismiss. It stops the ramp and restores the saved volume to
	 * the stream picked by the same preference. It unregisters the shake listener and releases the
	 * static wake lock.
	 */
	private void StopEverything()
	{
		if (mAlarm.getAlarmRisingVolume()) m_handler.removeCallbacks(sendUpdatesToUI);

		if ( m_sharedPreferences.getBoolean(getString(R.string.prefkey_forcemediastreamforalarm), false) )
		{
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserVolume, 0); 
		}
		else
		{
			mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mUserVolume, 0); 
		}	
		
		ApplicationBase.LogThis("StopEverything: mUserVolume value: " + mUserVolume);

		if(mAlarm.getAlarmSnoozeShake()) mSensorManager.unregisterListener(this); 

		StaticWakeLock.lockOff(this); 
	}

	/**
	 * Removes a pending forced finish, so KillActivity fires only if the activity is still in
	 * front one second after showAd.
	 */
	protected void onPause() 
	{
		super.onPause();
		kill_handler.removeCallbacks(KillActivity);      
		ApplicationBase.LogThis("AlarmAlertActivity - onPause");
	}
	
    @Override
    protected void onDestroy() 
    { 
    	// Each cleanup step sits in its own try, so one failure does not skip the rest. Snooze or
    	// dismiss may already have released the player.
    	if ( phoneStateListener != null ) { ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE); }

    	try 
    	{ 
    		if ( mVibrator != null ) { mVibrator.cancel(); }             		
    	} 
    	catch ( Exception exception ) {};
    	
    	try
    	{
    		if ( mMediaPlayer != null ) { mMediaPlayer.stop(); } 
    	}
		catch ( Exception exception ) {};
		
		try
		{		
			if ( mMediaPlayer != null ) { mMediaPlayer.release(); }
		}
		catch ( Exception exception ) {};	
		
    	super.onDestroy();
    }	

	/**
	 * Schedules an RTC_WAKEUP broadcast for snoozeDuration minutes from now, for example 07:10
	 * when snoozed at 07:00 with 10. The request code is fixed and the flag is
	 * FLAG_CANCEL_CURRENT, so it replaces any pending snooze with the same action, whichever alarm
	 * that was for.
	 */
	private void SnoozeAlarm()
	{
		// Stop vibrations and release mMediaPlayer
		if ( mVibrator != null ) { mVibrator.cancel(); }
		if ( mMediaPlayer != null ) { mMediaPlayer.release(); }

		// Setup new intent for snooze
		Intent myIntent = new Intent("com.pelvera.commonclock.ALARM_ALERT");
		myIntent.putExtra("alarmid", mAlarm.getId());

		PendingIntent pendingIntent = PendingIntent.getBroadcast(ApplicationBase.getContext(), 190713,
				myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) ApplicationBase.getContext().getSystemService(Context.ALARM_SERVICE);
		Calendar mCalendar = Calendar.getInstance(); // gets a calendar using the default time zone and locale
		mCalendar.add(Calendar.MINUTE, mAlarm.getSnoozeDuration());

		alarmManager.set(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), pendingIntent);

		prefeditor = m_sharedPreferences.edit();
		prefeditor.putInt("lastalarmid", mAlarm.getId());
		prefeditor.commit();

		// Update alarm with the increased snooze times
		mAlarm.setSnoozedTimes(mAlarm.getSnoozedTimes() + 1);

		// Update alarm database entry
		Database.update(mAlarm);

		ApplicationBase.LogThis("Alarm Snoozed");

		// Stop everything
		StopEverything();

		// Close alarm
		finish();
	}	
		
	/**
	 * True only when there is an active network and it reports connected.
	 */
	private boolean NetworkAvailable()
	{ 
		ConnectivityManager ConnManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo ActiveNetInfo = ConnManager.getActiveNetworkInfo(); 

		if (ActiveNetInfo != null && ActiveNetInfo.isConnected() ) return true; 
		else return false; 
	}	
	
	/**
	 * Offline or pro users finish at once. Otherwise a non-pro build with the metadata flag starts
	 * loading an interstitial. A forced finish is queued one second later either way, and the ad
	 * callbacks finish the activity if it is paused by then.
	 */
	private void showAd()
	{
		if (NetworkAvailable())
		{
			ApplicationBase.LogThis("Network connection is available");

			if (! ApplicationBase.getIsPro() )
			{
				if ( ApplicationBase.GetMetaDataBoolean("ENABLE_GOOGLE_ALARMLIST_ENTRY_INTERSTITAL") ) ShowGoogleInterstital();
			}

			kill_handler.postDelayed(KillActivity, DURATIONUNTILFORCEKILL);
		}
		else
		{
			ApplicationBase.LogThis("Network connection is NOT available");
			finish();
		}

		if (ApplicationBase.getIsPro())
		{
			ApplicationBase.LogThis("User is pro, no advert shown");
			finish();		
		}	     
	}

	private void ShowTapContextInterstital()
	{
	}
	
	/**
	 * The first call creates the interstitial and starts loading it. A later call, with the
	 * interstitial already created, just finishes.
	 */
	private void ShowGoogleInterstital()
	{
		ApplicationBase.LogThis("Showing Google interstital.");

		if(interstitial == null)
		{
			// Create the interstitial
			interstitial = new InterstitialAd(this, ApplicationBase.GetMetaDataString("ADMOB_INTERSTITAL_ID"));

			// Create ad request
			AdRequest adRequest = new AdRequest();

			// Begin loading your interstitial
			interstitial.loadAd(adRequest);

			// Set Ad Listener to use the callbacks below
			interstitial.setAdListener(this);	
		}
		else
		{
			// Kill activity when interstitial has been shown
			finish();
		}
	}	
	
	/**
	 * Only the interstitial this activity created is shown; its dismissal or load failure then
	 * finishes the activity.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		// Display our interstitial
		if(ad == interstitial) interstitial.show();	
	}	

	@Override
	public void onDismissScreen(Ad ad) {
		// Kill activity because Google Interstitial dialog dismissed
		finish();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Kill activity because Google Interstitial failed to load
		finish();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}	
}
