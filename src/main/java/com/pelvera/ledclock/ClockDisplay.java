/*
 * Runs a full-screen, always-on clock screen that feeds preference values into a ClockView and
 * keeps it redrawn from two sources: the system time-tick, time-changed and timezone-changed
 * broadcasts, and a Handler runnable that reposts itself each second while seconds or a flashing
 * separator are shown. Day and night modes each keep their own screen brightness, digit
 * brightness, unlit-segment intensity and spoken-time volume in SharedPreferences, and daytimeon
 * decides which set every brightness and volume method reads. Two icon bars slide in on a tap, a
 * volume key or the menu key, and slide out after eight seconds. onResume registers the three
 * receivers, saves the ringer mode, rebuilds state through Init and starts updates; onPause
 * restores the ringer mode, stops updates and unregisters the same three receivers.
 */
package com.pelvera.ledclock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class ClockDisplay extends Activity implements View.OnClickListener,
		ClockView.OnScaledListener {

	/**
	 * Delay in milliseconds between handler-driven redraws; it is used only while seconds or the
	 * flashing separator are enabled, because minute changes arrive through ACTION_TIME_TICK.
	 */
	private static final int CLOCKUPDATEFREQUENCY = 1000;
	SharedPreferences m_sharedPreferences;
	ClockView m_clockView;
	NumberFormat numberFormat;
	AudioManager m_audioManager;

	public RelativeLayout rl_displayFrame;
	LinearLayout ivHolder;
	LinearLayout ivHolderTop;
	Display display;
	ImageView gestureDetectorView;

	ImageView iv1;
	ImageView iv2;
	ImageView iv3;
	ImageView iv4;
	ImageView iv5;
	ImageView iv6;
	/**
	 * Stays null until the first Init sets it to false, then only ToggleNightLight flips it; the
	 * Boolean wrapper is what lets Init tell a first run from a later resume.
	 */
	Boolean nightlighton;
	/**
	 * Mirrors the "daytimeon" preference and picks which of the day or night preference keys the
	 * brightness, volume and speech code reads; Init assigns it before any of those run.
	 */
	Boolean daytimeon;
	public Intent alarmIntent;
	/**
	 * Epoch milliseconds of the next alarm from AlarmService.getNext, or 0 when getNext returns
	 * null; it is handed to the clock view.
	 */
	long nextAlarmMillis;

	Boolean mFontEffects;
	/**
	 * Last EXTRA_LEVEL from the battery broadcast, passed into every UpdateTime call; it reads 100
	 * until the first broadcast arrives.
	 */
	int mBatteryLevel = 100;
	/**
	 * Nap length chosen in the nap timer dialog: 15, 30, 45 or 60 minutes, set from the picked
	 * item index.
	 */
	private int minsToAdd;
	CharSequence timeBgString;
	
	WindowManager.LayoutParams m_winMan_LayoutParams;
	TranslateAnimation topIconsUp;
	TranslateAnimation topIconsDown;
	TranslateAnimation bottomIconsUp;
	TranslateAnimation bottomIconsDown;
	ScaleAnimation topReflectIn;
	ScaleAnimation topReflectOut;
	ScaleAnimation bottomReflectIn;
	ScaleAnimation bottomReflectOut;
	AlphaAnimation flashButton;
	Intent m_listenerIntent;
	IntentFilter m_intentFilter;
	AudioManager mAudioManager;
	android.speech.tts.TextToSpeech mTts;
	/**
	 * Carries only hideiconRunnable, so the icon hide timer can be restarted or cancelled
	 * independently of the clock update chain.
	 */
	private final Handler momentaryicons_handler = new Handler();
	private final static int MOMENTARYICONDURATION = 8000;
	/**
	 * ARGB tint whose alpha comes from the active display brightness and whose RGB comes from the
	 * time colour; computed in SetScreenBrightness.
	 */
	int mAlphaColour;
	/**
	 * Same RGB as mAlphaColour but with a third of its alpha, used when the button effect
	 * preference is "1".
	 */
	int mHintColour;
	/**
	 * Persisted under "iconsshowing" by ShowIcons and HideIcons and reloaded by Init, so the bars
	 * come back in the state they were left in.
	 */
	private Boolean mIconsShowing;
	private MediaPlayer mMediaPlayer;
	int temp_plugged;
	Intent temp_intent;
	Boolean temp_hit;
	/**
	 * Posts sendUpdatesToUI on the main thread; StopClockUpdates removes it from here.
	 */
	private final Handler m_handler = new Handler();
	DisplayMetrics m_displayMetrics = new DisplayMetrics();
	/**
	 * Shared, static filter filled once by the static block below and used when registering the
	 * time receiver.
	 */
	private static final IntentFilter sIntentFilter = new IntentFilter();
	/**
	 * Tint blend mode; Init sets it to MULTIPLY before calling SetScreenBrightness, which applies
	 * it to every button and divider.
	 */
	private static PorterDuff.Mode mode;
	public Boolean s_adIsShowing = true;
	Boolean temp_forceAdDisplay = false;
	Boolean temp_audioSettingsChanged = false;
	Boolean temp_seperator_on = true;
	/**
	 * Parameters for TextToSpeech.speak: route speech to STREAM_MUSIC and tag it with an utterance
	 * id so the progress listener receives onDone.
	 */
	HashMap<String, String> ttsHash = new HashMap<String, String>();
	/**
	 * Music-stream volume captured just before speaking, written back by the utterance listener's
	 * onDone.
	 */
	int mUserVolume;
	/**
	 * Locale captured in onCreate before SetLanguage can replace the default, so turning the
	 * English option off can return to it.
	 */
	Locale DefaultLocale;

	static {
		// TIME_TICK fires once per minute; the two change actions make a manual clock or timezone
		// change redraw straight away rather than waiting for the next tick.
		sIntentFilter.addAction(Intent.ACTION_TIME_TICK);
		sIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		sIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics session start and stop are paired with this activity's onStart and onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// Hard Keys
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys are consumed on both down and up so the system volume never changes on this
		// screen; only the down event reveals the icons, and any other key goes to the default
		// dispatch.
		final int action = event.getAction();
		final boolean down = (action == KeyEvent.ACTION_DOWN);
		final int keyCode = event.getKeyCode();
		boolean consume = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (down) {
				ShowMomentaryIcons();
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (down) {
				ShowMomentaryIcons();
			}
			break;
		default:
			consume = super.dispatchKeyEvent(event);
			break;
		}

		return consume;
	}

	/**
	 * Shows three sliders holding the active mode's values, with fallbacks of 100/100/15 for day
	 * and 50/50/8 for night, and on save writes them back under the same mode's keys and reapplies
	 * brightness.
	 */
	private void DisplayBrightnessDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View masterPage = inflater.inflate(R.layout.dialog_bright,
				(ViewGroup) findViewById(R.id.layout_root));

		builder.setView(masterPage);
		// While the dialog is open the volume keys are swallowed; returning false for every other
		// key lets the dialog handle back and the like normally.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				final int action = event.getAction();
				boolean consume = true;
				final int key = keyCode;

				switch (key) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					break;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					break;
				default:
					consume = false;
					break;
				}

				return consume;
			}
		});

		final SeekBar screenBrightness = (SeekBar) masterPage
				.findViewById(R.id.screenBrightness);
		final SeekBar displayBrightness = (SeekBar) masterPage
				.findViewById(R.id.displayBrightness);
		final SeekBar unlitsegmentBrightness = (SeekBar) masterPage
				.findViewById(R.id.displayUnlitSegment);

		if (daytimeon == true) {
			builder.setTitle(getString(R.string.volbright_daymode));
			screenBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_dayScreenBrightness), 100));
			displayBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_dayDisplayBrightness), 100));
			unlitsegmentBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_dayUnlitSegmentIntensity), 15));
		} else {
			builder.setTitle(getString(R.string.volbright_nightmode));
			screenBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightScreenBrightness), 50));
			displayBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightDisplayBrightness), 50));
			unlitsegmentBrightness.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightUnlitSegmentIntensity), 8));
		}

		builder.setPositiveButton(getString(R.string.volbright_save),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor1 = m_sharedPreferences
								.edit();
						if (daytimeon == true) {

							editor1.putInt(
									getString(R.string.prefkey_dayScreenBrightness),
									screenBrightness.getProgress());
							// Display brightness is stored as at least 10, so a slider at 4 is
							// saved as 10 and the clock view later receives 0.10.
							if (displayBrightness.getProgress() < 10)
								displayBrightness.setProgress(10);

							editor1.putInt(
									getString(R.string.prefkey_dayDisplayBrightness),
									displayBrightness.getProgress());
							editor1.putInt(
									getString(R.string.prefkey_dayUnlitSegmentIntensity),
									unlitsegmentBrightness.getProgress());
						} else {

							editor1.putInt(
									getString(R.string.prefkey_nightScreenBrightness),
									screenBrightness.getProgress());
							if (displayBrightness.getProgress() < 10)
								displayBrightness.setProgress(10);

							editor1.putInt(
									getString(R.string.prefkey_nightDisplayBrightness),
									displayBrightness.getProgress());
							editor1.putInt(
									getString(R.string.prefkey_nightUnlitSegmentIntensity),
									unlitsegmentBrightness.getProgress());
						}

						// commit writes synchronously, so the reads that follow see the new
						// values.
						editor1.commit();

						// SetScreenBrightness rereads the keys just committed and applies window
						// brightness, clock view brightness and button tints; because the keys now
						// exist, the fallback values in the calls below are not reached.
						SetScreenBrightness();
						if (daytimeon == true) {
							m_clockView.SetBrightness(
									m_sharedPreferences.getInt(
											getString(R.string.prefkey_dayDisplayBrightness),
											50) / 100.0f,
									m_sharedPreferences
											.getInt(getString(R.string.prefkey_dayUnlitSegmentIntensity),
													15));
						} else {
							m_clockView
									.SetBrightness(
											m_sharedPreferences
													.getInt(getString(R.string.prefkey_nightDisplayBrightness),
															50) / 100.0f,
											m_sharedPreferences
													.getInt(getString(R.string.prefkey_nightUnlitSegmentIntensity),
															8));
						}
						SetScreenBrightness();

						// DimNavigationBar uses a Honeycomb flag, hence the API 11 guard; the
						// low-profile state is set again once the dialog is done.
						if (Build.VERSION.SDK_INT >= 11) {
							DimNavigationBar();
						}
					}
				});
		builder.show();
	}

	/**
	 * Volume slider ranges from 0 to the music stream maximum; with a maximum of 15 the fallback
	 * is 7 by day and 3 by night. Saving only stores the value, which SpeakTime applies when it
	 * next speaks.
	 */
	private void DisplayVolumeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View masterPage = inflater.inflate(R.layout.dialog_vol,
				(ViewGroup) findViewById(R.id.layout_root));

		builder.setView(masterPage);
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				final int action = event.getAction();
				boolean consume = true;
				final int key = keyCode;

				switch (key) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					break;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					break;
				default:
					consume = false;
					break;
				}

				return consume;
			}
		});

		final SeekBar volume = (SeekBar) masterPage.findViewById(R.id.volume);
		volume.setMax(mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

		if (daytimeon == true) {
			builder.setTitle(getString(R.string.volbright_daymode));
			volume.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_dayVolume),
					volume.getMax() / 2));
		} else {
			builder.setTitle(getString(R.string.volbright_nightmode));
			volume.setProgress(m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightVolume),
					volume.getMax() / 4));
		}

		// Saving the active mode's volume then reapplies the current brightness set, the same way
		// the brightness dialog does.
		builder.setPositiveButton(getString(R.string.volbright_save),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor1 = m_sharedPreferences
								.edit();
						if (daytimeon == true) {
							editor1.putInt(
									getString(R.string.prefkey_dayVolume),
									volume.getProgress());
						} else {
							editor1.putInt(
									getString(R.string.prefkey_nightVolume),
									volume.getProgress());
						}

						editor1.commit();

						SetScreenBrightness();
						if (daytimeon == true) {
							m_clockView.SetBrightness(
									m_sharedPreferences.getInt(
											getString(R.string.prefkey_dayDisplayBrightness),
											50) / 100.0f,
									m_sharedPreferences
											.getInt(getString(R.string.prefkey_dayUnlitSegmentIntensity),
													15));
						} else {
							m_clockView
									.SetBrightness(
											m_sharedPreferences
													.getInt(getString(R.string.prefkey_nightDisplayBrightness),
															50) / 100.0f,
											m_sharedPreferences
													.getInt(getString(R.string.prefkey_nightUnlitSegmentIntensity),
															8));
						}
						SetScreenBrightness();

						if (Build.VERSION.SDK_INT >= 11) {
							DimNavigationBar();
						}
					}
				});
		builder.show();
	}

	/**
	 * Stops the per-second chain before leaving; onResume restarts it when this screen returns.
	 */
	private void LaunchPreferences() {
		StopClockUpdates();

		Intent preferences = new Intent(this, Preferences.class);
		startActivity(preferences);
	}

	private void LaunchAlarms() {
		StopClockUpdates();

		Intent preferences = new Intent(this, AlarmList.class);
		startActivity(preferences);
	}

	/**
	 * requestWindowFeature has to come before setContentView, and SetLanguage also runs before it
	 * so the layout inflates with the chosen locale's resources.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set window to full screen and don't allow sleep mode
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// Apply the language setting
		DefaultLocale = Locale.getDefault();
		// DefaultLocale must already be captured here, because the non-English branch of
		// SetLanguage reads it.
		SetLanguage();

		// Add view
		setContentView(R.layout.clockdisplay);

		// Audio manager for volume control
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		getWindowManager().getDefaultDisplay().getMetrics(m_displayMetrics);
		// The attributes object is kept and mutated by SetScreenBrightness, then written back with
		// setAttributes; changing it alone does not alter the window.
		m_winMan_LayoutParams = getWindow().getAttributes();

		// Start the AppRater
		AppRater.app_launched(this);

		// Offer the upgrade unless this is a pro or test build
		if ((ApplicationBase.GetMetaDataBoolean("IS_PRO_DEFAULT") == false)
				&& (ApplicationBase.GetMetaDataBoolean("TEST_FORCE_FREE") == false)
				&& (ApplicationBase.GetMetaDataBoolean("TEST_FORCE_PRO") == false))
			CheckUpgrade.app_launched(this);

		// get preferences
		m_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Load animation definitions from xml

		topIconsUp = (TranslateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.top_translate_up);
		// All eight slide and reflect animations plus the flash are loaded once here and reused by
		// ShowIcons, HideIcons and the nap timer.
		topIconsDown = (TranslateAnimation) AnimationUtils.loadAnimation(this,
				R.anim.top_translate_down);
		bottomIconsUp = (TranslateAnimation) AnimationUtils.loadAnimation(
				this, R.anim.bottom_translate_up);
		bottomIconsDown = (TranslateAnimation) AnimationUtils.loadAnimation(
				this, R.anim.bottom_translate_down);

		topReflectIn = (ScaleAnimation) AnimationUtils.loadAnimation(this,
				R.anim.top_reflect_appear);
		topReflectOut = (ScaleAnimation) AnimationUtils.loadAnimation(this,
				R.anim.top_reflect_disappear);
		bottomReflectIn = (ScaleAnimation) AnimationUtils.loadAnimation(this,
				R.anim.bottom_reflect_appear);
		bottomReflectOut = (ScaleAnimation) AnimationUtils.loadAnimation(this,
				R.anim.bottom_reflect_disappear);

		flashButton = (AlphaAnimation) AnimationUtils.loadAnimation(this,
				R.anim.flash_button);

		// When the bottom bar finishes sliding in, the nap button iv3 starts flashing if
		// "NapTimerRunning" is set; sliding out always stops the flash.
		bottomIconsUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Check if nap time is running
				if (m_sharedPreferences.getBoolean("NapTimerRunning", false))
					iv3.startAnimation(flashButton);
				else
					iv3.clearAnimation();

			}
		});

		bottomIconsDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				iv3.clearAnimation();

			}
		});

		// Build up information
		Init();
		// StartClockUpdates removes any pending update before posting, so the calls here, in Init
		// and in onResume leave just one update queued.
		StartClockUpdates(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void DimNavigationBar() {
		// Low-profile mode dims the navigation bar without hiding it.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level right
	 * after registering. The disconnect action is registered not exported, so only this app's own
	 * broadcasts reach it. UnRegisterReceiver undoes all three registrations.
	 */
	private void RegisterReceivers() {
		registerReceiver(mBatteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		ContextCompat.registerReceiver(this, mPowerDisconnectReceiver, new IntentFilter(
				"UPDATEPOWERSTATUSDISCONNECT"), ContextCompat.RECEIVER_NOT_EXPORTED);
		registerReceiver(mTimeChangedReceiver, sIntentFilter);
	}

	private void UnRegisterReceiver() {
		unregisterReceiver(mBatteryReceiver);
		unregisterReceiver(mPowerDisconnectReceiver);
		unregisterReceiver(mTimeChangedReceiver);
	}

	/**
	 * With "settings_uklanguage" on, both the JVM default locale and the base context resources
	 * switch to "en"; otherwise both return to the locale captured in onCreate.
	 */
	private void SetLanguage() {
		m_sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (m_sharedPreferences.getBoolean("settings_uklanguage", false)) {
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		} else {
			Locale locale = DefaultLocale;
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}

	}

	/**
	 * Runs from onCreate and every onResume, so settings or alarms changed on other screens take
	 * effect on return. It rebinds the views, reloads mode and icon state, recomputes the next
	 * alarm, configures the clock, applies brightness, wires the buttons and creates
	 * text-to-speech once.
	 */
	public void Init() {
		
		m_sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		// Set orientation based on the settings
		if (m_sharedPreferences.getString(
				getString(R.string.prefkey_orientation), "phone").matches(
				"vertical"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if (m_sharedPreferences.getString(
				getString(R.string.prefkey_orientation), "phone").matches(
				"horizontal"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Any orientation value other than "vertical" or "horizontal", including the "phone"
		// default, leaves the requested orientation unchanged.
		m_clockView = (ClockView) findViewById(R.id.clockView);
		numberFormat = NumberFormat.getInstance();
		// Forces two-digit minutes for the spoken time, so 5 is formatted as "05".
		numberFormat.setMinimumIntegerDigits(2);
		m_audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

		rl_displayFrame = (RelativeLayout) findViewById(R.id.displayframe);
		ivHolder = (LinearLayout) findViewById(R.id.ivHolder);
		ivHolderTop = (LinearLayout) findViewById(R.id.ivHolderTop);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv5 = (ImageView) findViewById(R.id.iv5);
		iv6 = (ImageView) findViewById(R.id.iv6);

		m_clockView.setOnScaledListener(this);

		// A tap on the clock both reveals the icons and, when enabled, speaks the time.
		m_clockView.setOnTapListener(new ClockView.OnTapListener() {

			@Override
			public void onTap() {
				// I saw your tap, let's show the icons
				ShowMomentaryIcons();

				// Speak if tapped
				SpeakTime();

			}

		});

		// Must be read before SetScreenBrightness further down, which picks day or night keys from
		// it.
		daytimeon = m_sharedPreferences.getBoolean("daytimeon", true);
		mIconsShowing = m_sharedPreferences.getBoolean("iconsshowing", true);
		// With "iconsshowing" false this slides the bars in; either way it starts the eight-second
		// hide timer.
		ShowMomentaryIcons();

		// Set before SetScreenBrightness, which passes it to every setColorFilter call.
		mode = PorterDuff.Mode.MULTIPLY;

		// Reset to 0 first so that no next alarm leaves 0 rather than a stale time.
		nextAlarmMillis = 0;
		Alarm nextAlarm = AlarmService.getNext();
		if (nextAlarm != null)
			nextAlarmMillis = nextAlarm.getNextAlarmTime().getTimeInMillis();
		ConfigureClockDisplay();
		SetScreenBrightness();
		StartClockUpdates(true);

		// The stream value is passed as a string because the speak parameters map holds strings
		// only.
		ttsHash.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
				String.valueOf(AudioManager.STREAM_MUSIC));
		ttsHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);

		// Long-pressing the day/night button opens the brightness dialog and sets
		// "BrightnessConfigDone", which switches the day/night toast in onClick from the long hint
		// to the short message.
		iv6.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Set this flag to let the main screen know that we've been in
				// here
				if (m_sharedPreferences != null) {
					SharedPreferences.Editor editor1 = m_sharedPreferences
							.edit();

					editor1.putBoolean("BrightnessConfigDone", true);
					editor1.commit();
				}
				DisplayBrightnessDialog();
				return true;
			}
		});

		// The night light starts off on the first Init and keeps its state across later pauses.
		if (nightlighton == null)
			nightlighton = false;
		// ActivateNightMode and ActivateDayMode swap the button images and reapply brightness; the
		// day branch also turns the night light off if it is on.
		daytimeon = m_sharedPreferences.getBoolean("daytimeon", true);
		if (daytimeon == false) {
			ActivateNightMode();
		} else {
			ActivateDayMode();
		}

		// Created at most once per activity instance; if construction throws, mTts stays null and
		// SpeakTime skips speaking.
		if (mTts == null) {
			try {
				mTts = new TextToSpeech(this,
						new TextToSpeech.OnInitListener() {
							@Override
							public void onInit(int status) {
							}
						});
			} catch (Exception e) {

			}
		}

		// setOnUtteranceProgressListener exists from API 15, which is what the version check
		// guards.
		if ((mTts != null) && (Build.VERSION.SDK_INT >= 15))
			SetTTSListener();

	}

	/**
	 * Refreshes nextAlarmMillis after the nap timer adds or removes an alarm and passes it
	 * straight to the clock view.
	 */
	private void UpdateAlarmTime() {

		nextAlarmMillis = 0;
		Alarm nextAlarm = AlarmService.getNext();
		if (nextAlarm != null)
			nextAlarmMillis = nextAlarm.getNextAlarmTime().getTimeInMillis();

		m_clockView.ChangeAlarmTime(nextAlarmMillis);
	}

	/**
	 * Removing the pending hide before posting makes each call restart the eight-second window
	 * rather than stack timers: calls at 0 s and 5 s hide the bars at 13 s.
	 */
	private void ShowMomentaryIcons() {
		if (!mIconsShowing)
			ShowIcons();
		momentaryicons_handler.removeCallbacks(hideiconRunnable);
		momentaryicons_handler.postDelayed(hideiconRunnable,
				MOMENTARYICONDURATION);
	}

	/**
	 * Passes the current preferences to ConfigureClockView positionally, so the argument order
	 * must match that method's parameters; font effects are forced off for five.ttf and otherwise
	 * default to on. It ends with a redraw using the last battery level.
	 */
	private void ConfigureClockDisplay() {
		ApplicationBase.LogThis("ConfigureClockDisplay");

		mFontEffects = false;
		if (m_sharedPreferences.getString(
				getString(R.string.prefkey_timeFont), "four.ttf").matches(
				"five.ttf") == false)
			// Font effects are never used with five.ttf
			mFontEffects = PreferencesHelper.GetBoolean(
					"7_settings_fonteffects", true);

		m_clockView.ConfigureClockView(true, ApplicationBase
				.getDisplay24Hours(),
				PreferencesHelper.GetBoolean("7_settings_ui_showdate", true),
				PreferencesHelper.GetBoolean("7_settings_ui_seconds", false),
				Typeface.createFromAsset(getAssets(), m_sharedPreferences
						.getString(getString(R.string.prefkey_timeFont),
								"four.ttf")), Typeface.createFromAsset(
						getAssets(), "Roboto-Medium.ttf"),
				m_sharedPreferences.getInt(
						getString(R.string.prefkey_displaysize), 100),
				mFontEffects, m_sharedPreferences.getInt(
						getString(R.string.prefkey_timeColour),
						getResources().getColor(R.color.DisplayDefault)),
				m_sharedPreferences.getInt(
						getString(R.string.prefkey_secondaryColour),
						getResources().getColor(R.color.SecondaryColourDefault)),
				m_sharedPreferences.getInt(
						getString(R.string.prefkey_dateColour), getResources()
								.getColor(R.color.DisplayDefault)),
				m_sharedPreferences.getString(
						getString(R.string.prefkey_dateFormat), "MM-dd-yyyy"),
				nextAlarmMillis, PreferencesHelper.GetBoolean(
						"7_settings_ui_flashingseparator", false),
				PreferencesHelper.GetBoolean("7_settings_ui_showday", true),
				PreferencesHelper.GetBoolean("7_showBattery", true),
				PreferencesHelper.GetBoolean("7_settings_silencedevice", false),
				PreferencesHelper.GetBoolean("8_antiburn", true));

		// Passes true, whereas the per-tick UpdateClockUI passes false.
		m_clockView.UpdateTime(mBatteryLevel, true);

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private void SetTTSListener() {
		// onDone writes back the music volume saved in SpeakTime once the utterance tagged through
		// ttsHash has finished.
		mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			@Override
			public void onStart(String utteranceId) {
				// Do nothing

			}

			@Override
			public void onError(String utteranceId) {
				// Do nothing

			}

			@Override
			public void onDone(String utteranceId) {

				// Reset the volume to what it was previously, now we're done
				// speaking
				mAudioManager
						.setStreamVolume(AudioManager.STREAM_MUSIC,
								mUserVolume, 0);

			}
		});
	}

	/**
	 * Removes any pending sendUpdatesToUI, which breaks the self-rescheduling chain until
	 * StartClockUpdates is called again.
	 */
	public void StopClockUpdates() {
		m_handler.removeCallbacks(sendUpdatesToUI);
	}

	/**
	 * Immediate mode posts a redraw now. Otherwise the next redraw is queued a second out only
	 * while seconds or the flashing separator are on; with both off nothing is queued, the chain
	 * ends, and minute changes come from the time receiver.
	 */
	private void StartClockUpdates(boolean immediate) {
		ApplicationBase.LogThis("StartClockupdates. Immediate? " + immediate);
		StopClockUpdates();
		if (immediate)
			m_handler.post(sendUpdatesToUI);
		else {
			if (PreferencesHelper.GetBoolean("7_settings_ui_seconds", false)
					|| PreferencesHelper.GetBoolean(
							"7_settings_ui_flashingseparator", false)) {
				m_handler.postDelayed(sendUpdatesToUI, CLOCKUPDATEFREQUENCY);
			}
		}
	}

	/**
	 * Converts percent preferences to the window's 0 to 1 scale: a night value of 50 gives 0.5.
	 * Then it pushes digit brightness to the clock view, builds the two tints, reconfigures the
	 * clock and recolours the buttons and dividers for the active mode.
	 */
	private void SetScreenBrightness() {
		if (daytimeon == true) {
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getInt(
					getString(R.string.prefkey_dayScreenBrightness), 100) / 100f;
			m_clockView.SetBrightness(
					m_sharedPreferences.getInt(
							getString(R.string.prefkey_dayDisplayBrightness),
							100) / 100f,
					m_sharedPreferences.getInt(
							getString(R.string.prefkey_dayUnlitSegmentIntensity),
							15));

			// << binds tighter than | and & tighter than |, so this is (alpha << 24) | (colour &
			// 0x00FFFFFF). A brightness of 50 gives alpha 127 (0x7F); 100 gives 255, which makes
			// the int negative, as any ARGB value with a high alpha byte is.
			mAlphaColour = (int) (((float) m_sharedPreferences.getInt(getString(R.string.prefkey_dayDisplayBrightness),
					100) / 100.0f * 255.0f))
					<< 24
					| m_sharedPreferences.getInt(
							getString(R.string.prefkey_timeColour), getResources()
									.getColor(R.color.DisplayDefault)) & 0x00FFFFFF;

			// Same layout with a third of the alpha: brightness 50 gives 127.5 / 3 = 42.5,
			// truncated to 42 (0x2A).
			mHintColour = (int) ((((float) m_sharedPreferences.getInt(getString(R.string.prefkey_dayDisplayBrightness),
					100) / 100.0f * 255.0f) / 3.0f))
					<< 24
					| m_sharedPreferences.getInt(
							getString(R.string.prefkey_timeColour), getResources()
									.getColor(R.color.DisplayDefault)) & 0x00FFFFFF;
		} else {
			// The night screen brightness falls back to 50 when the key is missing, so an unset
			// preference gives 0.5.
			m_winMan_LayoutParams.screenBrightness = m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightScreenBrightness), 50) / 100f;
			
			ApplicationBase.LogThis("brightness incoming value: " + m_sharedPreferences.getInt(
					getString(R.string.prefkey_nightScreenBrightness), 100) / 100f);

			m_clockView.SetBrightness(
					m_sharedPreferences.getInt(
							getString(R.string.prefkey_nightDisplayBrightness),
							50) / 100f, m_sharedPreferences.getInt(
							getString(R.string.prefkey_nightUnlitSegmentIntensity),
							8));

			mAlphaColour = (int) (((float) m_sharedPreferences.getInt(getString(R.string.prefkey_nightDisplayBrightness),
					50) / 100.0f * 255.0f))
					<< 24
					| m_sharedPreferences.getInt(
							getString(R.string.prefkey_timeColour), getResources()
									.getColor(R.color.DisplayDefault)) & 0x00FFFFFF;

			mHintColour = (int) ((((float) m_sharedPreferences.getInt(getString(R.string.prefkey_nightDisplayBrightness),
					50) / 100.0f * 255.0f) / 3.0f))
					<< 24
					| m_sharedPreferences.getInt(
							getString(R.string.prefkey_timeColour), getResources()
									.getColor(R.color.DisplayDefault)) & 0x00FFFFFF;
		}

		// Never let the screen go completely dark
		if (m_winMan_LayoutParams.screenBrightness == 0)
			m_winMan_LayoutParams.screenBrightness = .03f;

		// A saved screen brightness of 0 reaches the window as 0.03 because of the floor above.
		getWindow().setAttributes(m_winMan_LayoutParams);

		// Apply the correct buttons settings, quick update
		ConfigureClockDisplay();
		// Button effect "1" tints the bars and dividers with the faint hint colour, "2" (the
		// default) with the full-alpha colour, and any other value removes their tint; the six
		// icons below always get the full-alpha colour.
		if (m_sharedPreferences.getString(
				getString(R.string.prefkey_buttonEffect), "2")
				.matches("1")) {
			ivHolder.getBackground().setColorFilter(mHintColour, mode);
			ivHolderTop.getBackground().setColorFilter(mHintColour, mode);
			((ImageView) findViewById(R.id.div1)).setColorFilter(mHintColour,
					mode);
			((ImageView) findViewById(R.id.div2)).setColorFilter(mHintColour,
					mode);
			((ImageView) findViewById(R.id.div3)).setColorFilter(mHintColour,
					mode);
			((ImageView) findViewById(R.id.div4)).setColorFilter(mHintColour,
					mode);
		} else if (m_sharedPreferences.getString(
				getString(R.string.prefkey_buttonEffect), "2")
				.matches("2")) {
			ivHolder.getBackground().setColorFilter(mAlphaColour, mode);
			ivHolderTop.getBackground().setColorFilter(mAlphaColour, mode);
			((ImageView) findViewById(R.id.div1)).setColorFilter(mAlphaColour,
					mode);
			((ImageView) findViewById(R.id.div2)).setColorFilter(mAlphaColour,
					mode);
			((ImageView) findViewById(R.id.div3)).setColorFilter(mAlphaColour,
					mode);
			((ImageView) findViewById(R.id.div4)).setColorFilter(mAlphaColour,
					mode);
		} else {
			ivHolder.getBackground().clearColorFilter();
			ivHolderTop.getBackground().clearColorFilter();
			((ImageView) findViewById(R.id.div1)).clearColorFilter();
			((ImageView) findViewById(R.id.div2)).clearColorFilter();
			((ImageView) findViewById(R.id.div3)).clearColorFilter();
			((ImageView) findViewById(R.id.div4)).clearColorFilter();
		}

		iv1.setColorFilter(mAlphaColour, mode);
		iv2.setColorFilter(mAlphaColour, mode);
		iv3.setColorFilter(mAlphaColour, mode);
		iv4.setColorFilter(mAlphaColour, mode);
		iv5.setColorFilter(mAlphaColour, mode);
		iv6.setColorFilter(mAlphaColour, mode);

	}

	/**
	 * Silences the ringer only when the preference is on; onResume has already stored the user's
	 * own mode so it can be put back.
	 */
	private void ApplyAudioSettings() {
		if (PreferencesHelper.GetBoolean("7_settings_silencedevice", false)) {
			m_audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}

	}

	/**
	 * Must run before ApplyAudioSettings, as in onResume, or the saved mode would be the silenced
	 * one.
	 */
	private void SaveUserAudioSettings() {
		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putInt("UserRingerMode", m_audioManager.getRingerMode());
		editor1.commit();
	}

	/**
	 * Called from onPause and onDestroy; if nothing was saved it falls back to normal ringing.
	 */
	private void RestoreUserAudioSettings() {
		m_audioManager.setRingerMode(m_sharedPreferences.getInt(
				"UserRingerMode", AudioManager.RINGER_MODE_NORMAL));
	}

	/**
	 * Order matters: the receivers are registered and the ringer mode saved before Init and the
	 * silence setting run, then the update chain starts.
	 */
	@Override
	protected void onResume() {
		ApplicationBase.LogThis("onResume");

		if (Build.VERSION.SDK_INT >= 11) {
			DimNavigationBar();

		}

		// Register the "time updated" receiver
		RegisterReceivers();
		SaveUserAudioSettings();
		Init();
		ApplyAudioSettings();
		StartClockUpdates(true);

		super.onResume();
	}

	@Override
	public void onDestroy() {
		ApplicationBase.LogThis("onDestroy");

		RestoreUserAudioSettings();

		if (mTts != null) {
			mTts.shutdown();
		}
		super.onDestroy();
		System.gc();
	}

	/**
	 * Reverses onResume: the ringer mode comes back first, then the update chain and the pending
	 * icon hide are cancelled and the three receivers unregistered.
	 */
	@Override
	public void onPause() {
		ApplicationBase.LogThis("onPause");

		RestoreUserAudioSettings();
		StopClockUpdates();
		momentaryicons_handler.removeCallbacks(hideiconRunnable);

		// Unregister the "time updated" receiver
		UnRegisterReceiver();

		// Releases the player created by Beep so it does not hold audio resources while the screen
		// is away.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onPause();
	}

	private void Beep() {
		// A new MediaPlayer is created on each call and kept in mMediaPlayer so onPause can
		// release it.
		mMediaPlayer = MediaPlayer.create(this, R.raw.beep);
		mMediaPlayer.start();
	}

	private void UpdateClockUI() {
		m_clockView.UpdateTime(mBatteryLevel, false);

	}

	/**
	 * Common entry point for both the time broadcast receiver and the per-second runnable.
	 */
	private void Tick() {
		UpdateClockUI();
	}

	/**
	 * With no nap running, offers 15 to 60 minutes and creates a one-off alarm that far ahead,
	 * saving its database id and setting "NapTimerRunning". With a nap running, offers to cancel,
	 * deleting the saved id and clearing the flag. Both paths then call the alarm service and
	 * refresh the clock view's next alarm.
	 */
	private void ShowNapTimerDialog() {

		if (m_sharedPreferences.getBoolean("NapTimerRunning", false) == false) {
			final CharSequence[] items = new CharSequence[4];
			items[0] = "15 " + getString(R.string.minutes);
			items[1] = "30 " + getString(R.string.minutes);
			items[2] = "45 " + getString(R.string.minutes);
			items[3] = "60 " + getString(R.string.minutes);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.naptimer_set_title));
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					// Item indices follow the order of the labels above: 0 is 15 minutes through 3
					// is 60.
					switch (item) {
					case 0:
						minsToAdd = 15;
						break;
					case 1:
						minsToAdd = 30;
						break;
					case 2:
						minsToAdd = 45;
						break;
					case 3:
						minsToAdd = 60;
						break;
					}

					// Create the alarm and save id
					Alarm mAlarm = new Alarm();
					// No date and every repeat day switched off make the alarm a one-off keyed by
					// time only.
					mAlarm.setAlarmDate(0, 0, 0);
					mAlarm.setAlarmRepeatMon(false);
					mAlarm.setAlarmRepeatTue(false);
					mAlarm.setAlarmRepeatWed(false);
					mAlarm.setAlarmRepeatThu(false);
					mAlarm.setAlarmRepeatFri(false);
					mAlarm.setAlarmRepeatSat(false);
					mAlarm.setAlarmRepeatSun(false);

					Calendar c = Calendar.getInstance();
					// Calendar.add carries into the next hour or day: 23:50 plus 30 minutes gives
					// 00:20, so the alarm is set for 0:20.
					c.add(Calendar.MINUTE, minsToAdd);
					mAlarm.setAlarmTime(c.get(Calendar.HOUR_OF_DAY),
							c.get(Calendar.MINUTE));

					mAlarm.setAlarmName("Nap Timer");
					mAlarm.setSnoozeTimes(0);
					mAlarm.setMaxVolume(100);
					mAlarm.setAlarmPresetTonePath("beep1");
					mAlarm.setAlarmCustomTonePath("");
					mAlarm.setVibrate(true);
					mAlarm.setHoldDimiss(false);

					SharedPreferences.Editor editor1 = m_sharedPreferences
							.edit();
					// The id returned by Database.create is what the cancel branch later passes to
					// Database.deleteEntry; -99 is the fallback when nothing was saved.
					editor1.putLong("NapTimerAlarmId", Database.create(mAlarm));
					editor1.putBoolean("NapTimerRunning", true);
					editor1.commit();

					Alarm.callAlarmService();
					UpdateAlarmTime();

					// Flash the nap button at once rather than waiting for the next slide-in
					// animation to start it.
					iv3.startAnimation(flashButton);

					if (Build.VERSION.SDK_INT >= 11) {
						DimNavigationBar();
					}

				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			// The listener is attached after show, which still covers any later dismissal of the
			// dialog.
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

					if (Build.VERSION.SDK_INT >= 11) {
						DimNavigationBar();
					}
				}
			});
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.naptimer_cancel_title));
			builder.setPositiveButton(getString(android.R.string.yes),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Database.deleteEntry(m_sharedPreferences.getLong(
									"NapTimerAlarmId", (long) -99));

							SharedPreferences.Editor editor1 = m_sharedPreferences
									.edit();
							editor1.putBoolean("NapTimerRunning", false);
							editor1.commit();

							Alarm.callAlarmService();
							UpdateAlarmTime();

							// Stops the flash right away, matching the flag just cleared.
							iv3.clearAnimation();

							if (Build.VERSION.SDK_INT >= 11) {
								DimNavigationBar();
							}

						}

					});
			builder.setNegativeButton(getString(android.R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (Build.VERSION.SDK_INT >= 11) {
								DimNavigationBar();
							}
						}

					});

			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * A click on an icon while the bars are hidden only reveals them. When shown: iv1 opens
	 * alarms, iv3 the nap timer, iv4 settings, iv5 the volume dialog, iv6 toggles day and night,
	 * and iv2 opens a stopwatch by day or toggles the night light at night.
	 */
	@Override
	public void onClick(View v) {

		if (mIconsShowing) {
			if (v.getId() == R.id.iv1) {
				LaunchAlarms();
			}

			if (v.getId() == R.id.iv3) {
				ShowNapTimerDialog();
			}

			if (v.getId() == R.id.iv4) {
				LaunchPreferences();
			}

			if (v.getId() == R.id.iv6) {

				ToggleDayNightMode();
				// Until the brightness dialog has been opened once, the toast is long and appends
				// a hint line; afterwards a short toast names the new mode.
				if (m_sharedPreferences
						.getBoolean("BrightnessConfigDone", false) == false) {
					if (daytimeon == true) {
						final Toast toast = Toast.makeText(this,
								getString(R.string.message_daynight_daymode)
										+ "\n"
										+ getString(R.string.message_daynight_options),
								Toast.LENGTH_LONG);
						// The default toast view gets a background from the R.layout.toast
						// resource before it is shown.
						toast.getView().setBackgroundResource(R.layout.toast);
						toast.show();
					} else {
						final Toast toast = Toast.makeText(this,
								getString(R.string.message_daynight_nightmode)
										+ "\n"
										+ getString(R.string.message_daynight_options),
								Toast.LENGTH_LONG);
						toast.getView().setBackgroundResource(R.layout.toast);
						toast.show();
					}
				} else {
					if (daytimeon == true) {
						final Toast toast = Toast.makeText(this,
								R.string.message_daynight_daymode,
								Toast.LENGTH_SHORT);
						toast.getView().setBackgroundResource(R.layout.toast);
						toast.show();
					} else {
						final Toast toast = Toast.makeText(this,
								R.string.message_daynight_nightmode,
								Toast.LENGTH_SHORT);
						toast.getView().setBackgroundResource(R.layout.toast);
						toast.show();
					}
				}

			}

			// By day this checks for the stopwatch package named in the manifest metadata;
			// NameNotFoundException means it is missing. If present, an intent with the metadata
			// action is launched; if not, a dialog offers its store page.
			if (v.getId() == R.id.iv2) {
				if (daytimeon == true) {
					final PackageManager mPm = getPackageManager();
					Boolean installed;
					try {
						PackageInfo info = mPm.getPackageInfo(ApplicationBase
								.GetMetaDataString("STOPWATCH_PACKAGE_NAME"), 0);
						installed = (info != null);

					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						installed = false;
					}

					if (installed) {
						Intent i = new Intent();
						i.setAction(ApplicationBase
								.GetMetaDataString("STOPWATCH_INTENT"));
						startActivityForResult(i, 0);

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle(R.string.stopwatchDialogTitle);
						builder.setMessage(R.string.stopwatchDialogMessage);
						builder.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id="
																+ ApplicationBase
																		.GetMetaDataString("STOPWATCH_PACKAGE_NAME"))));
										if (Build.VERSION.SDK_INT >= 11) {
											DimNavigationBar();
										}
									}
								});
						builder.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										if (Build.VERSION.SDK_INT >= 11) {
											DimNavigationBar();
										}

									}
								});
						builder.show();
					}
				} else {
					ToggleNightLight();
				}
			}

			if (v.getId() == R.id.iv5) {

				DisplayVolumeDialog();
			}
		} else {
			ShowMomentaryIcons();
		}
	}

	/**
	 * Turning the light off restores the bar drawables before SetScreenBrightness so the tint
	 * lands on the new backgrounds, shows the dividers and paints the frame black. Turning it on
	 * makes the bars transparent, hides the dividers and paints the frame in the Nightlight
	 * colour.
	 */
	private void ToggleNightLight() {
		if (nightlighton == true) {
			ivHolder.setBackgroundResource(R.drawable.pl_bottom_button_bg);
			ivHolderTop.setBackgroundResource(R.drawable.pl_top_button_bg);
			SetScreenBrightness();
			((ImageView) findViewById(R.id.div1)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.div2)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.div3)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.div4)).setVisibility(View.VISIBLE);
			rl_displayFrame
					.setBackgroundColor(getResources().getColor(android.R.color.black));
			nightlighton = false;

		} else {
			ivHolder.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			ivHolderTop.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			((ImageView) findViewById(R.id.div1)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.div2)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.div3)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.div4)).setVisibility(View.INVISIBLE);
			rl_displayFrame
					.setBackgroundColor(getResources().getColor(R.color.Nightlight));
			nightlighton = true;
		}

		// Redraws the clock after the background change.
		UpdateClockUI();

	}

	/**
	 * Sets the flag before starting the animations and stores it so Init can restore it on the
	 * next resume.
	 */
	private void ShowIcons() {
		mIconsShowing = true;
		ivHolderTop.startAnimation(topIconsDown);
		ivHolder.startAnimation(bottomIconsUp);

		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putBoolean("iconsshowing", mIconsShowing);
		editor1.commit();
	}

	private void HideIcons() {
		mIconsShowing = false;
		ivHolderTop.startAnimation(topIconsUp);
		ivHolder.startAnimation(bottomIconsDown);

		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putBoolean("iconsshowing", mIconsShowing);
		editor1.commit();
	}

	/**
	 * The flag is set before SetScreenBrightness because that method reads it; the night light is
	 * turned off because iv2 controls it only in night mode.
	 */
	private void ActivateDayMode() {
		daytimeon = true;
		iv6.setImageResource(R.drawable.button_nightmode_s);
		iv2.setImageResource(R.drawable.button_stopwatch_s);
		SetScreenBrightness();

		if (nightlighton == true)
			ToggleNightLight();
	}

	private void ActivateNightMode() {
		daytimeon = false;
		iv6.setImageResource(R.drawable.button_daymode_s);
		iv2.setImageResource(R.drawable.button_nightlight_s);
		SetScreenBrightness();
	}

	/**
	 * Persists the new mode so Init restores it on the next resume.
	 */
	private void ToggleDayNightMode() {
		if (daytimeon == true) {
			ActivateNightMode();
		} else {
			ActivateDayMode();
		}

		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putBoolean("daytimeon", daytimeon);
		editor1.commit();
	}

	/**
	 * The menu key reveals the icon bars and restarts their hide timer.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		ShowMomentaryIcons();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.settingsbutton) {
			Intent i = new Intent(this, Preferences.class);
			startActivity(i);
		}

		return true;
	}

	/**
	 * When the speaking clock option is on (it defaults to on), saves the current music volume,
	 * sets the active mode's speech volume with fallbacks of half or a quarter of the maximum, and
	 * speaks the time. In 24-hour mode 14:05 reads "14 05". In 12-hour mode HOUR 0 becomes "12",
	 * so 12:30 reads "12 30 P M", 00:07 reads "12 07 A M" and 14:05 reads "2 05 P M".
	 */
	private void SpeakTime() {

		if ((m_sharedPreferences != null)
				&& (m_sharedPreferences.getBoolean(
						getString(R.string.prefkey_speakingClock), true) == true)) {
			// speak time when tapped, if we've got the feature flag ticked

			// Set audio volume
			mUserVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (daytimeon == true) {
				mAudioManager
						.setStreamVolume(
								AudioManager.STREAM_MUSIC,
								m_sharedPreferences.getInt(
										getString(R.string.prefkey_dayVolume),
										mAudioManager
												.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2),
								0);
			} else {
				mAudioManager
						.setStreamVolume(
								AudioManager.STREAM_MUSIC,
								m_sharedPreferences
										.getInt(getString(R.string.prefkey_nightVolume),
												mAudioManager
														.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4),
								0);
			}

			Calendar mCalendar;
			String texttospeak = "";

			mCalendar = Calendar.getInstance();

			if (ApplicationBase.getDisplay24Hours() == true)
				texttospeak = String.valueOf(mCalendar.get(Calendar.HOUR_OF_DAY)) + " " + numberFormat.format(mCalendar.get(Calendar.MINUTE));
			else {
				if (mCalendar.get(Calendar.HOUR_OF_DAY) >= 12) {
					if (mCalendar.get(Calendar.HOUR) == 0)
						texttospeak = "12 " + numberFormat.format(mCalendar.get(Calendar.MINUTE)) + " P M";
					else
						texttospeak = String.valueOf(mCalendar.get(Calendar.HOUR)) + " " + numberFormat.format(mCalendar.get(Calendar.MINUTE)) + " P M";
				} else {
					if (mCalendar.get(Calendar.HOUR) == 0)
						texttospeak = "12 " + numberFormat.format(mCalendar.get(Calendar.MINUTE)) + " A M";
					else
						texttospeak = String.valueOf(mCalendar.get(Calendar.HOUR)) + " " + numberFormat.format(mCalendar.get(Calendar.MINUTE)) + " A M";
				}
			}

			if (mTts != null) {
				// QUEUE_FLUSH drops any speech still queued, so rapid taps speak only the latest
				// time.
				mTts.speak(texttospeak, TextToSpeech.QUEUE_FLUSH, ttsHash);
			}

		}
	}

	/**
	 * Stores the new size under the display size key, which ConfigureClockDisplay reads the next
	 * time it runs.
	 */
	@Override
	public void onScaled(int scale) {
		ApplicationBase.LogThis("Scaled: " + scale);
		SharedPreferences.Editor editor1 = m_sharedPreferences.edit();
		editor1.putInt(getString(R.string.prefkey_displaysize), scale);
		editor1.commit();
	}

	// TIME TICK
	private final BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on each minute tick and on manual time or timezone changes.
			Tick();
		}
	};

	// BATTERY
	private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			ApplicationBase.LogThis("Battery Broadcast Receiver Hit");
			// Stores the raw level without dividing by EXTRA_SCALE; a broadcast without the extra
			// gives 0.
			mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

		}
	};

	// POWER DISCONNECTED
	private BroadcastReceiver mPowerDisconnectReceiver = new BroadcastReceiver() {
		// The custom "UPDATEPOWERSTATUSDISCONNECT" broadcast closes this screen.
		@Override
		public void onReceive(Context context, Intent intent) {

			// If we've been disconnected from the power then exit
			finish();

		}
	};

	// CLOCK UPDATE RUNNABLE
	private Runnable sendUpdatesToUI = new Runnable() {
		@Override
		public void run() {
			// Redraws, then asks for the next run; with seconds and the flashing separator both
			// off nothing is queued and the chain stops here.
			Tick();
			StartClockUpdates(false);
		}
	};

	private Runnable hideiconRunnable = new Runnable() {
		@Override
		public void run() {
			// Posted eight seconds after the last ShowMomentaryIcons call and cancelled in
			// onPause.
			HideIcons();
		}
	};

}
