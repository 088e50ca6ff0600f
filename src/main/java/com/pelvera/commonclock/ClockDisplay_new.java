/*
 * Runs a full-screen clock that draws the time through a ClockView, shows a date line, status
 * icons and shortcut buttons, and rings alarms over the lock screen. onCreate loads preferences,
 * builds the clock view, rings an alarm retained across a configuration change or passed as an
 * "alarmId" extra, and starts a Handler loop. In that loop Tick redraws the clock, date, anti-burn
 * offset and advert state whenever the second, minute or day changes, then StartClockUpdates posts
 * the next tick. onResume saves the user's audio settings, reloads preferences and applies
 * silencing; onPause and onDestroy restore the audio settings. A receiver registered in onResume
 * and removed in onPause handles power connect and disconnect and alarm activation broadcasts, and
 * the ringing dialog either snoozes through AlarmManager or dismisses and schedules the next
 * alarm.
 */
package com.pelvera.commonclock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech.Engine;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;

public class ClockDisplay_new extends Activity implements OnClickListener,OnLongClickListener
{
	public  RelativeLayout rl_displayFrame;
	private MediaPlayer mPlayer;
	public AlarmItem currentAlarm;
	public Intent alarmIntent;
	ClockView clockView;
	/**
	 * Delay in milliseconds between ticks when seconds are hidden but the separator flashes, so
	 * the separator still changes once a second.
	 */
	private static final int MID_CLOCKUPDATEFREQUENCY=1000;
	/**
	 * Delay used in battery save mode, or when neither seconds nor a flashing separator are shown,
	 * but only once the first tick has set temp_currentSeconds.
	 */
	private static final int BATTERYSAVE_CLOCKUPDATEFREQUENCY=20000;
	/**
	 * Default delay, short so that a new second is drawn soon after it starts.
	 */
	private static final int STANDARD_CLOCKUPDATEFREQUENCY=130;
	
	private static final int UI_CLOCK_BACKGROUND_ALPHA = 30;
	private static PorterDuff.Mode mode;
	/**
	 * Music stream volume read when an alarm starts ringing.
	 */
	private int systemVolume;
	Vibrator v;
	SimpleDateFormat sdf;
	ImageView v_iv_speakTap;
	ImageView 
	v_iv_status_batterysave, v_iv_status_alarm, v_iv_status_silent,
	v_iv_shortcut_settings, v_iv_shortcut_nightlight,v_iv_shortcut_daynightmode, 
	v_iv_background, v_iv_nightlight;
	TextView v_tv_date, v_tv_alarm;
	String setting_clockDisplayStyle, setting_dateFormatStyle;
	float Brightness;
	Locale DefaultLocale;
	WindowManager.LayoutParams m_winMan_LayoutParams;
	DisplayMetrics m_displayMetrics = new DisplayMetrics();
	AudioManager m_audioManager;

	/**
	 * Whether the nightlight overlay is visible; SetUpVariableDefaults starts it false and
	 * ToggleNightLight flips it without saving it.
	 */
	Boolean nightlighton;
	/**
	 * Selects the day or night brightness preference and the shortcut tint; it is saved under
	 * "daytimeon" and read back in LoadPreferences.
	 */
	Boolean daytimeon;
	SharedPreferences m_sharedPreferences;
	Resources m_resources;
	IntentFilter m_intentFilter;
	Intent m_listenerIntent;
	/**
	 * m_handler runs the repeating clock tick; m_handler2 only runs the background image load
	 * posted by LoadPreferences.
	 */
	private final Handler m_handler = new Handler();
	private final Handler m_handler2 = new Handler();

	/**
	 * Whether the shortcut buttons are visible, saved under "iconsShowing" by ToggleIcons and
	 * applied by LoadPreferences.
	 */
	boolean iconsShowing=true;

	Random rand = new Random();	

	double clockWidth,clockHeight,dateWidth,dateHeight,
	availableWidth,availableHeight;

	Animation antiBurnAnim, antiBurnAnimOff;
	AnimationSet animSet;
	AlphaAnimation fadeIn;

	/**
	 * lastClockX stays -1 until the first anti-burn move; afterwards these hold the last offset,
	 * so the next move starts from where the clock was left.
	 */
	int lastClockX, lastClockY;

	int newXPos, newYPos;

	Time s_currentTime = new Time();
	Boolean s_separatorOn = true;
	public Boolean s_adIsShowing = true;
	Boolean s_isInBatterySaveMode = false;
	Boolean s_isInAntiBurnLocation = false;

	int randLR, randUD;

	int temp_rainbow_Pole = 0;
	int temp_rainbow_Step = 5;
	
	/**
	 * A value of -1 means "not seen yet", which makes the next Tick redraw the clock and date;
	 * LoadPreferences resets all four to -1.
	 */
	int temp_currentSeconds = -1,
	temp_currentMinutes = -1,temp_currentHours = -1,temp_currentDay = -1;
	/**
	 * Minute of the first AdvertDisplay call, or -1 before that call.
	 */
	int temp_AdStartMin;
	String temp_displayDateFormat;
	String temp_time;
	String temp_displayTimeFormat;
	String temp_colour;
	Spanned temp_timeString;
	Boolean temp_hit;
	CharSequence timeBgString;
	int temp_plugged;
	Intent temp_intent;
	Boolean temp_forceAdDisplay = false;
	Boolean temp_prefsHaveChanged = false;
	Boolean temp_audioSettingsChanged = false;
	Boolean temp_seperator_on = true;
	Display display;
	android.speech.tts.TextToSpeech mTts;
	/**
	 * Parameters passed to each speak call: play on the music stream and tag the utterance so the
	 * completion listener fires.
	 */
	HashMap<String,String> ttsHash = new HashMap<String,String>();
	/**
	 * Music volume read just before speaking and set back when the utterance completes.
	 */
	int SystemVolume;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags keep the screen on and let the activity show over the lock screen, so a
		// ringing alarm can be seen without unlocking.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN 		
				|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON 
				|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				);

		// The system locale is captured before SetLanguage can replace the default, so
		// SetLanguage's other branch can go back to it.
		DefaultLocale = Locale.getDefault();


		// The locale is applied before setContentView so the layout is inflated with the chosen
		// language's strings.
		SetLanguage();

		setContentView(R.layout.main);
		new WhatsNewScreen(this).show();
		AppRater.app_launched(this);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// SetUpVariableDefaults looks up views, so it must follow setContentView, and
		// LoadPreferences uses those views, so it must come after.
		SetUpVariableDefaults();

		LoadPreferences();
		Display display = ((WindowManager) getWindowManager()).getDefaultDisplay();
		/*
		 * Catch if user set old font, now removed - and repoint to font 4 (GeosansLight)
		 */
		

		int customfont = (m_sharedPreferences.getInt("settings_timefont", 0)+1);

		// The switch has only a default branch, so every font setting builds the clock view with
		// four.ttf.
		switch(customfont)
		{
		/* GeosansLight style font */
		default:
			int width = display.getWidth();
			int height = display.getHeight();
			clockView = new ClockView(this, width, height, Typeface.createFromAsset(getAssets(), "four.ttf"));
				// The clock view is sized to the whole display with a 100-pixel bottom margin.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				params.setMargins(0, 0, 0, 100);
				clockView.setLayoutParams(params);
				rl_displayFrame.addView(clockView);
				clockView.UpdateClock();
				clockView.invalidate();
			
			break;
		}
	
		// Size defaults to 75 and colours default to the DisplayDefault resource colour when no
		// preference is stored.
		clockView.SetClockSize(m_sharedPreferences.getInt("settings_timesize", 75));
		clockView.SetTimeColour(m_sharedPreferences.getInt("settings_timecolour", m_resources.getColor(R.color.DisplayDefault)));
		clockView.SetIndicatorColour(m_sharedPreferences.getInt("settings_separatorcolour", m_resources.getColor(R.color.DisplayDefault)));
		clockView.SetAnimationType(ClockView.AnimationType.None);
		clockView.Set24Hours(m_sharedPreferences.getBoolean("settings_ui_24hour",false));
		clockView.SetFlashingSeperators(m_sharedPreferences.getBoolean("settings_ui_flashingseparator", true));
		clockView.UpdateClock();
		clockView.invalidate();
		
		// SetAlarm passes the next alarm time to clockView, so it has to run after the view is
		// created.
		SetAlarm();
		// This holds the AlarmItem returned by onRetainNonConfigurationInstance; if it was ringing
		// when the old instance was torn down, it is rung again here because that instance
		// released its player.
		Object data = getLastNonConfigurationInstance();
        if(data != null){
        	currentAlarm = (AlarmItem) data;
        }
		if(currentAlarm != null)
		{
			if(currentAlarm.isActivated){
				
				Log.w("Digital Alarm Clock", "OnCreate currentalarm isactivated = true, activating alarm");
				ActivateAlarm(currentAlarm.alarmID);
			}
		}
		Bundle bundle = getIntent().getExtras();
	    // An alarm started through an intent carries its id as a string extra; Integer.parseInt
	    // throws NumberFormatException if that string is not a number.
	    if (bundle != null && bundle.getString("alarmId") != null) {	
	    	Log.w("Digital Alarm Clock", "OnCreate bundle is not null, activating alarm");
	        String message = bundle.getString("alarmId");
	        ActivateAlarm(Integer.parseInt(message));
	        // The extra is removed so later reads of this intent do not ring the same alarm again.
	        getIntent().removeExtra("alarmId");
	    } 
		StartClockUpdates();
    }
	
	/**
	 * Loads the alarm from the database, sets the music volume, plays a looping preset or custom
	 * sound, starts vibration if enabled, then shows a dialog that stays open until Snooze or
	 * Dismiss is pressed. Both buttons stop the sound and vibration, restore and reapply the audio
	 * settings, re-enable the keyguard and release the CPU wake lock.
	 */
	private void ActivateAlarm(int alarmId)
	{
		/*
		 * Clear screen lock in preparation for showing alert.
		 */
		final KeyguardLock keyguard_lock = ((KeyguardManager)getApplicationContext().
	    getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("Alarm Clock");
	    // Both button handlers re-enable this keyguard lock, so the lock screen returns once the
	    // alarm is handled.
	    keyguard_lock.disableKeyguard();
	    
		// The database is opened only to read the alarm row and is closed again straight away.
		AlarmDBAdapter m_db = new AlarmDBAdapter(this);
	    m_db.open();
	    
	    final AlarmItem alarm = m_db.getAlarmItem(alarmId);
	    m_db.close();
		
		/*
		 * Set the default volume to max, but save the current volume
		 * Reset volume when Snooze/Dismiss is clicked
		 */
		
		AudioManager audioManager = (AudioManager)this.getSystemService(ClockDisplay_new.this.AUDIO_SERVICE);
			
		systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// This raised volume is replaced below by the alarm's own volume in the preset and custom
		// sound branches.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
		
		/*
		 * Start alarm sounds
		 */
			

			
			if(mPlayer != null){
				// A player left from an earlier alarm is released before a new one is created.
				mPlayer.release();
			}
			
			// Preset branch: the path is neither empty nor custom, and it must contain the preset
			// marker followed by a number, because the text after the marker becomes filename[1].
			if(!alarm.getAlarmMusicPath().startsWith("271183CUSTOM") && !alarm.getAlarmMusicPath().matches("")){
				String[] filename = alarm.getAlarmMusicPath().split("271183PRESET");
				int soundtoplay=0;
				
				// Preset numbers 0 to 7 map to the raw sound resources; for example, a path ending
				// in 3 plays buzz1.
				switch (Integer.parseInt(filename[1]))
				{
				
				case 0:
				{
					soundtoplay = R.raw.beep1;
					break;
				}
				case 1:
				{
					soundtoplay = R.raw.beep2;					
					break;
				}
				case 2:
				{
					soundtoplay =  R.raw.bells1;
					break;
				}
				case 3:
				{
					soundtoplay =  R.raw.buzz1;
					break;
				}
				
				case 4:
				{
					soundtoplay =  R.raw.cock1;
					break;
				}
				
				case 5:
				{
					soundtoplay =  R.raw.melody1;
					break;
				}
				
				case 6:
				{
					soundtoplay =  R.raw.melody2;
					break;
				}
				
				case 7:
				{
					soundtoplay =  R.raw.citybirds;
					break;
				}
				
				default:
				{
					// Numbers outside 0 to 7 leave the resource id at 0.
					soundtoplay =  0;
					break;						
				}
				
				
				}
				
				systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				// The music stream is set to the alarm's own volume, replacing the value of 100
				// set above.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm.getAlarmVolume(), 0);
				
				// MediaPlayer.create returns an already prepared player, so start can follow
				// without a prepare call.
				mPlayer = MediaPlayer.create(getApplicationContext(), soundtoplay); 
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Looping keeps the sound going until a dialog button releases the player.
				mPlayer.setLooping(true);
				Log.w("Alarm Clock", "Playing Sound " + soundtoplay);
				
				mPlayer.start();
			}
			// Custom branch: the text after the custom marker is a file path handed to
			// setDataSource.
			if(alarm.getAlarmMusicPath().startsWith("271183CUSTOM")){
				boolean customSoundPlaying = false;
				try
				{
					
					String[] filename = alarm.getAlarmMusicPath().split("271183CUSTOM");
					systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm.getAlarmVolume(), 0);
	
					mPlayer = new MediaPlayer();
					mPlayer.setDataSource(filename[1]);
					// prepare is synchronous, so the file is loaded before start is called in the
					// same flow.
					mPlayer.prepare();
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.setLooping(true);
					mPlayer.start();
					customSoundPlaying = true;

				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
				// A custom sound that could not be played is released, and the first preset rings instead.
				if (!customSoundPlaying)
				{
					mPlayer.release();
					mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep1);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.setLooping(true);
					mPlayer.start();
				}
			}
			
		/**
		 * Set vibrate if enabled
		 */
		
		if (alarm.getAlarmVibrate())
		{
			// Pattern: wait 0 ms, vibrate 500 ms, pause 300 ms; a repeat index of 0 loops the
			// whole pattern until v.cancel is called.
			long[] pattern = {0,500,300};
			v.vibrate(pattern,0);
		}
		currentAlarm = alarm;
		// isActivated marks the alarm as ringing; onResume checks it so the alarm volume is not
		// saved as the user's setting, and onCreate checks it after a configuration change.
		currentAlarm.isActivated =true;
		final Dialog dialog = new Dialog(ClockDisplay_new.this, R.style.TransparentTheme);    				
		
		// associate the alarm layout with the dialog
		dialog.setContentView(R.layout.alarmactivedialog);
		// The dialog cannot be cancelled, so it only closes through Snooze or Dismiss.
		dialog.setCancelable(false);
		
		Button snooze_button = (Button) dialog.findViewById(R.id.snoozebutton);
		Button alarmkill_button = (Button) dialog.findViewById(R.id.alarmkillbutton);
		
		// The snooze button appears only for alarms that allow snoozing.
		if (!currentAlarm.getAlarmSnooze())
		{
			snooze_button.setVisibility(View.GONE);
		}
		else
		{ 	
			snooze_button.setVisibility(View.VISIBLE);
		}
		
			snooze_button.setOnClickListener(new OnClickListener()
			{
				public void onClick(View view)
				{	
				
					/*
					 * Stop Alarm sounds and vibrate
					 */
					if (mPlayer != null)
					{
						mPlayer.release();
					}
					Log.d("LED Clock", "Snooze Clicked - Vibrate currently " + currentAlarm.getAlarmVibrate());
					if (currentAlarm.getAlarmVibrate()){
						v.cancel();
						Log.d("LED Clock", "Vibrate Cancelled");
					}
				
					// SnoozeAlarm reads currentAlarm and sets it to null at its end, so it must
					// run after the vibration check above.
					SnoozeAlarm();
					// Audio is restored to the saved user levels first, then ApplyAudioSettings
					// silences the device again if the silence preference is on.
					RestoreUserAudioSettings();
					ApplyAudioSettings();
					
					/*
					 * Close the dialog and release the CPU wake lock
					 */
					
					keyguard_lock.reenableKeyguard();
					dialog.dismiss();
					AlarmAlertWakeLock.releaseCpuLock();
					
				}
			});
			
			alarmkill_button.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View view)
				{
					
					/*
					 * Stop Alarm sounds and vibrate
					 */
					if (mPlayer != null){
						mPlayer.release();
					}
					
					Log.d("LED Clock", "Alarm Kill Clicked - Vibrate currently " + currentAlarm.getAlarmVibrate());
					if (currentAlarm.getAlarmVibrate()){
						v.cancel();
						Log.d("LED Clock", "Vibrate Cancelled");
					}
					
					// The dismissed alarm's snooze flags are written to the database while
					// currentAlarm is still set, because the write uses it.
					MarkAlarmSnoozeStatus(false);
					currentAlarm = null;
					
					/*
					 * Restore audio settings, and apply user's preferences
					 */
					RestoreUserAudioSettings();
					ApplyAudioSettings();
					
					// Schedules the next occurrence, shows it in a toast and refreshes the alarm
					// icon.
					SetUpNextAlarm();

					
					/*
					 * Close the dialog and release the CPU wake lock
					 */
					
					keyguard_lock.reenableKeyguard();
					dialog.dismiss();
					AlarmAlertWakeLock.releaseCpuLock();
				}
			});
			dialog.show();
	}
	
	/**
	 * Sets both snooze flags on currentAlarm and writes the whole alarm row back; currentAlarm
	 * must not be null.
	 */
	private void MarkAlarmSnoozeStatus(Boolean snoozed) {


		currentAlarm.alarmIsSnoozed = snoozed;
		currentAlarm.isSnoozed = snoozed;
		AlarmDBAdapter m_db = new AlarmDBAdapter(this);
		m_db.open();
		m_db.updateAlarm(currentAlarm.getAlarmID(), currentAlarm);
		m_db.close();
	}

	/**
	 * The volume keys are taken over: up toggles the nightlight and down toggles the shortcut
	 * icons. Each acts only on key down, but both down and up events are reported as handled, so
	 * these keys do not change the volume; all other keys go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean handled = true;

		int keyAction = event.getAction();
		int keyCode = event.getKeyCode();

		switch(keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			if(keyAction == KeyEvent.ACTION_DOWN)
				this.ToggleNightLight();
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if(keyAction == KeyEvent.ACTION_DOWN)
				this.ToggleIcons();
			break;

		default:
			handled = super.dispatchKeyEvent(event);
			break;
		}

		return handled;
	}



	public void SnoozeAlarm(){

		
	
		// The snooze time is added in minutes to now; for example, 7:00 with a 9-minute snooze
		// fires at 7:09.
		Calendar calendar = Calendar.getInstance();  //Get the current date and time
		
		calendar.add(Calendar.MINUTE, currentAlarm.getAlarmSnoozeTime());
		
		SetAlarmIntent(); //Get alarm intent
		PendingIntent sender = PendingIntent.getBroadcast(ClockDisplay_new.this, 271183, alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT); //Set up pending intent from alarm intent
	 	AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE); //Make a reference to the Alarm Manager
	 	
 	
	    alarmIntent.putExtra("alarmId", String.valueOf(currentAlarm.alarmID));
	    alarmIntent.putExtra("snoozed", true);
	    // The extras are put on alarmIntent before this second getBroadcast, and
	    // FLAG_CANCEL_CURRENT drops any pending intent with the same request code, so the
	    // broadcast that fires carries this alarm's id and the snoozed flag.
	    sender = PendingIntent.getBroadcast(ClockDisplay_new.this, 271183, alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT); //Set up pending intent from alarm intent
    	// RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
    	am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    	// The alarm stops counting as ringing, its snoozed state is saved, and it is let go until
    	// the snooze broadcast rings it again.
    	currentAlarm.isActivated = false;
	
	MarkAlarmSnoozeStatus(true);
	currentAlarm = null;
	
}

				
	/**
	 * SnoozeAlarm calls this just before using alarmIntent; this body leaves alarmIntent
	 * unchanged.
	 */
	public void SetAlarmIntent(){
		
	}


	private void SetUpNextAlarm() {
		// AlarmHelper returns text describing the next alarm, or null when no alarm is set; either
		// case is shown in a toast.
		String nextAlarm = AlarmHelper.AddNextAlarmToManager(this);
    	
		if (nextAlarm!=null)
		{
			String rawDateString = getString(R.string.alarms_nextalarm);
			String development = rawDateString + (String) nextAlarm;
			String ensemble = (String) development;
			String symphony = ensemble.toString();
			Log.w("Digital Alarm Clock", "Alarm Saved - Next Alarm: " + nextAlarm);
			Toast.makeText(this, symphony, Toast.LENGTH_LONG).show();
		}
		else
		{
			
			Log.w("Digital Alarm Clock", "Alarm Saved - No Alarms Set");
			Toast.makeText(this, getString(R.string.alarms_noalarm), Toast.LENGTH_LONG).show();
		}
		// Refreshes the alarm icon and the clock view's alarm time for the new schedule.
		SetAlarm();
		
	}
	
	public void SetUpOverriddenVariableDefaults()
	{
		
	}
	
	/**
	 * Called before the activity is rebuilt for a configuration change: the player is released
	 * because this instance is going away, and the returned alarm is read back in onCreate.
	 */
	public Object onRetainNonConfigurationInstance() 
	{
		if (mPlayer != null)
		{
			mPlayer.release();
		}
        return currentAlarm;
	}
	
	public void ShowAdvert()
	{
		
	}
	
	public void HideAdvert()
	{
		
	}
	
	public void LaunchSettings()
	{
		
	}
	
	public void LaunchAlarms()
	{
		
	}
	
	/**
	 * Listens for the three custom actions handled by mIntentReceiver; RECEIVER_NOT_EXPORTED keeps
	 * other apps' broadcasts out. onResume registers and onPause unregisters, so the calls must
	 * stay paired, because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private void RegisterReceiver()
	{		
		m_intentFilter = new IntentFilter();
		m_intentFilter.addAction("UPDATEPOWERSTATUSCONNECT");
		m_intentFilter.addAction("UPDATEPOWERSTATUSDISCONNECT");
		m_intentFilter.addAction("ACTIVATEALARM");
		m_listenerIntent = ContextCompat.registerReceiver(this, mIntentReceiver, m_intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	private void UnRegisterReceiver()
	{
		unregisterReceiver(mIntentReceiver);
		m_intentFilter = null;
	}
	
	private void SetLanguage()
	{
		// The preferences are loaded here because SetLanguage runs before LoadPreferences in
		// onCreate.
		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// When the preference is set, English is forced; otherwise the locale captured in onCreate
		// is applied again, so clearing the preference undoes the change.
		if (m_sharedPreferences.getBoolean("settings_uklanguage", false))
		{
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());			
		}
		else
		{
			Locale locale = DefaultLocale;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());				
		}
	}
	
	/**
	 * Looks up views and services and resets the per-tick state, so it needs the content view to
	 * be set; it ends by calling SetUpOverriddenVariableDefaults.
	 */
	public void SetUpVariableDefaults()
	{
		lastClockX = -1;
		v = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
		
		ttsHash.put(Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
		ttsHash.put(Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");
	
		
		m_audioManager = (AudioManager)getSystemService(this.AUDIO_SERVICE);
		
		getWindowManager().getDefaultDisplay().getMetrics(m_displayMetrics);
		m_winMan_LayoutParams = getWindow().getAttributes();
		// Colour lookups throughout this class go through this Resources object, built from the
		// app's assets and the display metrics.
		m_resources = new Resources(getAssets(), m_displayMetrics, null);	
		rl_displayFrame = (RelativeLayout)findViewById(R.id.displayframe);	
		
		temp_AdStartMin = -1;
		v_tv_date = (TextView)findViewById(R.id.date);
		v_tv_alarm = (TextView)findViewById(R.id.status_alarmtime);		
		v_iv_background = (ImageView)findViewById(R.id.background);	
		v_iv_status_alarm = (ImageView)findViewById(R.id.status_alarm);
		v_iv_status_batterysave = (ImageView)findViewById(R.id.status_batterysave);
		v_iv_status_silent = (ImageView)findViewById(R.id.status_silent);
		
		v_iv_speakTap = (ImageView)findViewById(R.id.speakTap);
		v_iv_speakTap.setOnClickListener(this);
		v_iv_speakTap.setOnLongClickListener(this);
		
		v_iv_shortcut_settings = (ImageView)findViewById(R.id.shortcut_settings);
		v_iv_shortcut_settings.setOnClickListener(this);

		v_iv_shortcut_nightlight = (ImageView)findViewById(R.id.shortcut_nightlight);
		v_iv_shortcut_nightlight.setOnClickListener(this);
		
		v_iv_shortcut_daynightmode = (ImageView)findViewById(R.id.shortcut_daynight);
		v_iv_shortcut_daynightmode.setOnClickListener(this);
		
		
		v_iv_nightlight = (ImageView)findViewById(R.id.nightlight);
		

		nightlighton = false;
		daytimeon = true;
		
		temp_currentDay = -1;
		temp_currentHours = -1;
		temp_currentMinutes = -1;
		temp_currentSeconds = -1;
		s_isInBatterySaveMode = false;
	

		// The speech engine is created only once; if its constructor throws, a toast is shown and
		// mTts stays null, which SpeakTime checks for.
		if (mTts == null)
		{
			try
			{
				mTts = new android.speech.tts.TextToSpeech(this, new OnInitListener(){
					public void onInit(int status)
							{							
							}
				});
			}
			catch(Exception e)
			{
				Toast.makeText(this, getString(R.string.error_notts), Toast.LENGTH_SHORT).show();
			}
						
			
		}
		
		
		
		
		SetUpOverriddenVariableDefaults();
	}
	
	public void StopClockUpdates()
	{
		// Removes the pending tick, if any, so the clock loop stops until StartClockUpdates posts
		// it again.
		m_handler.removeCallbacks(sendUpdatesToUI);
	}
	
	/**
	 * Posts a single tick after a delay chosen from the preferences; stopping first ensures only
	 * one tick is pending, because each tick calls this again. Seconds off with flashing off, or
	 * battery save on, gives 20000 ms once a tick has run. Seconds off with flashing on gives 1000
	 * ms. Any other case, such as seconds shown, gives 130 ms.
	 */
	private void StartClockUpdates()
	{
		StopClockUpdates();
		if ((m_sharedPreferences.getBoolean("settings_ui_seconds", false)==false && m_sharedPreferences.getBoolean("settings_ui_flashingseparator", true)==false || s_isInBatterySaveMode==true) && temp_currentSeconds >-1)
			m_handler.postDelayed(sendUpdatesToUI, BATTERYSAVE_CLOCKUPDATEFREQUENCY);
		else if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)==false && m_sharedPreferences.getBoolean("settings_ui_flashingseparator", true)==true)
			m_handler.postDelayed(sendUpdatesToUI, MID_CLOCKUPDATEFREQUENCY);
		else m_handler.postDelayed(sendUpdatesToUI, STANDARD_CLOCKUPDATEFREQUENCY);
	}
	
	/**
	 * Reapplies every display preference. Resetting the temp_current values makes the next Tick
	 * redraw the clock and date. daytimeon is read before SetBatterySaveMode so the right
	 * brightness is used, the date format is set before UpdateDateUI, and the date text is set
	 * before ResizeDate measures it.
	 */
	private void LoadPreferences()
	{		
		System.gc();
		
		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		daytimeon = m_sharedPreferences.getBoolean("daytimeon", true);
	
		
		iconsShowing=m_sharedPreferences.getBoolean("iconsShowing", true);
		
		if(iconsShowing==true){
			v_iv_shortcut_daynightmode.setVisibility(View.VISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.VISIBLE);
			v_iv_shortcut_settings.setVisibility(View.VISIBLE);
		}
		else {
			v_iv_shortcut_daynightmode.setVisibility(View.INVISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.INVISIBLE);
			v_iv_shortcut_settings.setVisibility(View.INVISIBLE);
		}
		
		temp_currentDay = -1;
		temp_currentSeconds = -1;
		temp_currentMinutes = -1;
		temp_currentHours = -1;
		
		
		SetTimeAndDate();

		SetBatterySaveMode();
		
		SetDateFormat();

		SetFonts();
		
		// The background image is posted to run after this method returns instead of being decoded
		// inline.
		m_handler2.post(backgroundImageThread );

		SetDateColour();

		SetIconColour();
		

		s_currentTime.setToNow();
		UpdateDateUI();
		

		
		ResizeDate();
		
		// Landscape is requested only when the preference is on; turning it off does not reset the
		// orientation here.
		if (m_sharedPreferences.getBoolean("settings_forcelandscape", false)==true)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} 
		temp_prefsHaveChanged = false;		
	}

	
	private void SetAlarm()
	{
		
		// A next alarm time of 0 means no alarm is set, so the alarm icon is hidden.
		Long alarm_time = AlarmHelper.GetNextLongAlarmTime(this);
		if (alarm_time != 0)
		{
			v_iv_status_alarm.setVisibility(View.VISIBLE);
			// The next alert's time is passed to the clock view so it can show it.
			AlarmItem l_activeAlarm = AlarmHelper.calculateNextAlert(this);
			clockView.SetAlarmTime(l_activeAlarm.time);
			
			

		}
		else
		{
		
			v_iv_status_alarm.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * With the silence preference on, all four streams are set to 0, ringer and notification
	 * vibration are turned off and the silent icon is shown. With it off, only the icon is hidden;
	 * levels are put back by RestoreUserAudioSettings, not here.
	 */
	private void ApplyAudioSettings()
	{
		if (m_sharedPreferences.getBoolean("settings_silencedevice", false)==true)
		{
			m_audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			m_audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,AudioManager.VIBRATE_SETTING_OFF);
			m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_OFF);
			v_iv_status_silent.setVisibility(View.VISIBLE);
		}
		else
		{
			v_iv_status_silent.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Stores the ringer mode, four stream volumes and two vibrate settings in shared preferences
	 * so RestoreUserAudioSettings can put them back later; commit writes synchronously.
	 */
	private void SaveUserAudioSettings()	
	{
	
						
		Log.w("Digital Alarm Clock", "Saving User Audio Settings");
		SharedPreferences.Editor mPrefsEditor = m_sharedPreferences.edit();
		mPrefsEditor.putInt("UserRingerMode", m_audioManager.getRingerMode());
		mPrefsEditor.putInt("UserStreamNotificationVolume", m_audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		mPrefsEditor.putInt("UserStreamSystemVolume", m_audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		mPrefsEditor.putInt("UserStreamMusicVolume", m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		mPrefsEditor.putInt("UserStreamRingVolume", m_audioManager.getStreamVolume(AudioManager.STREAM_RING));
		mPrefsEditor.putInt("UserNotificationVibrate", m_audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		mPrefsEditor.putInt("UserRingerVibrate", m_audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		mPrefsEditor.commit();		
	}
	
	/**
	 * Missing keys fall back to normal ringer mode, volume 100 and vibrate setting 1.
	 */
	private void RestoreUserAudioSettings()
	{
		Log.w("Digital Alarm Clock", "Restoring User Audio Settings");
		m_audioManager.setRingerMode(m_sharedPreferences.getInt("UserRingerMode", AudioManager.RINGER_MODE_NORMAL));
		m_audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, m_sharedPreferences.getInt("UserStreamNotificationVolume", 100), 0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, m_sharedPreferences.getInt("UserStreamSystemVolume", 100), 0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_sharedPreferences.getInt("UserStreamMusicVolume", 100), 0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_RING, m_sharedPreferences.getInt("UserStreamRingVolume", 100), 0);
		m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, m_sharedPreferences.getInt("UserNotificationVibrate", 1));
		m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, m_sharedPreferences.getInt("UserRingerVibrate", 1));
	}
	
		
	
	/**
	 * Picks a random clock offset within half the free space on each axis, in either direction.
	 * Example: an 800-pixel-wide display and a 400-pixel clock give availableWidth 200, so newXPos
	 * falls between -199 and 199. Height subtracts the date height plus 40: a 480-pixel display, a
	 * 200-pixel clock and a 60-pixel date give 140 - 100 = 40.
	 */
	private void SetAntiBurn()
	{

		if (m_sharedPreferences.getBoolean("settings_antiburn", true) && clockWidth>0)
		{
				temp_hit = false;
			
				display = getWindowManager().getDefaultDisplay(); 
				availableWidth = (display.getWidth()-clockWidth)/2;
				availableHeight = ((display.getHeight()-clockHeight)/2)-(dateHeight+40);
				
				rand = new Random();
				
				randLR = rand.nextInt(2);
				randUD = rand.nextInt(2);
				Log.w("Digital Alarm Clock", "availableHeight = " + String.valueOf(availableHeight));
				Log.w("Digital Alarm Clock", "availableWidth = " + String.valueOf(availableWidth));
				// Random.nextInt throws on a bound of 0 or less, so the space is raised to 1,
				// which gives an offset of 0 on that axis.
				if (availableHeight<=0)
					availableHeight=1;
				if (availableWidth<=0)
					availableWidth=1;
				if (randLR==1)
					newXPos=rand.nextInt((int)availableWidth)*-1;
				else
					newXPos=rand.nextInt((int)availableWidth);
				
				if (randUD==1)
					newYPos=rand.nextInt((int)availableHeight)*-1;
				else
			        newYPos=rand.nextInt((int)availableHeight);
				
				// The first move starts from the view's own position; later moves start at the
				// previous offset, so the clock slides from where it was left.
				if (lastClockX==-1)
					antiBurnAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,Animation.ABSOLUTE, newXPos, Animation.RELATIVE_TO_SELF, 0,Animation.ABSOLUTE, newYPos);			
				else
					antiBurnAnim = new TranslateAnimation(Animation.ABSOLUTE, lastClockX,Animation.ABSOLUTE, newXPos, Animation.ABSOLUTE, lastClockY,Animation.ABSOLUTE, newYPos);
				
				lastClockX = newXPos;
				lastClockY = newYPos;
				antiBurnAnim.setDuration(100);
				// fillAfter keeps the view at the end position after the 100 ms move.
				antiBurnAnim.setFillAfter(true);
				
				animSet = new AnimationSet(true);
				// A zero-length fade from 0 to 1 leaves the view fully opaque at the end of the
				// move.
				fadeIn = new AlphaAnimation(0.0f, 1.0f);
				fadeIn.setDuration(0);
				fadeIn.setFillAfter(true);
				animSet.addAnimation(antiBurnAnim);
				animSet.addAnimation(fadeIn);
				
				animSet.setFillAfter(true);
				
				animSet.start();									
		}
		else
		{
			v_tv_date.clearAnimation();
		}
	}


	
	private void SetTimeFormat()
	{
		// The pattern is built by substitution. Seconds off removes ":ss". 24-hour mode uses HH,
		// or H without a leading zero; 12-hour mode uses h without a leading zero. Example:
		// 24-hour, no leading zero, seconds on gives "H:mm:ss", which shows 07:05:09 as 7:05:09.
		temp_displayTimeFormat = "hh:mm:ss"; 
		
		
		if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)==false)
			temp_displayTimeFormat = temp_displayTimeFormat.replace(":ss", "");
		
		s_currentTime.format(temp_displayTimeFormat);
		
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)==true)
		{
			temp_displayTimeFormat = temp_displayTimeFormat.replace("hh", "HH");
			
				if (m_sharedPreferences.getBoolean("settings_ui_leadingzero", false)==false)
					temp_displayTimeFormat = temp_displayTimeFormat.replace("HH", "H");
	
		}
		else
		{
			if (m_sharedPreferences.getBoolean("settings_ui_leadingzero", false)==false)
				temp_displayTimeFormat = temp_displayTimeFormat.replace("hh", "h");
	
		}
		// Locale.US fixes the digits and symbols no matter which language is set.
		sdf = new SimpleDateFormat(temp_displayTimeFormat,  Locale.US);
	}
	
	/**
	 * The battery save pattern never includes seconds, matching the slower tick used in that mode.
	 */
	private void SetBatterySaveTimeFormat()
	{
		temp_displayTimeFormat = "hh:mm";
		s_currentTime.format(temp_displayTimeFormat);
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)==true)
		{
			temp_displayTimeFormat = temp_displayTimeFormat.replace("hh", "HH");
			
				if (m_sharedPreferences.getBoolean("settings_ui_leadingzero", false)==false)
					temp_displayTimeFormat = temp_displayTimeFormat.replace("HH", "H");
	
		}
		else
		{
			if (m_sharedPreferences.getBoolean("settings_ui_leadingzero", false)==false)
				temp_displayTimeFormat = temp_displayTimeFormat.replace("hh", "h");
	
		}
		sdf = new SimpleDateFormat(temp_displayTimeFormat,  Locale.US);
	}
	
	private void SetDateFormat()
	{
		Lookup lookup = new Lookup();
		Hashtable<Integer, String> data = lookup.getDateFormats();
		temp_displayDateFormat = "";
		
		// The stored index, default 1, selects a date pattern from the lookup table.
		String chosenDateFormat = data.get(m_sharedPreferences.getInt("settings_ui_dateformat", 1));
		
		Log.w("Digital Alarm Clock", "Date Format: "+chosenDateFormat);
		
		// An empty pattern means no date; UpdateDateUI then clears the date text.
		if (m_sharedPreferences.getBoolean("settings_ui_showdate", true)==true)
			temp_displayDateFormat = chosenDateFormat;
	}
	
	private void SetFonts()
	{

		// The date and alarm-time texts both use one.ttf.
		Typeface oneFont = Typeface.createFromAsset(getAssets(), "one.ttf");
		v_tv_date.setTypeface(oneFont);
		v_tv_alarm.setTypeface(oneFont);
		
		Typeface chosenFont = null;
		
		int fontPref = (m_sharedPreferences.getInt("settings_timefont", 0)+1);
		
		switch (fontPref)
		{
		case 1 : 
			
			break;
			
		case 2 : 
			chosenFont = Typeface.createFromAsset(getAssets(), "two.ttf");
			break;
			
		case 3 : 
			chosenFont = Typeface.createFromAsset(getAssets(), "three.ttf");
			break;
			
		case 4 : 
			chosenFont = Typeface.createFromAsset(getAssets(), "four.ttf");
			break;
			
		case 5 : 
			chosenFont = Typeface.createFromAsset(getAssets(), "five.ttf");
			break;
			
		case 6 : 
			chosenFont = Typeface.createFromAsset(getAssets(), "six.ttf");
			break;
		}
		
		
		
	}
		
	/**
	 * Runs through backgroundImageThread. An empty preference path hides the background, and so
	 * does a file that cannot be decoded.
	 */
	private void SetBackground()
	{		
		if (m_sharedPreferences.getString("settings_backgroundimage", "").matches("")==false)
		{
			v_iv_background.setVisibility(View.VISIBLE);
			mode = PorterDuff.Mode.MULTIPLY;

			BitmapFactory.Options options = new BitmapFactory.Options(); 
			// A sample size of 2 decodes at half width and half height, so a 2000 by 1500 image
			// loads as 1000 by 750.
			options.inSampleSize = 2;

			Bitmap bitmapOrg = BitmapFactory.decodeFile(m_sharedPreferences.getString("settings_backgroundimage", ""),options);
			if (bitmapOrg == null)
			{
				v_iv_background.setVisibility(View.GONE);
				return;
			}
			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			
			int orientation =-1;
			
		

			try
			{
				ExifInterface exif = new ExifInterface(m_sharedPreferences.getString("settings_backgroundimage", "")); 
				// Orientation stays -1 if the EXIF data cannot be read, so no rotation is applied.
				orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

			} catch (IOException e)
			{
				e.printStackTrace();
			} 

			Matrix matrix = new Matrix();
			// EXIF orientation 6 means the image is stored rotated, so it is turned 90 degrees to
			// stand upright.
			if (orientation==6) 
				matrix.postRotate(90);


			Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true); 
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			v_iv_background.setImageDrawable(bmd);				
			v_iv_background.setScaleType(ScaleType.CENTER);

			// Opacity below 90 is passed straight to setAlpha on its 0 to 255 scale; anything
			// higher is capped at 100.
			int backgroundAlpha = m_sharedPreferences.getInt("settings_backgroundopacity", 100);
			if (backgroundAlpha < 90)
			{
				v_iv_background.setAlpha(backgroundAlpha);
			}
			else
			{
				v_iv_background.setAlpha(100);
			}
		}
		else
		{
			v_iv_background.setVisibility(View.GONE);
		}
	}
	
	private void SetDateColour()
	{
		v_tv_date.setTextColor(m_sharedPreferences.getInt("settings_datecolour", m_resources.getColor(R.color.DisplayDefault)));
				
		// With glow on, a shadow of radius 10 in the date colour, with no offset, surrounds the
		// text; radius 0 removes it.
		if (m_sharedPreferences.getBoolean("settings_fontglow", false)==true)
		{
			v_tv_date.setShadowLayer(10, 0, 0, m_sharedPreferences.getInt("settings_datecolour", m_resources.getColor(R.color.DisplayDefault)));
		}
		else
		{
			v_tv_date.setShadowLayer(0, 0, 0, m_sharedPreferences.getInt("settings_datecolour", m_resources.getColor(R.color.DisplayDefault)));
		}		
	}
	
	private void SetIconColour()
	{
		// MULTIPLY tints the icons with the status colour preference.
		v_iv_status_alarm.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);
		v_iv_status_batterysave.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);
		v_iv_status_silent.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);
		v_tv_alarm.setTextColor(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)));
		SetShortcutColour();
	}
	
	private void SetShortcutColour()
	{
		
		// In night mode the shortcuts use the fixed night colour resource instead of the status
		// colour.
		if (daytimeon)
		{
			v_iv_shortcut_settings.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);
			v_iv_shortcut_nightlight.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);
			v_iv_shortcut_daynightmode.setColorFilter(m_sharedPreferences.getInt("settings_statuscolour", m_resources.getColor(R.color.DisplayDefault)), android.graphics.PorterDuff.Mode.MULTIPLY);		
		}
		else
		{
			v_iv_shortcut_settings.setColorFilter(m_resources.getColor(R.color.nightShortcutButtons), android.graphics.PorterDuff.Mode.MULTIPLY);
			v_iv_shortcut_nightlight.setColorFilter(m_resources.getColor(R.color.nightShortcutButtons), android.graphics.PorterDuff.Mode.MULTIPLY);
			v_iv_shortcut_daynightmode.setColorFilter(m_resources.getColor(R.color.nightShortcutButtons), android.graphics.PorterDuff.Mode.MULTIPLY);	
		}
		
		
	}
	

	
	private void SetBatterySaveMode()
	{
		// Battery save is active only when the preference is on and the device is not on AC or USB
		// power.
		if (m_sharedPreferences.getBoolean("settings_batterysave", false)==true)
		{	
			if (!isConnected())
			{
				s_isInBatterySaveMode = true;
			}
			else
			{
				s_isInBatterySaveMode = false;
			}
		}
		else
		{
			s_isInBatterySaveMode = false;
		}
		
		if (s_isInBatterySaveMode==true)
		{
			v_iv_status_batterysave.setVisibility(View.VISIBLE);
			SetBatterySaveTimeFormat();
		}
		else
		{
			v_iv_status_batterysave.setVisibility(View.INVISIBLE);
			SetTimeFormat();
		}
		
		// Brightness is reapplied after every mode change.
		SetScreenBrightness();
	}



	private boolean isConnected()
	{		
		// Registering a null receiver for the battery broadcast returns the last sticky battery
		// intent without registering anything.
		temp_intent = registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		temp_plugged = temp_intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		// A missing plug extra reads as -1, and any source other than AC or USB counts as not
		// connected.
		return (temp_plugged == BatteryManager.BATTERY_PLUGGED_AC 			
		||        temp_plugged == BatteryManager.BATTERY_PLUGGED_USB);		
	}
	

	protected void onResume()
	{

		// The receiver is registered before LoadPreferences so power and alarm broadcasts are
		// caught while the activity is in the foreground.
		RegisterReceiver();
		// While an alarm rings, the volume set for it is not saved as the user's, nor silenced.
		boolean alarmRinging = currentAlarm != null && currentAlarm.isActivated;
		if (!alarmRinging)
		{
			SaveUserAudioSettings();
		}
		LoadPreferences();
		if (!alarmRinging)
		{
			ApplyAudioSettings();		
		}
		// The tick delay depends on the preferences and the battery save state just loaded, so the
		// loop starts last.
		StartClockUpdates();
		super.onResume();
	}
		
	
	public void onDestroy()
	{
		// The user's audio levels are put back and the player and speech engine are released
		// before the activity is destroyed.
		RestoreUserAudioSettings();	
		if (mPlayer != null)
		{
			mPlayer.release();
		}
		if (mTts != null) {
            mTts.shutdown();
        }
		super.onDestroy();
		System.gc();
	}
		
		
	public void onPause() 
	{
		// Audio is restored, the tick loop stopped, the receiver removed and any alarm vibration
		// cancelled while the activity is not in the foreground.
		RestoreUserAudioSettings();
		StopClockUpdates();		
		UnRegisterReceiver();
		if(v!=null){
		v.cancel();
		}
		super.onPause();
		System.gc();
	}
	
	private void AdvertDisplay(int minute)
	{
		/**
		 * On the first call, force the advert to show until the starting minute has passed
		 */
		if (temp_AdStartMin == -1)
		{
			temp_AdStartMin = minute;
			temp_forceAdDisplay = true;
		}
		
		// Example: first call at minute 7 forces the advert on; at minute 8 the force is cleared
		// and the advert is hidden; at minutes 10, 30 and 50 it is shown.
		if (temp_forceAdDisplay==true && temp_AdStartMin != minute)
		{
			temp_forceAdDisplay = false;
		}
		if (minute==10 || minute ==30 || minute == 50 || temp_forceAdDisplay==true)
		{	
			ShowAdvert();
		}
		else
		{
			HideAdvert();
		}
	}
	
	private void SetTimeAndDate()
	{		
		s_currentTime.setToNow();	
	}
	
	private void UpdateClockUI()
	{
		clockView.UpdateClock();
	}
	

	private String SetStyleForText(String text, String token)
	{
		// Wraps every occurrence of token in an HTML font tag whose colour is the separator colour
		// preference, written as a decimal int.
		return text.replace(token, "<font color=" + m_sharedPreferences.getInt("settings_separatorcolour", m_resources.getColor(R.color.DisplayDefault))  + ">" + token + "</font>");
	}
	
	private void UpdateDateUI()
	{
		// The date pattern uses Android DateFormat codes, applied to the current time in
		// milliseconds.
		if (temp_displayDateFormat.matches("")==false)
			v_tv_date.setText(DateFormat.format(temp_displayDateFormat, s_currentTime.toMillis(false)));		
		else
			v_tv_date.setText("");
	}
	
	/**
	 * Compares the current time with the last values seen. A new second redraws the clock when
	 * seconds or a flashing separator are shown, or on the first tick. A new minute moves the
	 * anti-burn offset, updates the advert and redraws when seconds are hidden. The hour is
	 * recorded for SpeakTime. A day of -1 forces a redraw, and a new weekday refreshes the date
	 * text.
	 */
	private void Tick()
	{	
		SetTimeAndDate();

		if (temp_currentSeconds != s_currentTime.second)
		{
			if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)==true || m_sharedPreferences.getBoolean("settings_ui_flashingseparator", true)==true || temp_currentSeconds ==-1)
			{	
				
				UpdateClockUI();
			}			
			temp_currentSeconds = s_currentTime.second;	
		}					
		
		if (temp_currentMinutes != s_currentTime.minute)
		{			
			SetAntiBurn();			
			temp_currentMinutes = s_currentTime.minute;
			AdvertDisplay(s_currentTime.minute);			
			if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)==false)
			{
				UpdateClockUI();
			}
		}
		
		if (temp_currentHours != s_currentTime.hour)
		{
			temp_currentHours = s_currentTime.hour;			
			int l_hours = s_currentTime.hour;
		}			
		
		if (temp_currentDay == -1)
		{
			UpdateClockUI();
		}
		
		if (temp_currentDay != s_currentTime.weekDay)
		{
			temp_currentDay = s_currentTime.weekDay;
			UpdateDateUI();
		}		
	}
	
	/**
	 * Day brightness defaults to 1.0 and night brightness to 0.2; a stored 0 is replaced by 0.2 so
	 * the window is not set fully dark.
	 */
	private void SetScreenBrightness()
	{
		if (daytimeon==true)
		{
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getFloat("daybrightness", 1.0f);
		}
		else
		{
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getFloat("nightbrightness", 0.2f);
		}
		if (m_winMan_LayoutParams.screenBrightness==0)
		{
			m_winMan_LayoutParams.screenBrightness = 0.2f;
		}
		getWindow().setAttributes(m_winMan_LayoutParams);	
	}

	
	/**
	 * Each run ticks and then posts itself again through StartClockUpdates, so the loop continues
	 * until StopClockUpdates removes it.
	 */
	private Runnable sendUpdatesToUI = new Runnable() 
	{
		public void run() 
		{	
			Tick();	
			StartClockUpdates();
		}
	};
	
	
	/**
	 * Posted to m_handler2 by LoadPreferences so the image is decoded after the rest of the
	 * preferences are applied.
	 */
	private Runnable backgroundImageThread = new Runnable() 
	{
		public void run() 
		{			
			SetBackground();
		}
	};
	/**
	 * Builds the quick settings dialog with brightness and clock size sliders, both ranging 0 to
	 * 100.
	 */
	public Dialog GetShortcutDialog()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.dialog_quicksettings, null);
	

		builder.setView(layout);				
		builder.setTitle(R.string.menubutton_shortcut);

		builder.setNegativeButton(getText(R.string.shortcut_close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { }
				});


		SeekBar sbBrightness = (SeekBar) layout.findViewById(R.id.sbBrightness);
		sbBrightness.setMax(100);
		
		if (daytimeon==true)
		{		
		// Stored brightness is a fraction, so 0.35 shows as 35 on the slider.
		sbBrightness.setProgress((int)((m_sharedPreferences.getFloat("daybrightness", 1.0f))*100));
		}
		else
		{
		sbBrightness.setProgress((int)((m_sharedPreferences.getFloat("nightbrightness", 0.2f))*100));		
		}
		sbBrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Progress 35 becomes 0.35, which is applied at once and saved under the day or
				// night key; progress 0 is ignored so the screen is not set to zero.
				Brightness = ((float) progress) / 100;
				if (Brightness>= 0.01f)
				{
					m_winMan_LayoutParams.screenBrightness = Brightness;		
					getWindow().setAttributes(m_winMan_LayoutParams);
				
					SharedPreferences.Editor mPrefsEditor = m_sharedPreferences.edit();
					if (daytimeon==true)
					{
					mPrefsEditor.putFloat("daybrightness", Brightness);
					}
					else
					{
					mPrefsEditor.putFloat("nightbrightness", Brightness);						
					}
					mPrefsEditor.commit();

				}
			}

		});

		SeekBar sbSize = (SeekBar) layout.findViewById(R.id.sbClocksize);
		sbSize.setMax(100);
		sbSize.setProgress(m_sharedPreferences.getInt("settings_timesize", 75));
		sbSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor mPrefsEditor = m_sharedPreferences.edit();
				

				// Only the stored size changes here; the clock view reads settings_timesize in
				// onCreate.
				mPrefsEditor.putInt("settings_timesize", progress);
				mPrefsEditor.commit();							
			}

		});

		return builder.create();
	}

	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The quick settings dialog opens each time the options menu is about to show.
		Dialog quickSettings = GetShortcutDialog();
		quickSettings.show();
		return true;
	}

	public void onClick(View v)
	{
		// Tapping the speak area reads the time aloud only when the speak preference is on, which
		// it is by default.
		if (v.getId()==R.id.speakTap && m_sharedPreferences.getBoolean("settings_speaktime", true)) SpeakTime();		
			
		if (v.getId()==R.id.shortcut_settings)
		{
			Dialog quickSettings = GetShortcutDialog();
			quickSettings.show();

		}
		if (v.getId()==R.id.shortcut_nightlight)
		{
			ToggleNightLight();
		}
		if (v.getId()==R.id.shortcut_daynight)
		{
			ToggleDayNightMode();
		}
	}
/**
 * Flips the visibility of the three shortcut buttons together and saves the new state so
 * LoadPreferences restores it.
 */
private void ToggleIcons(){
	
	
	if (iconsShowing==true){
		v_iv_shortcut_daynightmode.setVisibility(View.INVISIBLE);
		v_iv_shortcut_nightlight.setVisibility(View.INVISIBLE);
		v_iv_shortcut_settings.setVisibility(View.INVISIBLE);
		iconsShowing=false;
	}
	else {
		v_iv_shortcut_daynightmode.setVisibility(View.VISIBLE);
		v_iv_shortcut_nightlight.setVisibility(View.VISIBLE);
		v_iv_shortcut_settings.setVisibility(View.VISIBLE);
		iconsShowing=true;
		
		
	}
	
	SharedPreferences.Editor mPrefsEditor = m_sharedPreferences.edit();	
	mPrefsEditor.putBoolean("iconsShowing", iconsShowing);
	mPrefsEditor.commit();
	Log.w("Digital Alarm Clock", "iconsShowing=" + iconsShowing);
	
}
	
	
/**
 * Shows or hides the nightlight overlay.
 */
private void ToggleNightLight()
{
	if (nightlighton==true)
	{
		v_iv_nightlight.setVisibility(View.INVISIBLE);
		nightlighton=false;
	}
	else
	{
		v_iv_nightlight.setVisibility(View.VISIBLE);
		nightlighton=true;	
	}
}

/**
 * Switches between day and night mode, saves the choice, and updates the shortcut tint and screen
 * brightness to match.
 */
private void ToggleDayNightMode()
{
	if (daytimeon==true)
	{
		Toast toast = Toast.makeText(this, getString(R.string.nighttimemode), Toast.LENGTH_SHORT);
		toast.show();
		daytimeon = false;
	}
	else
	{
		Toast toast = Toast.makeText(this, getString(R.string.daytimemode), Toast.LENGTH_SHORT);
		toast.show();
		daytimeon = true;
	}	
	SharedPreferences.Editor mPrefsEditor = m_sharedPreferences.edit();
	mPrefsEditor.putBoolean("daytimeon", daytimeon);
	mPrefsEditor.commit();	
	SetShortcutColour();	
	SetScreenBrightness();
}

/**
 * Builds the spoken time from the values recorded by the last Tick. In 12-hour mode hour 0 becomes
 * 12 and hours 13 to 23 lose 12, and minutes below 10 are spoken with a separate "0". Example:
 * 14:05 in 12-hour mode gives "2 0 5" followed by the PM phrase.
 */
private void SpeakTime()
{	
	String texttospeak = "";
	if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)==true)
	{
		texttospeak += String.valueOf(temp_currentHours) + " ";
	}
	else
	{
	
		if (temp_currentHours != 0){
		if (temp_currentHours > 12){
			texttospeak += String.valueOf(temp_currentHours - 12) + " ";
		}
		else 
			texttospeak += String.valueOf(temp_currentHours) + " ";
	}else{
		texttospeak += "12"+" ";
	}
} 

	if (temp_currentMinutes < 10) 
	{
		texttospeak += "0" + " " + String.valueOf(temp_currentMinutes);
	}
	else
	{
		texttospeak += String.valueOf(temp_currentMinutes);
	}
	if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)==false)
	{
		// Hours 0 to 11 take the AM phrase; 12 to 23 take PM.
		if (temp_currentHours >=0 && temp_currentHours < 12)
		{
			texttospeak += " " + getString(R.string.phrase_am);
		}
		else
		{
			texttospeak += " " + getString(R.string.phrase_pm);
		}
	}
	if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)==true)
	{
		texttospeak += " " + getString(R.string.phrase_and) + " " + temp_currentSeconds + " " + getString(R.string.unit_seconds);
	}

	if(mTts != null)
	{
		m_audioManager = (AudioManager)getSystemService(this.AUDIO_SERVICE);
		SystemVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// Speech plays at the spoken-time volume preference, default 5, and the listener below
		// sets the music volume back to the level saved here once the utterance finishes.
		m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_sharedPreferences.getInt("settings_speakvolume", 5), 0);
		mTts.speak(texttospeak, android.speech.tts.TextToSpeech.QUEUE_FLUSH, ttsHash);	
		
		mTts.setOnUtteranceCompletedListener(new android.speech.tts.TextToSpeech.OnUtteranceCompletedListener()
		{
			public void onUtteranceCompleted(String utteranceId)
			{
				m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SystemVolume, 0);
			}					
		});
	}

}

/**
 * Fits the date into half the display width. Example: an 800-pixel-wide display starts the text at
 * 400 px and shrinks it one step at a time while the measured width is over 400.
 */
private void ResizeDate()
{
	
	double percentDivide = .50;
	Rect bounds = new Rect();
	WindowManager w = getWindowManager();
	Display display = w.getDefaultDisplay();
	dateWidth= (double)display.getWidth()*percentDivide;
	int size = (int)dateWidth;
	v_tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	while (v_tv_date.getPaint().measureText(v_tv_date.getText().toString())>dateWidth) {
		
		v_tv_date.setTextSize(--size);	
	}
	v_tv_date.getPaint().getTextBounds((String) v_tv_date.getText(), 0, v_tv_date.length(), bounds);
	// SetAntiBurn reserves this text height, plus 40, above the clock when it works out the
	// vertical room.
	dateHeight = (double) bounds.height();

}

/**
 * Handles the power status and alarm broadcasts
 */
        private BroadcastReceiver mIntentReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
            	setResultCode(Activity.RESULT_OK);               
            	
            	// On power connect, preferences are reloaded, battery save is rechecked, and the
            	// clock is redrawn and its loop restarted with the new delay.
            	if (intent.getAction().matches("UPDATEPOWERSTATUSCONNECT")) 
            	{
            		
            		LoadPreferences();  
            		SetBatterySaveMode();
            		UpdateClockUI();
            		StartClockUpdates();
            	}
            	
            	if (intent.getAction().matches("UPDATEPOWERSTATUSDISCONNECT")) 
            	{
            		// With auto-close on, unplugging puts the user's audio levels back and closes
            		// the clock; otherwise the display is refreshed and a toast reports battery
            		// save mode when it has switched on.
            		if (m_sharedPreferences.getBoolean("settings_autoclose", false)==true)
            		{
            			RestoreUserAudioSettings();
            			System.gc();
            			finish();
            		}
            		else
            		{
            			LoadPreferences();  
            			SetBatterySaveMode();
            			UpdateClockUI();
            			StartClockUpdates();
            			if (s_isInBatterySaveMode)
            			{
            				Toast.makeText(context, getText(R.string.announce_batterysavemode_active), Toast.LENGTH_SHORT).show();
            			}
            		}
            	}
            	
            	if (intent.getAction().matches("ACTIVATEALARM"))
            	{
            		 	Log.w("Digital Alarm Clock", "Receiver Intent ACTIVATEALARM");
        	            Bundle bundle = intent.getExtras();
        		        // The alarm id arrives as a string extra; Integer.parseInt throws
        		        // NumberFormatException if it is missing or not a number.
        		        if (bundle != null) 
        		        {	
        		        	Log.w("Digital Alarm Clock", "Bundle is not null, activating alarm");
        		            String message = bundle.getString("alarmId");
        		            ActivateAlarm(Integer.parseInt(message));
        		        } 	
        	        }
            }
        };

	
	
	
@Override
public boolean onLongClick(View view) {
	if (view.getId()==R.id.speakTap )ToggleIcons();	
	return true;
}

}
