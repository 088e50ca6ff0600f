/*
 * Full-screen clock activity that draws the time, date and status icons, redraws them from a
 * self-rescheduling Handler runnable, and rings alarms that arrive by broadcast or as launch
 * extras. onCreate binds views and loads preferences. onResume registers the receiver, saves the
 * user's audio state unless an alarm is ringing, and reapplies preferences. onPause restores that
 * audio state, stops the tick loop and unregisters. LoadPreferences resets the cached day, hour,
 * minute and second to -1 so the next Tick redraws everything. Time, date, pattern and size state
 * live in shared fields that Tick, UpdateClockUI, SetTimeFormat and the resize methods all read
 * and write.
 */
package com.pelvera.commonclock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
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
import android.graphics.Color;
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
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.text.Html;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

public class ClockDisplay extends Activity implements View.OnClickListener,
		View.OnLongClickListener {
	// Intent Variables
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setResultCode(Activity.RESULT_OK);
			// matches takes a regular expression, but these action strings contain no
			// metacharacters, so it acts as an equality test.
			if (intent.getAction().matches("UPDATEPOWERSTATUSCONNECT")) {
				LoadPreferences();
				SetBatterySaveMode();
				UpdateClockUI();
				StartClockUpdates();
			}
			if (intent.getAction().matches("UPDATEPOWERSTATUSDISCONNECT")) {
				// Defaults to true, so unplugging closes the clock unless the user turned this
				// off; audio is restored before finish so the silenced streams come back straight
				// away.
				if (m_sharedPreferences.getBoolean("settings_autoclose", true)) {
					RestoreUserAudioSettings();
					System.gc();
					finish();
				} else {
					LoadPreferences();
					SetBatterySaveMode();
					UpdateClockUI();
					StartClockUpdates();
					// LoadPreferences has just recomputed this flag against the new unplugged
					// state, so the toast appears only when battery save is enabled.
					if (s_isInBatterySaveMode) {
						Toast.makeText(context,
								getText(R.string.announce_batterysavemode_active),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (intent.getAction().matches("ACTIVATEALARM")) {
				Log.w("Digital Alarm Clock", "Receiver Intent ACTIVATEALARM");
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Log.w("Digital Alarm Clock",
							"Bundle is not null, activating alarm");
					// The id travels as a String and is parsed here; a non-numeric value throws
					// NumberFormatException.
					String message = bundle.getString("alarmId");
					ActivateAlarm(Integer.parseInt(message));
				}
			}
		}
	};
	/**
	 * Captured in onCreate before SetLanguage can replace the default locale, so turning the
	 * English option off can put the device locale back.
	 */
	Locale DefaultLocale;

	// Audio Variables
	AudioManager m_audioManager;

	/**
	 * Tick delays in milliseconds: 1000 when only the separator flashes, 130 when seconds are
	 * shown so a new second appears at most about 130 ms late, and 20000 when neither is shown or
	 * battery save is on.
	 */
	private static final int MID_CLOCKUPDATEFREQUENCY = 1000;
	private static final int STANDARD_CLOCKUPDATEFREQUENCY = 130;
	private static final int BATTERYSAVE_CLOCKUPDATEFREQUENCY = 20000;
	private static final int UI_CLOCK_BACKGROUND_ALPHA = 20;
	/**
	 * Styled time text from the last UpdateClockUI call, with coloured separators and any AM/PM
	 * suffix.
	 */
	Spanned temp_timeString;
	CharSequence timeBgString;
	/**
	 * Alarm now ringing, kept across configuration changes through
	 * onRetainNonConfigurationInstance and set to null once it is snoozed or dismissed.
	 */
	public AlarmItem currentAlarm;

	public Intent alarmIntent;
	public RelativeLayout rl_displayFrame;

	IntentFilter m_intentFilter;
	Intent m_listenerIntent;
	Intent temp_intent;
	WindowManager.LayoutParams m_winMan_LayoutParams;
	DisplayMetrics m_displayMetrics = new DisplayMetrics();
	Resources m_resources;
	SharedPreferences m_sharedPreferences;
	TextView v_tv_date, v_tv_time, v_tv_timeBg, v_tv_alarm;
	ImageView v_iv_background, v_iv_speakTap, v_iv_status_batterysave,
			v_iv_status_alarm, v_iv_status_silent, v_iv_nightlight,
			v_iv_shortcut_settings, v_iv_shortcut_nightlight,
			v_iv_shortcut_daynightmode;
	String temp_time, setting_clockDisplayStyle, setting_dateFormatStyle,
			temp_displayTimeFormat, temp_displayDateFormat, temp_colour;

	// Handlers
	private final Handler m_handler = new Handler();
	/**
	 * Used only to post backgroundImageThread, so StopClockUpdates, which removes callbacks from
	 * m_handler, never cancels a pending background load.
	 */
	private final Handler m_handler2 = new Handler();
	/**
	 * Time formatter rebuilt by SetTimeFormat or SetBatterySaveTimeFormat; UpdateClockUI reapplies
	 * the pattern on each call so the separator can blink.
	 */
	SimpleDateFormat sdf;

	// Day/Night
	Boolean nightlighton, daytimeon;

	/**
	 * Brightness last chosen on the quick-settings seek bar, from 0 to 1.
	 */
	float Brightness;
	/**
	 * Shortcut icon visibility, persisted under the key iconsShowing so LoadPreferences can
	 * restore it.
	 */
	boolean iconsShowing = true;

	// Anti Burn Settings
	AnimationSet animSet;
	/**
	 * Translation that moves the time views to a fresh random offset on each minute for anti-burn.
	 */
	Animation antiBurnAnim, antiBurnAnimOff;
	Random rand = new Random();

	/**
	 * Pixel offset where the last anti-burn move left the clock; -1 in X means no move has
	 * happened yet.
	 */
	int lastClockX;
	int lastClockY;
	int newXPos;
	int newYPos;
	int randLR;

	AlphaAnimation fadeIn;

	int randUD;

	/**
	 * Set by ResizeClock; clockWidth stays 0 until the first resize, which keeps SetAntiBurn from
	 * moving anything before then.
	 */
	double clockHeight;
	double clockWidth;

	double dateHeight;
	double dateWidth;

	/**
	 * Half the free space around the clock, used as the bound for random anti-burn offsets.
	 */
	double availableHeight;
	double availableWidth;
	Display display;

	// Flags
	Time s_currentTime = new Time();
	Boolean s_separatorOn = true;
	public Boolean s_adIsShowing = true;
	/**
	 * True only when battery save is enabled and the device is not on AC or USB power; it selects
	 * the tick period and a time pattern without seconds.
	 */
	Boolean s_isInBatterySaveMode = false;
	Boolean s_isInAntiBurnLocation = false;

	// Temporary Flags
	int temp_rainbow_Pole = 0;
	int temp_rainbow_Step = 5;
	/**
	 * -1 means not yet drawn. Tick compares these cached fields with the current time so each
	 * piece of work runs once per change, and LoadPreferences resets all four to force a full
	 * redraw.
	 */
	int temp_currentSeconds = -1;
	int temp_currentMinutes = -1;
	int temp_currentHours = -1;
	int temp_currentDay = -1;
	/**
	 * EXTRA_PLUGGED value read in isConnected.
	 */
	int temp_plugged;
	/**
	 * Guard within a single UpdateClockUI call, so the separator flip made by the first block is
	 * not undone by the second.
	 */
	Boolean temp_hit;
	/**
	 * True during the minute in which adverts started, so one is shown straight away.
	 */
	Boolean temp_forceAdDisplay = false;
	/**
	 * Minute of the first AdvertDisplay call, -1 until then.
	 */
	int temp_AdStartMin;
	Boolean temp_prefsHaveChanged = false;
	Boolean temp_audioSettingsChanged = false;
	/**
	 * Whether the time pattern currently holds ':' rather than ' ' at the first separator.
	 */
	Boolean temp_seperator_on = true;
	Vibrator v;
	/**
	 * Music volume captured before speaking the time and put back when the utterance completes.
	 */
	int SystemVolume;
	/**
	 * Music volume read as an alarm starts to ring.
	 */
	private int systemVolume;
	android.speech.tts.TextToSpeech mTts;
	/**
	 * Speech parameters. The utterance id is needed for the completion listener in SpeakTime to be
	 * called, which is what restores the volume.
	 */
	HashMap<String, String> ttsHash = new HashMap<String, String>();

	/**
	 * Rings the alarm with this id. It disables the keyguard, loads the alarm row, starts a
	 * looping sound and optional vibration, marks the alarm active and shows a dialog that cannot
	 * be cancelled. Both buttons release the player, cancel vibration, restore audio, re-enable
	 * the keyguard and release the CPU lock. Snooze reschedules the alarm, while kill clears the
	 * snooze flag and schedules the next alarm.
	 */
	private void ActivateAlarm(int alarmId) {
		final KeyguardManager.KeyguardLock k1;
		KeyguardManager km = (KeyguardManager) this.getApplicationContext()
				.getSystemService(Context.KEYGUARD_SERVICE);
		k1 = km.newKeyguardLock("Alarm Clock");
		k1.disableKeyguard();
		AlarmDBAdapter dbAdapter = new AlarmDBAdapter(this);
		dbAdapter.open();
		AlarmItem _alarm = dbAdapter.getAlarmItem(alarmId);
		dbAdapter.close();
		// The music volume is read and raised before the sound is chosen; both branches below set
		// it again to the alarm's own stored volume.
		AudioManager audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		systemVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0); 

		// A player left over from an earlier ring is released before a new one is assigned, so the
		// old sound stops.
		if (mPlayer != null) {
			mPlayer.release();
		}

		// A non-empty path without the custom marker is a preset. The text after the preset marker
		// is parsed as a number from 0 to 7 that picks a raw resource; for example, a suffix of 2
		// selects bells1.
		if (!_alarm.getAlarmMusicPath().startsWith("271183CUSTOM")
				&& !_alarm.getAlarmMusicPath().matches("")) {
			String[] filename = _alarm.getAlarmMusicPath().split(
					"271183PRESET");
			int soundtoplay = 0;

			switch (Integer.parseInt(filename[1])) {
			case 0: 
				soundtoplay = R.raw.beep1;
				break;
			case 1: 
				soundtoplay = R.raw.beep2;
				break;
			case 2: 
				soundtoplay = R.raw.bells1;
				break;
			case 3: 
				soundtoplay = R.raw.buzz1;
				break;
			case 4: 
				soundtoplay = R.raw.cock1;
				break;
			case 5: 
				soundtoplay = R.raw.melody1;
				break;
			case 6: 
				soundtoplay = R.raw.melody2;
				break;
			case 7: 
				soundtoplay = R.raw.citybirds;
				break;
		}
		    systemVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		    // The alarm's stored volume goes onto the music stream, and the player is put on the
		    // same stream below.
		    audio.setStreamVolume(AudioManager.STREAM_MUSIC, _alarm.getAlarmVolume(),0);
			mPlayer = MediaPlayer.create(this.getApplicationContext(),
					soundtoplay);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Looping keeps the sound going until one of the dialog buttons releases the player.
			mPlayer.setLooping(true);
			Log.w("Alarm Clock", "Playing Sound " + soundtoplay);
			mPlayer.start();
		}

		// Text after the custom marker is a file path. prepare() is synchronous, so start can
		// follow straight away, and any exception leaves customSoundPlaying false.
		if (_alarm.getAlarmMusicPath().startsWith("271183CUSTOM")) {
				
			boolean customSoundPlaying = false;
			try {
				String[] filename = _alarm.getAlarmMusicPath()
						.split("271183CUSTOM");
		    systemVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		    audio.setStreamVolume(AudioManager.STREAM_MUSIC, _alarm.getAlarmVolume(),0);
				mPlayer = new MediaPlayer();
				mPlayer.setDataSource(filename[1]);

				mPlayer.prepare();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

				mPlayer.setLooping(true);
				mPlayer.start();
				customSoundPlaying = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A custom sound that could not be played is released, and the first preset rings
			// instead.
			if (!customSoundPlaying) {
				mPlayer.release();
				mPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.beep1);
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setLooping(true);
				mPlayer.start();
			}
		}
		// Pattern {0, 500, 300} starts at once, buzzes for 500 ms and pauses for 300 ms. A repeat
		// index of 0 loops the whole pattern until cancel is called.
		if (_alarm.getAlarmVibrate()) {
			long[] pattern = { 0, 500, 300 };

			v.vibrate(pattern, 0);
		}
		// isActivated is what onCreate checks to ring again after recreation, and what onResume
		// checks to leave audio untouched while ringing.
		currentAlarm = _alarm;
		currentAlarm.isActivated = true;

		final Dialog dialog = new Dialog(this, R.style.TransparentTheme);
		dialog.setContentView(R.layout.alarmactivedialog);
		// The back key cannot dismiss the dialog, so only its buttons stop the sound and
		// vibration.
		dialog.setCancelable(false);
		Button snoozeButton = (Button) dialog.findViewById(R.id.snoozebutton);
		Button alarmKill = (Button) dialog.findViewById(R.id.alarmkillbutton);

		// The snooze button is hidden for alarms that have snooze turned off.
		if (currentAlarm.getAlarmSnooze() == false) {
			snoozeButton.setVisibility(View.GONE);
		} else {
			snoozeButton.setVisibility(View.VISIBLE);
		}

		snoozeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mPlayer != null) {
					mPlayer.release();
				}
				Log.d("LED Clock", "Snooze Clicked - Vibrate currently "
						+ currentAlarm.getAlarmVibrate());
				// The vibrate check must come before SnoozeAlarm, which sets currentAlarm to null.
				if (currentAlarm.getAlarmVibrate()) {
					v.cancel();
					Log.d("LED Clock", "Vibrate Cancelled");
				}

				SnoozeAlarm();
				// Restoring the saved volumes and then reapplying the silence setting puts the
				// device back where it was before the alarm raised the volume.
				RestoreUserAudioSettings();
				ApplyAudioSettings();
				k1.reenableKeyguard();
				dialog.dismiss();
				AlarmAlertWakeLock.releaseCpuLock();
			}
		});
		alarmKill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mPlayer != null) {
					mPlayer.release();
				}
				Log.d("LED Clock", "Alarm Kill Clicked - Vibrate currently "
						+ currentAlarm.getAlarmVibrate());
				if (currentAlarm.getAlarmVibrate()) {
					v.cancel();
					Log.d("LED Clock", "Vibrate Cancelled");
				}

				// The snooze flag is cleared and saved while currentAlarm is still set, because
				// MarkAlarmSnoozeStatus writes through that field.
				MarkAlarmSnoozeStatus(false);
				currentAlarm = null;
				RestoreUserAudioSettings();
				ApplyAudioSettings();
				// Registers the following alarm with the system and refreshes the status icon.
				SetUpNextAlarm();
				k1.reenableKeyguard();
				dialog.dismiss();
				AlarmAlertWakeLock.releaseCpuLock();
			}
		});

		dialog.show();
	}

	/**
	 * Copies the flag into both snooze fields of currentAlarm and saves the whole row by its id;
	 * callers must still hold a non-null currentAlarm.
	 */
	private void MarkAlarmSnoozeStatus(Boolean snoozed) {
		currentAlarm.alarmIsSnoozed = snoozed;
		currentAlarm.isSnoozed = snoozed;
		AlarmDBAdapter adapter = new AlarmDBAdapter(this);
		adapter.open();
		adapter.updateAlarm(currentAlarm.getAlarmID(), currentAlarm);
		adapter.close();

	}

	/**
	 * Volume down toggles the shortcut icons and volume up toggles the night light, acting only on
	 * ACTION_DOWN so each press acts once. Both keys are consumed on key-up as well, so they never
	 * reach the normal volume handling.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean eventResult = true;

		int KeyAction = event.getAction();
		int KeyCode = event.getKeyCode();
		switch (KeyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (KeyAction == KeyEvent.ACTION_DOWN) {
				ToggleIcons();
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			if (KeyAction == KeyEvent.ACTION_DOWN) {
				ToggleNightLight();
			}
			break;

		default:
			eventResult = super.dispatchKeyEvent(event);
			break;
		}
		// Return the result of the handler (returns false for non-handled events)
		return eventResult;
	}

	/**
	 * Schedules a wakeup broadcast for the snooze time from now, carrying the alarm id and
	 * snoozed=true. For example, a 9-minute snooze pressed at 07:00 fires at 07:09.
	 * FLAG_CANCEL_CURRENT with the fixed request code replaces any earlier snooze intent. The
	 * alarm is then marked inactive and snoozed in the database, and currentAlarm is cleared.
	 */
	public void SnoozeAlarm() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, currentAlarm.getAlarmSnoozeTime());
		SetAlarmIntent();
		PendingIntent.getBroadcast(ClockDisplay.this,
				271183, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent.putExtra("alarmId", String.valueOf(currentAlarm.alarmID));
		alarmIntent.putExtra("snoozed", true);

		PendingIntent pi = PendingIntent.getBroadcast(ClockDisplay.this,
				271183, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
		currentAlarm.isActivated = false;
		MarkAlarmSnoozeStatus(true);
		currentAlarm = null;
	}

	public void SetAlarmIntent() {
	}

	/**
	 * Asks AlarmHelper to register the next alarm, toasts the description it returns or the
	 * no-alarm text when it returns null, and then refreshes the alarm status display.
	 */
	private void SetUpNextAlarm() {
		String alarm = "";
		alarm = AlarmHelper.AddNextAlarmToManager(this);
		if (alarm != null) {
			String displayText = getString(R.string.alarms_nextalarm) + alarm;
			Log.w("Digital Alarm Clock", "Alarm Saved - Next Alarm: " + alarm);
			Toast.makeText(this, displayText, Toast.LENGTH_LONG).show();
		} else {
			Log.w("Digital Alarm Clock", "Alarm Saved - No Alarms Set");
			Toast.makeText(this, getString(R.string.alarms_noalarm),
					Toast.LENGTH_LONG).show();
		}
		SetAlarm();
	}

	public void SetUpOverriddenVariableDefaults() {
	}

	public void ShowAdvert() {
	}

	public void HideAdvert() {
	}

	private MediaPlayer mPlayer;

	public void LaunchSettings() {

	}

	public void LaunchAlarms() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags let the clock appear over the lock screen, wake the screen and keep it on.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Window Manager Flags
		getWindow().addFlags(

		WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN |

				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// Set Local Language
		DefaultLocale = Locale.getDefault();
		// The locale is set before setContentView so the layout is inflated with the chosen
		// language; this call also loads m_sharedPreferences for the first time.
		SetLanguage();

		setContentView(R.layout.main_old);

		WhatsNewScreen newscreen = new WhatsNewScreen(this);
		newscreen.show();

		// ---call the AppRater.app_launched()
		// method---
		AppRater.app_launched(this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Initial Method Calls
		SetUpVariableDefaults();
		// SetUpVariableDefaults must run first because LoadPreferences uses the views it binds.
		SetTimeAndDate();
		LoadPreferences(); // load preferences and update the UI
		// An alarm that was ringing when the activity was recreated comes back here and rings
		// again.
		Object data = getLastNonConfigurationInstance();
		if (data != null) {
			currentAlarm = (AlarmItem) data;
		}

		if (currentAlarm != null && currentAlarm.isActivated == true) {
			Log.w("Digital Alarm Clock",
					"OnCreate currentalarm isactivated = true, activating alarm");
			ActivateAlarm(currentAlarm.alarmID);
		}

		// An alarm id passed as a launch extra is rung, then removed so a later recreation with
		// the same intent does not ring it twice.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Log.w("Digital Alarm Clock",
					"OnCreate bundle is not null, activating alarm");
			String message = bundle.getString("alarmId");
			ActivateAlarm(Integer.parseInt(message));
			getIntent().removeExtra("alarmId");
		}

		// Starts the tick loop; the first Tick draws everything because the cached time fields are
		// -1.
		StartClockUpdates();

	}

	/**
	 * Releases the player because the new instance starts its own when it rings the returned alarm
	 * again.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		return currentAlarm;
	}

	/**
	 * Called from onResume and paired with UnRegisterReceiver in onPause; RECEIVER_NOT_EXPORTED
	 * accepts these broadcasts only from this app.
	 */
	private void RegisterReceiver() {
		m_intentFilter = new IntentFilter();
		m_intentFilter.addAction("UPDATEPOWERSTATUSCONNECT");
		m_intentFilter.addAction("UPDATEPOWERSTATUSDISCONNECT");
		m_intentFilter.addAction("ACTIVATEALARM");
		m_listenerIntent = ContextCompat.registerReceiver(this, mIntentReceiver, m_intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void UnRegisterReceiver() {
		unregisterReceiver(mIntentReceiver);
		m_intentFilter = null;
	}

	/**
	 * settings_uklanguage forces English; otherwise the locale captured in onCreate is restored,
	 * so switching the option off undoes the change.
	 */
	private void SetLanguage() {
		m_sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (m_sharedPreferences.getBoolean("settings_uklanguage", false)) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext()
					.getResources()
					.updateConfiguration(config,
							getBaseContext().getResources()
									.getDisplayMetrics());
		} else {
			Locale locale = DefaultLocale;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext()
					.getResources()
					.updateConfiguration(config,
							getBaseContext().getResources()
									.getDisplayMetrics());
		}

	}

	/**
	 * Binds views, listeners and services after setContentView, and resets the night-light,
	 * day-mode and time cache flags.
	 */
	public void SetUpVariableDefaults() {
		lastClockX = -1;
		v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		ttsHash.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
				String.valueOf(AudioManager.STREAM_MUSIC));
		ttsHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");

		m_audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Get metrics and initial window parameters
		getWindowManager().getDefaultDisplay().getMetrics(m_displayMetrics);
		m_winMan_LayoutParams = getWindow().getAttributes();

		// Instantiate main resources
		m_resources = new Resources(getAssets(), m_displayMetrics, null);

		// Display frame
		rl_displayFrame = (RelativeLayout) findViewById(R.id.displayframe);

		temp_AdStartMin = -1;

		// Text View variables
		v_tv_date = (TextView) findViewById(R.id.date);
		v_tv_time = (TextView) findViewById(R.id.time);
		v_tv_timeBg = (TextView) findViewById(R.id.timebg);

		v_tv_alarm = (TextView) findViewById(R.id.status_alarmtime);

		// Image View variables
		v_iv_background = (ImageView) findViewById(R.id.background);

		v_iv_status_alarm = (ImageView) findViewById(R.id.status_alarm);
		v_iv_status_batterysave = (ImageView) findViewById(R.id.status_batterysave);
		v_iv_status_silent = (ImageView) findViewById(R.id.status_silent);
		v_iv_speakTap = (ImageView) findViewById(R.id.speakTap);
		v_iv_speakTap.setOnClickListener(this);
		v_iv_speakTap.setOnLongClickListener(this);

		v_iv_shortcut_settings = (ImageView) findViewById(R.id.shortcut_settings);
		v_iv_shortcut_settings.setOnClickListener(this);

		v_iv_shortcut_nightlight = (ImageView) findViewById(R.id.shortcut_nightlight);
		v_iv_shortcut_nightlight.setOnClickListener(this);

		v_iv_shortcut_daynightmode = (ImageView) findViewById(R.id.shortcut_daynight);
		v_iv_shortcut_daynightmode.setOnClickListener(this);

		v_iv_nightlight = (ImageView) findViewById(R.id.nightlight);

		// Flags
		nightlighton = false;
		daytimeon = true;
		temp_currentDay = -1;
		temp_currentHours = -1;
		temp_currentMinutes = -1;
		temp_currentSeconds = -1;
		s_isInBatterySaveMode = false;
		// The speech engine is created once; if construction fails a toast is shown and mTts stays
		// null, so SpeakTime skips speaking.
		if (mTts == null) {
			try {
				mTts = new TextToSpeech(this, new OnInitListener() {

					@Override
					public void onInit(int status) {
					}
				});
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.error_notts),
						Toast.LENGTH_SHORT).show();
			}
		}

		SetUpOverriddenVariableDefaults();

	}

	/**
	 * Removes the pending tick so that no further Tick runs until StartClockUpdates posts again.
	 */
	public void StopClockUpdates() {
		m_handler.removeCallbacks(sendUpdatesToUI);
	}

	/**
	 * Clears any pending tick first so each call leaves one queued post. The 20 s delay is used
	 * when neither seconds nor the flashing separator is shown, or in battery save, but only once
	 * a second has been drawn (temp_currentSeconds above -1), so the first tick after a reload
	 * comes quickly. Otherwise the delay is 1 s when only the separator flashes and 130 ms in all
	 * other cases. Example: seconds off, flashing on and mains power give 1000 ms.
	 */
	private void StartClockUpdates() {
		StopClockUpdates();
		if ((!m_sharedPreferences.getBoolean("settings_ui_seconds", false)
				&& !m_sharedPreferences.getBoolean(
						"settings_ui_flashingseparator", true)
				|| s_isInBatterySaveMode)
				&& temp_currentSeconds > -1) {
			m_handler.postDelayed(sendUpdatesToUI,
					BATTERYSAVE_CLOCKUPDATEFREQUENCY);
		} else {
			if (!m_sharedPreferences.getBoolean("settings_ui_seconds", false)
					&& m_sharedPreferences.getBoolean(
							"settings_ui_flashingseparator", true)) {
				m_handler.postDelayed(sendUpdatesToUI,
						MID_CLOCKUPDATEFREQUENCY);
			} else {
				m_handler.postDelayed(sendUpdatesToUI,
						STANDARD_CLOCKUPDATEFREQUENCY);
			}
		}
	}

	/**
	 * Reads every display setting and reapplies it in one pass, with temp_prefsHaveChanged true
	 * during the pass. SetBatterySaveMode runs before anything formats because it picks the time
	 * pattern. The background image is posted to m_handler2, so it loads after this method
	 * returns.
	 */
	private void LoadPreferences() {
		System.gc();
		temp_prefsHaveChanged = true;

		m_sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		setting_dateFormatStyle = m_sharedPreferences.getString(
				"DateFormatStyle", "shortuk");
		setting_clockDisplayStyle = m_sharedPreferences.getString(
				"ClockDisplayStyle", "sharpfocusbar");
		daytimeon = m_sharedPreferences.getBoolean("daytimeon", true);
		iconsShowing = m_sharedPreferences.getBoolean("iconsShowing", true);
		if (iconsShowing) {
			v_iv_shortcut_daynightmode.setVisibility(View.VISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.VISIBLE);
			v_iv_shortcut_settings.setVisibility(View.VISIBLE);
		} else {
			v_iv_shortcut_daynightmode.setVisibility(View.INVISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.INVISIBLE);
			v_iv_shortcut_settings.setVisibility(View.INVISIBLE);
		}
		// Resetting the four cached fields makes the next Tick redraw the time, rebuild the
		// background digits, resize the clock and rewrite the date.
		temp_currentDay = -1;
		temp_currentSeconds = -1;
		temp_currentMinutes = -1;
		temp_currentHours = -1;
		SetTimeAndDate();
		SetBatterySaveMode();
		SetDateFormat();
		SetFonts();
		SetClockColour();
		m_handler2.post(backgroundImageThread);
		SetDateColour();
		SetIconColour();
		SetAlarm();
		s_currentTime.setToNow();
		UpdateDateUI();
		ResizeDate();
		if (m_sharedPreferences.getBoolean("settings_forcelandscape", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		temp_prefsHaveChanged = false;
	}

	/**
	 * Builds the dim text of all-lit digits that sits behind the time, matching the current text
	 * length so each slot lines up. Example: in 12-hour mode with AM/PM shown, '10:45}' has length
	 * 6 and gets '88:88~'. A length with no match sets null text.
	 */
	private void SetTimeBg() {
		timeBgString = v_tv_time.getText();
		String timetext = null;
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)) {
			if (timeBgString.length() == 4) {
				timetext = "8:88";
			}
			if (timeBgString.length() == 5) {
				timetext = "88:88";
			}
			if (timeBgString.length() == 7) {
				timetext = "8:88:88";
			}
			if (timeBgString.length() == 8) {
				timetext = "88:88:88";
			}
		} else {
			if (m_sharedPreferences.getBoolean("settings_ui_ampm", true)) {
				if (timeBgString.length() == 5) {
					timetext = "8:88~";
				}
				if (timeBgString.length() == 6) {
					timetext = "88:88~";
				}
				if (timeBgString.length() == 8) {
					timetext = "8:88:88~";
				}
				if (timeBgString.length() == 9) {
					timetext = "88:88:88~";
				}
			} else {
				if (timeBgString.length() == 4) {
					timetext = "8:88";
				}
				if (timeBgString.length() == 5) {
					timetext = "88:88";
				}
				if (timeBgString.length() == 7) {
					timetext = "8:88:88";
				}
				if (timeBgString.length() == 8) {
					timetext = "88:88:88";
				}
			}
		}
		v_tv_timeBg.setText(timetext);
	}

	/**
	 * GetNextLongAlarmTime returns epoch milliseconds, with 0 meaning no alarm. The icon and time
	 * are shown only when it is non-zero, formatted in the US locale. Example: 07:30 shows as
	 * '7:30 AM' in 12-hour mode.
	 */
	private void SetAlarm() {
		long alarm = AlarmHelper.GetNextLongAlarmTime(this);
		if (alarm != 0) {
			v_iv_status_alarm.setVisibility(View.VISIBLE);
			v_tv_alarm.setVisibility(View.VISIBLE);
			SimpleDateFormat alarmFormat;
			if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)) {
				alarmFormat = new SimpleDateFormat("H:mm", Locale.US);
			} else {
				alarmFormat = new SimpleDateFormat("h:mm aa", Locale.US);
			}
			v_tv_alarm.setText(alarmFormat.format(alarm));

		} else {
			v_iv_status_alarm.setVisibility(View.INVISIBLE);
			v_tv_alarm.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * With settings_silencedevice on, this silences the ringer, zeroes four streams, turns off
	 * notification and ringer vibration and shows the silent icon. The values it overwrites must
	 * already have been saved by SaveUserAudioSettings, as onResume does just before.
	 */
	private void ApplyAudioSettings() {
		if (m_sharedPreferences.getBoolean("settings_silencedevice", false)) {
			m_audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			m_audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
					0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			m_audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			m_audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			v_iv_status_silent.setVisibility(View.VISIBLE);
		} else {
			v_iv_status_silent.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Stores the ringer mode, four stream volumes and two vibrate settings under User* keys;
	 * commit writes synchronously, so they are saved before ApplyAudioSettings changes them.
	 */
	private void SaveUserAudioSettings() {
		Log.w("Digital Alarm Clock", "Saving User Audio Settings");
		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();

		editor1.putInt("UserRingerMode", m_audioManager.getRingerMode());
		editor1.putInt("UserStreamNotificationVolume",
				m_audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		editor1.putInt("UserStreamSystemVolume",
				m_audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
		editor1.putInt("UserStreamMusicVolume",
				m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		editor1.putInt("UserStreamRingVolume",
				m_audioManager.getStreamVolume(AudioManager.STREAM_RING));
		editor1.putInt("UserNotificationVibrate",
				m_audioManager
						.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION));
		editor1.putInt("UserRingerVibrate",
				m_audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER));
		editor1.commit();
	}

	/**
	 * Writes the saved values back. Without a saved value the defaults are the normal ringer,
	 * volume 100 and vibrate setting 1.
	 */
	private void RestoreUserAudioSettings() {
		Log.w("Digital Alarm Clock", "Restoring User Audio Settings");
		m_audioManager.setRingerMode(m_sharedPreferences.getInt("UserRingerMode",
				AudioManager.RINGER_MODE_NORMAL));
		m_audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
				m_sharedPreferences.getInt("UserStreamNotificationVolume", 100),
				0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
				m_sharedPreferences.getInt("UserStreamSystemVolume", 100), 0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				m_sharedPreferences.getInt("UserStreamMusicVolume", 100), 0);
		m_audioManager.setStreamVolume(AudioManager.STREAM_RING,
				m_sharedPreferences.getInt("UserStreamRingVolume", 100), 0);
		m_audioManager.setVibrateSetting(
				AudioManager.VIBRATE_TYPE_NOTIFICATION,
				m_sharedPreferences.getInt("UserNotificationVibrate", 1));
		m_audioManager.setVibrateSetting(
				AudioManager.VIBRATE_TYPE_RINGER,
				m_sharedPreferences.getInt("UserRingerVibrate", 1));

	}

	/**
	 * Sets anti burn settings only if the clock has been resized. The anti
	 * burning effect is achieved by using animation to translate the time
	 * TextViews to a random position around the screen centre.
	 */
	private void SetAntiBurn() {
		if (m_sharedPreferences.getBoolean("settings_antiburn", true)
				&& clockWidth > 0) {
			temp_hit = false;

			display = getWindowManager().getDefaultDisplay();

			// Free space on each side of the centre bounds the random offset; vertically the date
			// height plus 40 px is also taken off. Example: a 1280-px display with a 960-px clock
			// gives 160, so X lands anywhere from -159 to 159.
			availableWidth = (display.getWidth() - clockWidth) / 2;

			availableHeight = (display.getHeight() - clockHeight) / 2
					- (dateHeight + 40);
			rand = new Random();
			randLR = rand.nextInt(2);
			randUD = rand.nextInt(2);
			Log.w("Digital Alarm Clock", "availableHeight = "
					+ String.valueOf(availableHeight));
			Log.w("Digital Alarm Clock", "availableWidth = "
					+ String.valueOf(availableWidth));
			// nextInt needs a positive bound, so a range of 0 or less becomes 1, which always
			// yields an offset of 0.
			if (availableHeight <= 0)
				availableHeight = 1;
			if (availableWidth <= 0)
				availableWidth = 1;
			if (randLR == 1) {
				newXPos = rand.nextInt((int) availableWidth) * -1;
			} else {
				newXPos = rand.nextInt((int) availableWidth);
			}

			if (randUD == 1) {
				newYPos = rand.nextInt((int) availableHeight) * -1;
			} else {
				newYPos = rand.nextInt((int) availableHeight);
			}
			// The first move starts from the laid-out position; later moves start from the
			// previous offset so the clock slides rather than jumps.
			if (lastClockX == -1) {
				antiBurnAnim = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.ABSOLUTE, newXPos,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.ABSOLUTE, newYPos);
			} else {
				antiBurnAnim = new TranslateAnimation(
						TranslateAnimation.ABSOLUTE, lastClockX,
						TranslateAnimation.ABSOLUTE, newXPos,
						TranslateAnimation.ABSOLUTE, lastClockY,
						TranslateAnimation.ABSOLUTE, newYPos);

			}
			lastClockX = newXPos;
			lastClockY = newYPos;
			// A 100 ms slide, with fill-after so the views stay at the new offset once the
			// animation ends.
			antiBurnAnim.setDuration(100);
			antiBurnAnim.setFillAfter(true);

			animSet = new AnimationSet(true);
			// The zero-length fade ends at full opacity and is kept there by fill-after.
			fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(0);
			fadeIn.setFillAfter(true);

			animSet.addAnimation(antiBurnAnim);
			animSet.addAnimation(fadeIn);
			animSet.setFillAfter(true);
			// One animation set drives both time views so the dim background digits stay under the
			// lit ones.
			v_tv_timeBg.setAnimation(animSet);
			v_tv_time.setAnimation(animSet);
			animSet.start();
		} else {
			// With anti-burn off, or before the first resize, the views return to their laid-out
			// position.
			v_tv_timeBg.clearAnimation();
			v_tv_time.clearAnimation();
			v_tv_date.clearAnimation();
		}
	}

	/**
	 * Builds the pattern from 'hh:mm:ss'. It drops ':ss' when seconds are hidden, uses HH in
	 * 24-hour mode, and removes the leading zero unless that option is on. Example: 24-hour, no
	 * seconds and no leading zero give 'H:mm', so 09:05 shows as '9:05'.
	 */
	private void SetTimeFormat() {
		temp_displayTimeFormat = "hh:mm:ss";
		if (m_sharedPreferences.getBoolean("settings_ui_seconds", false) == false) {
			temp_displayTimeFormat = temp_displayTimeFormat
					.replace(":ss", "");
		}
		s_currentTime.format(temp_displayTimeFormat);
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)) {
			temp_displayTimeFormat = temp_displayTimeFormat
					.replace("hh", "HH");
			if (m_sharedPreferences
					.getBoolean("settings_ui_leadingzero", false) == false) {
				temp_displayTimeFormat = temp_displayTimeFormat.replace("HH",
						"H");
			}
		} else {
			if (m_sharedPreferences
					.getBoolean("settings_ui_leadingzero", false) == false) {
				temp_displayTimeFormat = temp_displayTimeFormat.replace("hh",
						"h");
			}
		}
		sdf = new SimpleDateFormat(temp_displayTimeFormat, Locale.US);
	}

	/**
	 * Same rules as SetTimeFormat, but seconds are never included, which matches the 20 s tick
	 * period used in battery save.
	 */
	private void SetBatterySaveTimeFormat() {
		temp_displayTimeFormat = "hh:mm";
		s_currentTime.format(temp_displayTimeFormat);
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)) {
			temp_displayTimeFormat = temp_displayTimeFormat
					.replace("hh", "HH");
			if (m_sharedPreferences
					.getBoolean("settings_ui_leadingzero", false) == false) {
				temp_displayTimeFormat = temp_displayTimeFormat.replace("HH",
						"H");
			}
		} else {
			if (m_sharedPreferences
					.getBoolean("settings_ui_leadingzero", false) == false) {
				temp_displayTimeFormat = temp_displayTimeFormat.replace("hh",
						"h");
			}
		}
		sdf = new SimpleDateFormat(temp_displayTimeFormat, Locale.US);
	}

	/**
	 * Looks up the base pattern by the settings_ui_dateformat index (default 1) and prefixes
	 * 'EEEE, ' when the weekday is shown. Showing the day alone gives 'EEEE'. With both day and
	 * date off the pattern stays empty, and UpdateDateUI then shows blank text.
	 */
	private void SetDateFormat() {
		Lookup l = new Lookup();
		Hashtable<Integer, String> dateFormats = l.getDateFormats();
		temp_displayDateFormat = "";
		String dateFormat = dateFormats.get(m_sharedPreferences.getInt(
				"settings_ui_dateformat", 1));
		Log.w("Digital Alarm Clock", "Date Format: " + dateFormat);

		if (m_sharedPreferences.getBoolean("settings_ui_showday", true) == false
				&& m_sharedPreferences.getBoolean("settings_ui_showdate", true) == true) {
			temp_displayDateFormat = dateFormat;
		}
		if (m_sharedPreferences.getBoolean("settings_ui_showday", true) == true
				&& m_sharedPreferences.getBoolean("settings_ui_showdate", true) == true) {
			temp_displayDateFormat = "EEEE, " + dateFormat;
		}
		if (m_sharedPreferences.getBoolean("settings_ui_showday", true) == true
				&& m_sharedPreferences.getBoolean("settings_ui_showdate", true) == false) {
			temp_displayDateFormat = "EEEE";
		}

	}

	/**
	 * Date and alarm text always use one.ttf. The time and its background digits use the font at
	 * position settings_timefont + 1, so a stored 0 maps to one.ttf, and values outside 0 to 5
	 * leave the time typeface unchanged.
	 */
	private void SetFonts() {
		Typeface font = Typeface.createFromAsset(getAssets(), "one.ttf");

		v_tv_date.setTypeface(font);
		v_tv_alarm.setTypeface(font);

		switch (m_sharedPreferences.getInt("settings_timefont", 0) + 1) {

		case 1:

			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;

		case 2:
			font = Typeface.createFromAsset(getAssets(), "two.ttf");
			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;

		case 3:
			font = Typeface.createFromAsset(getAssets(), "three.ttf");
			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;

		case 4:

			font = Typeface.createFromAsset(getAssets(), "four.ttf");
			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;

		case 5:

			font = Typeface.createFromAsset(getAssets(), "five.ttf");
			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;

		case 6:
			font = Typeface.createFromAsset(getAssets(), "six.ttf");
			v_tv_time.setTypeface(font);
			v_tv_timeBg.setTypeface(font);
			break;
		}

	}

	private static PorterDuff.Mode mode;
	/**
	 * Runs SetBackground on the looper of m_handler2, which was created with the activity.
	 */
	private Runnable backgroundImageThread = new Runnable() {
		public void run() {
			SetBackground();
		}
	};

	/**
	 * Decodes the chosen image at half size (inSampleSize 2), rotates it, centres it and sets its
	 * opacity. An empty setting, or a file that cannot be decoded, hides the view.
	 */
	private void SetBackground() {

		if (m_sharedPreferences.getString("settings_backgroundimage", "")
				.matches("") == false) {
			v_iv_background.setVisibility(View.VISIBLE);
			mode = PorterDuff.Mode.MULTIPLY;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;

			Bitmap bitmapOrg = BitmapFactory.decodeFile(
					m_sharedPreferences.getString("settings_backgroundimage",
							""), options);
			if (bitmapOrg == null) {
				v_iv_background.setVisibility(View.GONE);
				return;
			}
			int width = bitmapOrg.getWidth();

			int height = bitmapOrg.getHeight();

			// Stays -1 when the EXIF data cannot be read, which leaves the image unrotated.
			int orientation = -1;

			try {
				orientation = new ExifInterface(m_sharedPreferences.getString(
						"settings_backgroundimage", "")).getAttributeInt(
						"Orientation", ExifInterface.ORIENTATION_NORMAL);

			} catch (IOException e) {

				e.printStackTrace();

			}

			// create a matrix for the manipulation

			Matrix matrix = new Matrix();

			// rotate images taken in portrait
			if (orientation == 6) {
				// EXIF orientation 6 means the picture has to turn 90 degrees clockwise to stand
				// upright.
				matrix.postRotate(90);
			}

			// recreate the new Bitmap

			Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width,
					height, matrix, true);

			// make a Drawable from Bitmap to allow to set the BitMap

			// to the ImageView, ImageButton or what ever

			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

			v_iv_background.setImageDrawable(bmd);
			v_iv_background.setScaleType(ImageView.ScaleType.CENTER);
			// ImageView.setAlpha(int) takes 0 to 255. Stored values below 90 are used as they are,
			// and anything from 90 up becomes 100.
			int backgroundAlpha = m_sharedPreferences.getInt(
					"settings_backgroundopacity", 100);
			if (backgroundAlpha < 90) {
				v_iv_background.setAlpha(backgroundAlpha);

			} else {
				v_iv_background.setAlpha(100);
			}
		} else {
			v_iv_background.setVisibility(View.GONE);
		}

	}

	/**
	 * The background digits reuse the RGB of the time colour with alpha from
	 * settings_dimmedsegmentintensity (default 20 out of 255), so unlit segments show as a faint
	 * copy of the lit colour. Glow is a 10-px shadow in the same colour, and radius 0 removes it.
	 */
	private void SetClockColour() {
		v_tv_time.setTextColor(m_sharedPreferences.getInt("settings_timecolour",
				m_resources.getColor(R.color.DisplayDefault)));

		v_tv_timeBg.setTextColor(Color.argb(
				m_sharedPreferences.getInt("settings_dimmedsegmentintensity",
						20), Color.red(m_sharedPreferences.getInt(
						"settings_timecolour",
						m_resources.getColor(R.color.DisplayDefault))),
				Color.green(m_sharedPreferences.getInt("settings_timecolour",
						m_resources.getColor(R.color.DisplayDefault))),
				Color.blue(m_sharedPreferences.getInt("settings_timecolour",
						m_resources.getColor(R.color.DisplayDefault)))));

		if (m_sharedPreferences.getBoolean("settings_fontglow", true)) {
			v_tv_time.setShadowLayer(10, 0, 0,
					m_sharedPreferences.getInt("settings_timecolour",
							m_resources.getColor(R.color.DisplayDefault)));
		} else {
			v_tv_time.setShadowLayer(0, 0, 0,
					m_sharedPreferences.getInt("settings_timecolour",
							m_resources.getColor(R.color.DisplayDefault)));
		}

	}

	private void SetDateColour() {
		v_tv_date.setTextColor(m_sharedPreferences.getInt("settings_datecolour",
				m_resources.getColor(R.color.DisplayDefault)));
		if (m_sharedPreferences.getBoolean("settings_fontglow", false)) {
			v_tv_date.setShadowLayer(10, 0, 0,
					m_sharedPreferences.getInt("settings_datecolour",
							m_resources.getColor(R.color.DisplayDefault)));
		} else {
			v_tv_date.setShadowLayer(0, 0, 0,
					m_sharedPreferences.getInt("settings_datecolour",
							m_resources.getColor(R.color.DisplayDefault)));
		}
	}

	/**
	 * Tints the status icons with MULTIPLY in the status colour, gives the alarm text the same
	 * colour, then colours the shortcuts for the current day or night mode.
	 */
	private void SetIconColour() {
		v_iv_status_alarm.setColorFilter(
				m_sharedPreferences.getInt("settings_statuscolour",
						m_resources.getColor(R.color.DisplayDefault)),
				PorterDuff.Mode.MULTIPLY);
		v_iv_status_batterysave.setColorFilter(
				m_sharedPreferences.getInt("settings_statuscolour",
						m_resources.getColor(R.color.DisplayDefault)),
				PorterDuff.Mode.MULTIPLY);
		v_iv_status_silent.setColorFilter(
				m_sharedPreferences.getInt("settings_statuscolour",
						m_resources.getColor(R.color.DisplayDefault)),
				PorterDuff.Mode.MULTIPLY);
		v_tv_alarm.setTextColor(m_sharedPreferences.getInt("settings_statuscolour",
				m_resources.getColor(R.color.DisplayDefault)));

		SetShortcutColour();
	}

	/**
	 * In day mode the shortcuts take the status colour; in night mode they take a fixed resource
	 * colour.
	 */
	private void SetShortcutColour() {
		if (daytimeon) {
			v_iv_shortcut_settings.setColorFilter(
					m_sharedPreferences.getInt("settings_statuscolour",
							m_resources.getColor(R.color.DisplayDefault)),
					PorterDuff.Mode.MULTIPLY);

			v_iv_shortcut_nightlight.setColorFilter(
					m_sharedPreferences.getInt("settings_statuscolour",
							m_resources.getColor(R.color.DisplayDefault)),
					PorterDuff.Mode.MULTIPLY);

			v_iv_shortcut_daynightmode.setColorFilter(
					m_sharedPreferences.getInt("settings_statuscolour",
							m_resources.getColor(R.color.DisplayDefault)),
					PorterDuff.Mode.MULTIPLY);
		} else {
			v_iv_shortcut_settings.setColorFilter(
					m_resources.getColor(R.color.nightShortcutButtons),
					PorterDuff.Mode.MULTIPLY);

			v_iv_shortcut_nightlight.setColorFilter(
					m_resources.getColor(R.color.nightShortcutButtons),
					PorterDuff.Mode.MULTIPLY);

			v_iv_shortcut_daynightmode.setColorFilter(
					m_resources.getColor(R.color.nightShortcutButtons),
					PorterDuff.Mode.MULTIPLY);

		}
	}

	/**
	 * Battery save applies only when it is enabled and isConnected is false, so any plug type
	 * other than AC or USB counts as unplugged. The method also picks the matching time pattern
	 * and reapplies brightness.
	 */
	private void SetBatterySaveMode() {
		if (m_sharedPreferences.getBoolean("settings_batterysave", false)) {
			if (isConnected() == false) {
				s_isInBatterySaveMode = true;
			} else {
				s_isInBatterySaveMode = false;
			}

		} else {
			s_isInBatterySaveMode = false;
		}

		if (s_isInBatterySaveMode) {
			v_iv_status_batterysave.setVisibility(View.VISIBLE);
			SetBatterySaveTimeFormat();
		} else {
			v_iv_status_batterysave.setVisibility(View.INVISIBLE);
			SetTimeFormat();
		}
		SetScreenBrightness();
	}

	/**
	 * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last battery
	 * intent without subscribing; EXTRA_PLUGGED defaults to -1 when it is absent.
	 */
	private boolean isConnected() {
		temp_intent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		temp_plugged = temp_intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		return (temp_plugged == BatteryManager.BATTERY_PLUGGED_AC || temp_plugged == BatteryManager.BATTERY_PLUGGED_USB);

	}

	/**
	 * Audio is saved and silenced only when no alarm is ringing, so a recreated activity mid-alarm
	 * does not record the alarm's raised volume as the user's own setting.
	 */
	@Override
	protected void onResume() {
		RegisterReceiver();
		boolean alarmRinging = currentAlarm != null && currentAlarm.isActivated;
		if (!alarmRinging) {
			SaveUserAudioSettings();
		}
		LoadPreferences();// Load user preferences and reset UI
		if (!alarmRinging) {
			ApplyAudioSettings();
		}
		StartClockUpdates();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Puts back the user's audio, releases the alarm player and shuts down the speech engine.
		RestoreUserAudioSettings();
		if (mPlayer != null) {
			mPlayer.release();
		}
		if (mTts != null) {
			mTts.shutdown();
		}
		super.onDestroy();
		System.gc();

	}

	@Override
	public void onPause() {
		// Restores audio and cancels any alarm vibration. The receiver registered in onResume must
		// be removed here, because unregisterReceiver throws for a receiver that is not
		// registered.
		RestoreUserAudioSettings();
		StopClockUpdates();
		UnRegisterReceiver();
		if (v != null) {
			v.cancel();
		}
		super.onPause();
		System.gc();
	}

	/**
	 * Advert Display function Receives the current minute, and decides if an
	 * ad should be displayed at the 10,30,50 minute mark, or if it should be
	 * forced to be displayed (during the first minute after start).
	 * 
	 * @param minute the current minute
	 */
	private void AdvertDisplay(int minute) {
		// The first call records the start minute, and forcing lasts until the minute changes.
		// Example: a start at minute 14 keeps forcing through minute 14 and stops at 15.
		if (temp_AdStartMin == -1) {
			temp_AdStartMin = minute;
			temp_forceAdDisplay = true;
		}

		if (temp_forceAdDisplay && temp_AdStartMin != minute) {

			temp_forceAdDisplay = false;
		}

		if (minute == 10 || minute == 30 || minute == 50 || temp_forceAdDisplay) {
			ShowAdvert();

		} else {
			HideAdvert();

		}
	}

	private void SetTimeAndDate() {
		s_currentTime.setToNow();
	}

	/**
	 * When the separator flashes, each call swaps the first ':' for ' ' or back. Battery save
	 * skips both the flashing and the pattern update. The time is then formatted and its colons
	 * coloured. In 12-hour mode with AM/PM, '}' is appended when the cached hour is 12 or later,
	 * and '{' otherwise. Example: at 15:07, alternate calls show '3:07}' and '3 07}'.
	 */
	private void UpdateClockUI() {
		if (s_isInBatterySaveMode == false) {

			if (m_sharedPreferences
					.getBoolean("settings_ui_flashingseparator", true)) {
				if (temp_seperator_on) {
					temp_hit = true;
					temp_seperator_on = false;
					temp_displayTimeFormat = temp_displayTimeFormat.replaceFirst(
							":", " ");
				}
				if (!temp_seperator_on && temp_hit == false) {
					temp_seperator_on = true;
					temp_displayTimeFormat = temp_displayTimeFormat.replaceFirst(
							" ", ":");
				}
				temp_hit = false;
			}

			sdf.applyPattern(temp_displayTimeFormat);
		}
		temp_timeString = Html.fromHtml(SetStyleForText(sdf.format(s_currentTime.toMillis(true)), ":"));
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false) == false) {
			if (temp_currentHours >= 12) {
				if (m_sharedPreferences.getBoolean("settings_ui_ampm", true)) {
					temp_timeString = Html.fromHtml(SetStyleForText(sdf.format(s_currentTime.toMillis(true)), ":") + "}");
				}
			} else {
				if (m_sharedPreferences.getBoolean("settings_ui_ampm", true)) {
					temp_timeString = Html.fromHtml(SetStyleForText(sdf.format(s_currentTime.toMillis(true)),
											":") + "{");
				}
			}
		}

		v_tv_time.setText(temp_timeString);
	}

	/**
	 * Wraps every occurrence of the token in a font tag carrying the separator colour as a decimal
	 * int, which Html.fromHtml turns into styled text. Example: '9:05' becomes '9<font
	 * color=N>:</font>05'.
	 */
	private String SetStyleForText(String text, String token) {

		return text.replace(token, "<font color="
				+ m_sharedPreferences.getInt("settings_separatorcolour",
						m_resources.getColor(R.color.DisplayDefault)) + ">"
				+ token + "</font>");
	}

	/**
	 * Formats the date with android.text.format.DateFormat; an empty pattern, with both day and
	 * date off, clears the text.
	 */
	private void UpdateDateUI() {
		if (temp_displayDateFormat.matches("") == false) {
			v_tv_date.setText(DateFormat.format(temp_displayDateFormat,
					s_currentTime.toMillis(false)));
		} else {

			v_tv_date.setText("");
		}

	}

	/**
	 * Runs on every tick and compares the fresh time with the cached fields. A new second redraws
	 * the time when seconds or flashing are shown, or when nothing has been drawn yet. A new
	 * minute moves the clock, updates the advert and redraws when seconds are hidden. A new hour
	 * rebuilds the background digits and resizes the clock, and a new day rewrites the date.
	 */
	private void Tick() {
		// Get current time
		SetTimeAndDate();
		if (temp_currentSeconds != s_currentTime.second) {

			if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)
					|| m_sharedPreferences.getBoolean(
							"settings_ui_flashingseparator", true)
					|| temp_currentSeconds == -1) {
				UpdateClockUI();
			}
			temp_currentSeconds = s_currentTime.second;

		}
		if (temp_currentMinutes != s_currentTime.minute) {
			SetAntiBurn();
			temp_currentMinutes = s_currentTime.minute;
			AdvertDisplay(s_currentTime.minute);
			if (m_sharedPreferences.getBoolean("settings_ui_seconds", false) == false) {
				UpdateClockUI();
			}
		}
		// By this point UpdateClockUI has already run in the same call after a reset, so SetTimeBg
		// measures real time text.
		if (temp_currentHours != s_currentTime.hour) {

			temp_currentHours = s_currentTime.hour;

			int hour = s_currentTime.hour;

			SetTimeBg();
			ResizeClock();

		}

		// Day is -1 only on the first pass after a reset, so the time is drawn once more after the
		// background digits exist.
		if (temp_currentDay == -1) {
			UpdateClockUI();
		}
		if (temp_currentDay != s_currentTime.weekDay) {
			temp_currentDay = s_currentTime.weekDay;
			UpdateDateUI();
		}
	}


	/**
	 * Window brightness comes from the day or night preference (defaults 1 and 0.1), and a stored
	 * 0 is replaced by 0.2.
	 */
	private void SetScreenBrightness() {
		if (daytimeon) {
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getFloat(
					"daybrightness", 1);
		} else {
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getFloat(
					"nightbrightness", (float) 0.1);
		}
		if (m_winMan_LayoutParams.screenBrightness == 0) {
			m_winMan_LayoutParams.screenBrightness = (float) 0.2;
		}
		getWindow().setAttributes(m_winMan_LayoutParams);
	}

	/**
	 * Builds a new quick-settings dialog on each call. The brightness bar shows the current mode's
	 * value times 100. A move to progress 35 applies 0.35 at once and saves it to the day or night
	 * key, while 0 is ignored. The size bar saves settings_timesize and resizes the clock
	 * immediately, and ResizeClock floors the size at 10%.
	 */
	public Dialog GetShortcutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout1 = inflater.inflate(R.layout.dialog_quicksettings, null);

		builder.setView(layout1);
		builder.setTitle(R.string.menubutton_shortcut);
		builder.setNegativeButton(getText(R.string.shortcut_close),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setPositiveButton(getText(R.string.menubutton_alarms),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LaunchAlarms();
					}
				});
		builder.setNeutralButton(getText(R.string.menubutton_settings),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LaunchSettings();
					}
				});

		SeekBar sbBrightness = (SeekBar) layout1.findViewById(R.id.sbBrightness);
		sbBrightness.setMax(100);
		if (daytimeon) {
			sbBrightness
					.setProgress((int) (m_sharedPreferences.getFloat("daybrightness",
							(float) 1) * 100));
		} else {
			sbBrightness.setProgress((int) (m_sharedPreferences.getFloat(
					"nightbrightness", (float) .1) * 100));
		}

		sbBrightness
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						Brightness = ((float) (progress)) / 100;

						if (Brightness >= .01f) {
							m_winMan_LayoutParams.screenBrightness = Brightness;
							getWindow().setAttributes(m_winMan_LayoutParams);
							SharedPreferences.Editor mPrefsEditor = m_sharedPreferences
									.edit();
							if (daytimeon) {
								mPrefsEditor.putFloat("daybrightness",
										Brightness);
							} else {
								mPrefsEditor.putFloat("nightbrightness",
										Brightness);
							}
							mPrefsEditor.commit();
						}
					}

				});

		SeekBar sbSize = (SeekBar) layout1.findViewById(R.id.sbClocksize);
		sbSize.setMax(100);
		sbSize.setProgress(m_sharedPreferences.getInt("settings_timesize", 75));
		sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor mPrefsEditor = m_sharedPreferences
						.edit();
				mPrefsEditor.putInt("settings_timesize", progress);
				mPrefsEditor.commit();
				ResizeClock();
			}

		});
		return builder.create();

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Opening the options menu shows the quick-settings dialog instead of a menu.
		GetShortcutDialog().show();
		return true;

	}

	
	/**
	 * A click on the speak area speaks the current time; the shortcut icons
	 * open the quick menu, toggle the night light or switch day/night mode.
	 */
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.speakTap)
		{
			if (m_sharedPreferences.getBoolean("settings_speaktime", true)) {
				SpeakTime();
			}
		}
		if (v.getId() == R.id.shortcut_settings)
		{
				GetShortcutDialog().show();
		}
		if (v.getId() == R.id.shortcut_nightlight)
		{
				ToggleNightLight();
		}
		if (v.getId() == R.id.shortcut_daynight)
		{
				ToggleDayNightMode();
		}
	}

	/**
	 * The new state is committed so LoadPreferences shows the same icons after a resume.
	 */
	private void ToggleIcons() {

		if (iconsShowing) {
			v_iv_shortcut_daynightmode.setVisibility(View.INVISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.INVISIBLE);
			v_iv_shortcut_settings.setVisibility(View.INVISIBLE);
			iconsShowing = false;

		} else {
			v_iv_shortcut_daynightmode.setVisibility(View.VISIBLE);
			v_iv_shortcut_nightlight.setVisibility(View.VISIBLE);
			v_iv_shortcut_settings.setVisibility(View.VISIBLE);
			iconsShowing = true;
		}
		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putBoolean("iconsShowing", iconsShowing);
		editor1.commit();
		Log.w("Digital Alarm Clock", "iconsShowing=" + iconsShowing);

	}

	/**
	 * Night-light state is not saved; SetUpVariableDefaults starts it off.
	 */
	private void ToggleNightLight() {

		if (nightlighton) {
			v_iv_nightlight.setVisibility(View.INVISIBLE);
			nightlighton = false;
		} else {
			v_iv_nightlight.setVisibility(View.VISIBLE);
			nightlighton = true;
		}
	}

	/**
	 * Saves the mode so LoadPreferences restores it, then recolours the shortcuts and switches to
	 * that mode's brightness.
	 */
	private void ToggleDayNightMode() {

		if (daytimeon) {
			Toast.makeText(this, getString(R.string.nighttimemode),
					Toast.LENGTH_SHORT).show();
			daytimeon = false;
		} else {
			Toast.makeText(this, getString(R.string.daytimemode),
					Toast.LENGTH_SHORT).show();
			daytimeon = true;
		}
		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putBoolean("daytimeon", daytimeon);
		editor1.commit();
		SetShortcutColour();
		SetScreenBrightness();
	}

	/**
	 * Builds the phrase from the cached hour, minute and second, so it matches the last tick. In
	 * 12-hour mode hour 0 becomes '12' and hours 13 to 23 lose 12, and minutes below 10 are spoken
	 * with a separate zero. Example: 00:05 gives '12 0 5' followed by the AM phrase.
	 */
	private void SpeakTime() {
		String texttospeak = "";
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false)) {
			texttospeak += String.valueOf(temp_currentHours) + " ";
		} else {
			if (temp_currentHours != 0) {
				if (temp_currentHours > 12) {

					texttospeak += String.valueOf(temp_currentHours - 12) + " ";
				} else {

					texttospeak += String.valueOf(temp_currentHours) + " ";
				}

			} else {
				texttospeak += "12" + " ";
			}

		}
		if (temp_currentMinutes < 10) {
			texttospeak += "0" + " " + String.valueOf(temp_currentMinutes);
		} else {
			texttospeak += String.valueOf(temp_currentMinutes);
		}
		if (m_sharedPreferences.getBoolean("settings_ui_24hour", false) == false) {
			if (temp_currentHours >= 0 && temp_currentHours < 12) {
				texttospeak += " " + getString(R.string.phrase_am);
			} else {
				texttospeak += " " + getString(R.string.phrase_pm);
			}
		}

		if (m_sharedPreferences.getBoolean("settings_ui_seconds", false)) {
			texttospeak += " " + getString(R.string.phrase_and) + " "
					+ temp_currentSeconds + " " + getString(R.string.unit_seconds);
		}

		// Raises the music stream to the speak volume (default 5) and speaks on that stream; the
		// listener puts the earlier volume back when the utterance completes.
		if (mTts != null) {
			m_audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			SystemVolume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			m_audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC,
					m_sharedPreferences.getInt("settings_speakvolume", 5), 0);
			mTts.speak(texttospeak, TextToSpeech.QUEUE_FLUSH, ttsHash);
			mTts.setOnUtteranceCompletedListener(new OnUtteranceCompletedListener() {
				public void onUtteranceCompleted(String utteranceId) {
					m_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							SystemVolume, 0);
				}
			});

		}
	}

	/**
	 * Starts the text size at settings_timesize percent of the display width (at least 10%) and
	 * lowers it one pixel at a time until the background digits are no wider than that width.
	 * Example: a 1280-px display at 75% gives a 960-px target. The resulting height feeds
	 * SetAntiBurn, which this method calls last.
	 */
	private void ResizeClock() {

		Rect bounds = new Rect();
		double percentDivide = (double) (m_sharedPreferences.getInt(
				"settings_timesize", 75)) / 100;

		if (percentDivide < .1) {
			percentDivide = .1;
		}
		Display display = getWindowManager().getDefaultDisplay();

		clockWidth = display.getWidth() * percentDivide;
		int size = (int) clockWidth;

		v_tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		// shrink the text until the background digits fit the clock width
		while (v_tv_time.getPaint().measureText((String) v_tv_timeBg.getText()) > (clockWidth)) {
			v_tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			--size;
		}

		v_tv_time.getPaint().getTextBounds((String) v_tv_timeBg.getText(), 0,

		v_tv_timeBg.length(), bounds);
		clockHeight = bounds.height();

		// The background digits take the final size so they line up under the time.
		v_tv_timeBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		SetAntiBurn();

	}

	/**
	 * Fits the date text to half the display width, starting from that width as the text size, and
	 * records the text height for the anti-burn range.
	 */
	private void ResizeDate() {
		Rect bounds = new Rect();
		double percentDivide = .50;

		Display display = getWindowManager().getDefaultDisplay();

		dateWidth = display.getWidth() * percentDivide;
		int size = (int) dateWidth;

		v_tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		while (v_tv_date.getPaint().measureText(v_tv_date.getText().toString()) > dateWidth)
			v_tv_date.setTextSize(--size);

		v_tv_date.getPaint().getTextBounds(
				(String) v_tv_date.getText(), 0, v_tv_date.length(), bounds);

		dateHeight = bounds.height();

	}

	/**
	 * Each run ticks and then re-posts itself through StartClockUpdates, so the loop keeps going
	 * until StopClockUpdates removes the pending post.
	 */
	private final Runnable sendUpdatesToUI = new Runnable() {
		public void run() {
			Tick();
			StartClockUpdates();

		}
	};

	@Override
	public boolean onLongClick(View v) {
		// A long press on the speak area toggles the shortcut icons, and returning true stops the
		// same touch from also firing onClick.
		if (v.getId() == R.id.speakTap)
		{
			ToggleIcons();
		}
		return true;
	}
}
