/*
 * Full-screen clock screen that draws the time through ClockView and keeps the display on and
 * shown above the lock screen. It overlays two icon bars that slide in on a tap, a volume key or
 * the menu key, and slide out five seconds later. Settings come from PreferencesHelper keys that
 * have day and night variants, and dayTime picks which variant is read and written. initControls
 * pushes the settings to the view through applyClockSettings and applyWindowSettings, and it runs
 * from both onCreate and onResume. onResume registers three receivers and may silence the ringer;
 * onPause undoes both. speakTime sets the music volume and reads the time aloud.
 */
package com.app.norronia.activity

import alarm.AlarmHandler
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.EdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import app.norronia.listeners.ClockViewListener
import app.norronia.listeners.DisplayCancelClickListener
import app.norronia.listeners.DisplayCloseClickListener
import app.norronia.listeners.DisplayDismissListener
import app.norronia.listeners.RateAppClickListener
import app.norronia.listeners.SpeechDoneListener
import app.norronia.listeners.VolumeKeyListener
import com.app.norronia.activity.base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.pelvera.ledclock.R
import com.app.norronia.NorroNiaApplication
import com.app.norronia.activity.view.ClockView
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import com.app.norronia.preference.PreferencesHelper
import com.app.norronia.utils.ActivityInjector
import com.app.norronia.utils.Typefaces

/**
 * The activity is its own click, pinch-scale and seek bar listener, so onClick, onScaled and the
 * seek bar callbacks below tell their sources apart by view id. The bound fields stay
 * uninitialised until ButterKnife.bind runs in onCreate, and touching one earlier throws.
 */
class ClockDisplay : BaseActivity(), View.OnClickListener, ClockView.OnScaledListener,
    SeekBar.OnSeekBarChangeListener {

    // Bindable objects
    @BindView(R.id.ivHolder)
    lateinit var bottomButtonLayout: LinearLayout

    @BindView(R.id.brightnessControlLayout)
    lateinit var brightnessControlLayout: RelativeLayout

    /**
     * Receives every display setting in applyClockSettings and is redrawn by updateTime from the
     * receivers, the update task and toggleNightLight.
     */
    @BindView(R.id.clockView)
    lateinit var clockView: ClockView

    /**
     * Digit brightness from 0 to 100; each change goes through applyBrightness, and the value is
     * stored per mode when the finger lifts.
     */
    @BindView(R.id.displayBrightness)
    lateinit var displayBrightness: AppCompatSeekBar

    /**
     * The four dividers in the icon bars; applyColours tints them, and toggleNightLight hides them
     * while the night light is on and shows them again when it is off.
     */
    @BindView(R.id.div1)
    lateinit var div1: ImageView

    @BindView(R.id.div2)
    lateinit var div2: ImageView

    @BindView(R.id.div3)
    lateinit var div3: ImageView

    @BindView(R.id.div4)
    lateinit var div4: ImageView

    /**
     * The six icon buttons; onClick acts on all six, but only while iconsShowing is true.
     */
    @BindView(R.id.iv1)
    lateinit var iv1: ImageView

    @BindView(R.id.iv2)
    lateinit var iv2: ImageView

    @BindView(R.id.iv3)
    lateinit var iv3: ImageView

    @BindView(R.id.iv4)
    lateinit var iv4: ImageView

    @BindView(R.id.iv5)
    lateinit var iv5: ImageView

    @BindView(R.id.iv6)
    lateinit var iv6: ImageView

    /**
     * Its background is black normally and the night-light colour while nightLightMode is on.
     */
    @BindView(R.id.displayframe)
    lateinit var rootLayout: RelativeLayout

    /**
     * Window brightness slider; its progress divided by 100 becomes
     * WindowManager.LayoutParams.screenBrightness.
     */
    @BindView(R.id.screenBrightness)
    lateinit var screenBrightness: AppCompatSeekBar

    @BindView(R.id.ivHolderTop)
    lateinit var topButtonLayout: LinearLayout

    // Core components
    lateinit var prefs: PreferencesHelper
    /**
     * Singleton obtained in onCreate and released in onDestroy; initControls dereferences it with
     * !!, so it must be set whenever initControls runs.
     */
    @JvmField
    var alarmHandler: AlarmHandler? = null

    // Display settings
    lateinit var windowParams: WindowManager.LayoutParams
    /**
     * True while toggleNightLight has switched the root to the night-light colour; initControls
     * resets it to false.
     */
    var nightLightMode = false
    /**
     * Selects the day or night preference keys for brightness, volume and unlit-segment reads and
     * writes; it is persisted as "daytimeon".
     */
    @JvmField
    var dayTime = false
    /**
     * Whether the icon bars are on screen; it is mirrored into the "iconsshowing" preference
     * whenever it changes.
     */
    var iconsShowing = false

    // Time and formatting
    @JvmField
    var nextAlarmTime: Long = 0
    lateinit var defaultLocale: Locale
    /**
     * Set to at least two integer digits in initControls, so minute 5 is spoken as "05" by
     * speakTime.
     */
    lateinit var numberFormat: NumberFormat

    // Animations
    lateinit var topUpAnimation: TranslateAnimation
    lateinit var topDownAnimation: TranslateAnimation
    lateinit var bottomUpAnimation: TranslateAnimation
    lateinit var bottomDownAnimation: TranslateAnimation
    /**
     * Played on iv3 when the bottom bar finishes sliding in while a nap timer runs, and cleared
     * when the bar slides away.
     */
    lateinit var flashAnimation: AlphaAnimation

    // Handlers and system services
    val clockHandler = Handler()
    val hideHandler = Handler()
    lateinit var audioManager: AudioManager
    /**
     * Filled from the default display in onCreate.
     */
    val metrics = DisplayMetrics()

    // Text-to-Speech
    var textToSpeech: TextToSpeech? = null
    /**
     * initControls sets the stream key to STREAM_MUSIC, so speech uses the stream whose volume
     * speakTime has just set.
     */
    val ttsParams: HashMap<String, String> = HashMap()
    @JvmField
    var savedVolume = 0

    // State variables
    var batteryLevel = 100
    /**
     * Last progress reported by whichever seek bar moved, and saved by onStopTrackingTouch when
     * the finger lifts.
     */
    var lastProgress = 0
    var spare = 0
    @JvmField
    var napMinutes = 0

    // Receivers
    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            clockView.updateTime(batteryLevel, false)
        }
    }

    /**
     * Enabled from construction, so back always finishes this screen instead of using the default
     * back handling.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Get battery level
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            // The raw EXTRA_LEVEL value is stored as is, or 0 when the extra is missing. The
            // battery broadcast is sticky, so registering in onResume delivers the current level
            // straight away.
            batteryLevel = level
        }
    }

    /**
     * Closes the clock when "UPDATEPOWERSTATUSDISCONNECT" is broadcast; it is registered as not
     * exported, so only this app or the system can reach it.
     */
    val powerDisconnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            finish()
        }
    }
    // Tasks
    val clockUpdateTask = object : Runnable {
        override fun run() {
            clockView.updateTime(batteryLevel, false)
            scheduleTimeUpdate(false)
        }
    }

    /**
     * Posted by showButtons and onStopTrackingTouch 5000 ms after the last interaction; it slides
     * the top bar up and the bottom bar down, then hides the system bars again.
     */
    val hideButtonsTask = object : Runnable {
        override fun run() {
            iconsShowing = false
            topButtonLayout.startAnimation(topUpAnimation)
            bottomButtonLayout.startAnimation(bottomDownAnimation)
            hideSystemUi()
            prefs.setBoolean("iconsshowing", iconsShowing)
        }
    }

    /**
     * Loads dayTime and iconsShowing, then sets both seek bars from the keys of the current mode.
     * A change in progress fires onProgressChanged, so brightness follows at once; in night mode
     * with no saved value, the screen slider gets 50 and the window brightness becomes 0.5. An
     * orientation value other than "vertical" or "horizontal", including the default "phone",
     * leaves requestedOrientation as it is.
     */
    fun applyPreferences() {

        dayTime = prefs.getBoolean("daytimeon", true)
        iconsShowing = prefs.getBoolean("iconsshowing", true)

        screenBrightness.progress = if (dayTime) {
            prefs.getInt("7_dayScreenBrightness", 100)
        } else {
            prefs.getInt("7_nightScreenBrightness", 50)
        }

        displayBrightness.progress = if (dayTime) {
            prefs.getInt("7_dayDisplayBrightness", 100)
        } else {
            prefs.getInt("7_nightDisplayBrightness", 100)
        }

        when (prefs.getString("7_orientation", "phone")) {
            "vertical" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "horizontal" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

    }


    /**
     * Fallback for iv2 when the external stopwatch cannot be started; OK goes to
     * RateAppClickListener and cancel to DisplayCloseClickListener.
     */
    fun showStopwatchDialog() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.stopwatchDialogTitle)
        alertDialog.setMessage(R.string.stopwatchDialogMessage)

        alertDialog.setPositiveButton(
            android.R.string.ok, RateAppClickListener(this)
        )
        alertDialog.setNegativeButton(
            android.R.string.cancel, DisplayCloseClickListener(this)
        )
        alertDialog.show()
    }

    /**
     * Raises any value below 10 to 10 and uses the result both for the digits and as the alpha of
     * the icon bars. For example, 5 becomes 10 and alpha 0.1, and 100 gives alpha 1.0. The lower
     * bound keeps the bars and digits from vanishing entirely.
     */
    fun applyBrightness(brightness: Int) {

        var finalBrightness = brightness

        // Apply a minimum brightness level
        if (finalBrightness < 10) {
            finalBrightness = 10
        }
        // Use the brightness to set the alpha of the button bars
        val alpha = finalBrightness / 100.0f

        clockView.setDisplayBrightness(finalBrightness)

        bottomButtonLayout.alpha = alpha
        topButtonLayout.alpha = alpha
    }

    /**
     * Tints the bar backgrounds, icons and dividers with MULTIPLY, and the seek bar tracks with
     * SRC_ATOP, all in the "7_timecolour" colour. It then reapplies the stored display brightness,
     * so the bar alpha matches the current mode even when no slider callback fires.
     */
    fun applyColours() {
        val viewColour = prefs.getInt("7_timecolour", resources.getColor(R.color.default_colour))

        bottomButtonLayout.background.setColorFilter(viewColour, FILTER_MODE)
        topButtonLayout.background.setColorFilter(viewColour, FILTER_MODE)

        // Set colors for all icons
        iv1.setColorFilter(viewColour, FILTER_MODE)
        iv2.setColorFilter(viewColour, FILTER_MODE)
        iv3.setColorFilter(viewColour, FILTER_MODE)
        iv4.setColorFilter(viewColour, FILTER_MODE)
        iv5.setColorFilter(viewColour, FILTER_MODE)
        iv6.setColorFilter(viewColour, FILTER_MODE)

        div1.setColorFilter(viewColour, FILTER_MODE)
        div2.setColorFilter(viewColour, FILTER_MODE)
        div3.setColorFilter(viewColour, FILTER_MODE)
        div4.setColorFilter(viewColour, FILTER_MODE)

        displayBrightness.progressDrawable.setColorFilter(viewColour, PorterDuff.Mode.SRC_ATOP)
        screenBrightness.progressDrawable.setColorFilter(viewColour, PorterDuff.Mode.SRC_ATOP)

        applyBrightness(
            if (dayTime) prefs.getInt(
                "7_dayDisplayBrightness", 100
            )
            else prefs.getInt("7_nightDisplayBrightness", 100)
        )
    }

    /**
     * While this window has focus, both volume keys are consumed on down and on up, so they never
     * reach the volume handling. Only ACTION_DOWN reveals the bars, so one press counts once.
     * Every other key goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        val keyCode = event.keyCode
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (action == KeyEvent.ACTION_DOWN) showButtons()
                true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (action == KeyEvent.ACTION_DOWN) showButtons()
                true
            }

            else -> super.dispatchKeyEvent(event)
        }
    }

    /**
     * While the bars are hidden, any click only reveals them, so the first tap on a hidden icon
     * never runs its action. The id checks are separate ifs, and a view matches at most one of
     * them.
     */
    override fun onClick(view: View) {
        NorroNiaApplication.log("onClick")
        if (iconsShowing) {
            if (view.id == R.id.iv1) {
                // Stops the redraw loop before leaving for another screen; onResume restarts it.
                clockHandler.removeCallbacks(clockUpdateTask)
                val startMain = Intent(this, MainActivity::class.java)
                startActivity(startMain)
            }
            if (view.id == R.id.iv3) {
                // "naptimerrunning" decides between the set dialog, which offers four lengths from
                // 15 to 60 minutes and passes the chosen index to NapTimerDialogListener, and the
                // cancel dialog.
                if (!prefs.getBoolean("naptimerrunning", false)) {
                    val stringIntervals = arrayOf<CharSequence>(
                        "15 " + getString(R.string.minutes),
                        "30 " + getString(R.string.minutes),
                        "45 " + getString(R.string.minutes),
                        "60 " + getString(R.string.minutes)
                    )

                    val countDownDialog = AlertDialog.Builder(this)
                    // Set the dialog title
                    countDownDialog.setTitle(getString(R.string.naptimer_set_title))
                    countDownDialog.setItems(stringIntervals, NapTimerDialogListener(this))

                    val showDialog = countDownDialog.create()
                    showDialog.show()

                    // The dismiss listener is attached after show() and receives the dialog's
                    // dismissal.
                    showDialog.setOnDismissListener(DisplayDismissListener(this))
                } else {
                    val cancelNapTimer = AlertDialog.Builder(this)
                    // Set the dialog title
                    cancelNapTimer.setTitle(getString(R.string.naptimer_cancel_title))
                    cancelNapTimer.setPositiveButton(
                        getString(android.R.string.yes), CancelNapTimerListener(this)
                    )
                    cancelNapTimer.setNegativeButton(
                        getString(android.R.string.no),
                        DisplayCancelClickListener(this)
                    )
                    cancelNapTimer.create().show()
                }
            }
            if (view.id == R.id.iv4) {
                clockHandler.removeCallbacks(clockUpdateTask)
                val startPrefs = Intent(this, Preferences::class.java)
                startActivity(startPrefs)
            }
            // Toggles the mode: day mode switches to the night icons with dayTime false, and
            // otherwise switchToNightMode sets dayTime true. The new mode is persisted and
            // applyPreferences reloads both sliders from that mode's keys.
            if (view.id == R.id.iv6) {
                if (dayTime) {
                    dayTime = false
                    iv6.setImageResource(R.drawable.ic_daymode)
                    iv2.setImageResource(R.drawable.ic_nightlight)
                } else {
                    switchToNightMode()
                }
                prefs.setBoolean("daytimeon", dayTime)
                applyPreferences()
                // applyPreferences only triggers a slider callback when the progress actually
                // changes, so this call applies the stored display brightness in either case.
                applyBrightness(
                    if (dayTime) prefs.getInt(
                        "7_dayDisplayBrightness",
                        100
                    ) else prefs.getInt("7_nightDisplayBrightness", 100)
                )
                // Pop up a message about night and day mode
                if (!prefs.getBoolean("BrightnessConfigDone", false)) {
                    if (dayTime) {
                        val message = getString(R.string.message_daynight_daymode) + "\n" + getString(
                            R.string.message_daynight_options
                        )
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    } else {
                        val message =
                            getString(R.string.message_daynight_nightmode) + "\n" + getString(
                                R.string.message_daynight_options
                            )
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                } else {
                    if (dayTime) {
                        Toast.makeText(this, R.string.message_daynight_daymode, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(
                            this,
                            R.string.message_daynight_nightmode,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // In day mode this button launches an external stopwatch through a custom action, but
            // only when its package is installed; in night mode it toggles the night light.
            if (view.id == R.id.iv2) {
                if (dayTime) {
                    var doIt = false
                    val packageManager = packageManager
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which leaves doIt false and leads to the fallback dialog.
                        val packageInfo = packageManager.getPackageInfo("com.welvivel.sportstimerfree", 0)
                        doIt = packageInfo != null
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    if (doIt
                    ) {
                        try {
                            val intent = Intent()
                            // After checking if it is installed, start the stopwatch app which handles this custom intent call
                            intent.action = "com.welvivel.stopwatch.action.LAUNCH"
                            // If no activity answers the action, starting it throws
                            // ActivityNotFoundException, which is caught and also leads to the
                            // fallback dialog.
                            startActivityForResult(intent, 0)
                        } catch (e: Exception) {
                            showStopwatchDialog()
                        }
                    } else {
                        showStopwatchDialog()
                    }
                } else toggleNightLight()
            }

            // Volume dialog for the current mode. The slider maximum is the music stream maximum,
            // and the default is half of it by day and a quarter by night; with a maximum of 15,
            // integer division gives 7 and 3. Save hands the slider to VolumeDialogListener.
            if (view.id == R.id.iv5) {
                val builder = AlertDialog.Builder(this)
                val inflater = LayoutInflater.from(this)
                val layout: View =
                    inflater.inflate(R.layout.dialog_vol, findViewById<ViewGroup>(R.id.layout_root))

                builder.setView(layout)

                //Volume configuration dialog
                val volume = layout.findViewById<SeekBar>(R.id.volume)!!

                // The slider works in stream steps rather than percent, so the stored day and
                // night volumes can go straight to setStreamVolume in speakTime.
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                volume.max = maxVolume

                if (dayTime) {
                    builder.setTitle(getString(R.string.volbright_daymode))
                    volume.progress = prefs.getInt("7_dayVolume", volume.max / 2)
                } else {
                    builder.setTitle(getString(R.string.volbright_nightmode))
                    volume.progress =
                        prefs.getInt("7_nightVolume", volume.max / 4)
                }
                builder.setPositiveButton(
                    getString(R.string.volbright_save), VolumeDialogListener(this, volume)
                )

                builder.show()
            }
        } else {
            showButtons()
        }
    }

    /**
     * EdgeToEdge.enable runs before super.onCreate. The window flags keep the screen on, turn it
     * on and show the clock over the keyguard; each flag is a separate bit, so adding them equals
     * OR-ing them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        EdgeToEdge.enable(this)
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(
            (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON + WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        )

        try {
            intent.extras?.getBoolean("openedfromdayclock")
        } catch (e: Exception) {
        }

        prefs = PreferencesHelper(this@ClockDisplay)

        alarmHandler = AlarmHandler.getInstance(NorroNiaApplication.getInstance())
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Read from system resources rather than this context, so it keeps the device language
        // even after an earlier start set English as the default.
        defaultLocale = Resources.getSystem().configuration.locale
        windowManager.defaultDisplay.getMetrics(metrics)
        windowParams = window.attributes


        var configuration: Configuration

        // The locale must be applied before setContentView so that inflated and looked-up strings
        // use it. "settings_uklanguage" forces English, and otherwise the device locale is
        // restored.
        if (prefs.getBoolean("settings_uklanguage", false)) {
            val locale = Locale("en")
            Locale.setDefault(locale)
            configuration = Configuration()
            configuration.locale = locale
            baseContext.resources.updateConfiguration(
                configuration, baseContext.resources.displayMetrics
            )
        } else {
            Locale.setDefault(defaultLocale)
            configuration = Configuration()
            configuration.locale = defaultLocale
            baseContext.resources.updateConfiguration(
                configuration, baseContext.resources.displayMetrics
            )
        }

        // The layout must be inflated before injection and binding, and every lateinit view field
        // is unusable until bind returns.
        setContentView(R.layout.clockdisplay)
        ActivityInjector.inject(this)
        ButterKnife.bind(this)

        // The listeners are attached before applyPreferences, so the slider values it sets reach
        // onProgressChanged.
        screenBrightness.setOnSeekBarChangeListener(this)
        displayBrightness.setOnSeekBarChangeListener(this)
        clockView.setOnScaledListener(this)

        clockView.setOnTapListener(ClockViewListener(this))

        applyPreferences()
        applyColours()

        // The animations are loaded before initControls because initControls calls showButtons,
        // which starts topDownAnimation and bottomUpAnimation; reaching them earlier would throw
        // UninitializedPropertyAccessException.
        topUpAnimation =
            AnimationUtils.loadAnimation(this, R.anim.top_translate_up) as TranslateAnimation
        topDownAnimation =
            AnimationUtils.loadAnimation(this, R.anim.top_translate_down) as TranslateAnimation
        bottomUpAnimation =
            AnimationUtils.loadAnimation(this, R.anim.bottom_translate_up) as TranslateAnimation
        bottomDownAnimation =
            AnimationUtils.loadAnimation(this, R.anim.bottom_translate_down) as TranslateAnimation
        flashAnimation =
            AnimationUtils.loadAnimation(this, R.anim.flash_button) as AlphaAnimation

        topUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(anim: Animation) {
            }

            override fun onAnimationRepeat(p1: Animation?) {
            }

            override fun onAnimationStart(p1: Animation?) {
            }

        })
        // The nap-timer icon blinks only after the bottom bar has slid in, and only while a nap
        // timer is running.
        bottomUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(anim: Animation) {
                if (prefs.getBoolean("naptimerrunning", false)) iv3.startAnimation(
                    flashAnimation
                )
                else iv3.clearAnimation()
            }

            override fun onAnimationRepeat(p1: Animation?) {
            }

            override fun onAnimationStart(p1: Animation?) {
            }
        })
        // Stops the blink once the bottom bar slides away.
        bottomDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(anim: Animation) {
                iv3.clearAnimation()
            }

            override fun onAnimationRepeat(p1: Animation?) {
            }

            override fun onAnimationStart(p1: Animation?) {
            }
        })

        initControls()

        scheduleTimeUpdate(true)

        // Registered against this activity's lifecycle, so back is handled only while the screen
        // is alive.
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }  // End of onCreate()

    /**
     * Puts the ringer back, stops the speech engine and releases the shared AlarmHandler. Setting
     * the field to null first means a second pass skips release.
     */
    override fun onDestroy() {
        super.onDestroy()
        restoreRingerMode()
        textToSpeech?.shutdown()
        if (alarmHandler != null) {
            alarmHandler = null
            AlarmHandler.release()
        }
    }

    /**
     * Every item is reported as handled, including ones other than settingsbutton.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.settingsbutton)
            startActivity(Intent(this@ClockDisplay, Preferences::class.java))
        return true
    }

    /**
     * Mirrors onResume: the ringer is restored and the tasks are removed before the receivers are
     * unregistered. Unregistering a receiver that was not registered throws
     * IllegalArgumentException, so these calls rely on onResume having registered all three.
     */
    public override fun onPause() {
        restoreRingerMode()
        clockHandler.removeCallbacks(clockUpdateTask)
        hideHandler.removeCallbacks(hideButtonsTask)
        unregisterReceiver(batteryReceiver)
        unregisterReceiver(powerDisconnectReceiver)
        unregisterReceiver(timeTickReceiver)
        super.onPause()
    }

    /**
     * Pressing the menu key reveals the icon bars instead of showing a menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        showButtons()
        return true
    }

    /**
     * Fires for user drags and for programmatic changes alike. A screen value of 30 becomes
     * brightness 0.3f, and the attributes must be reassigned to window.attributes to take effect.
     */
    override fun onProgressChanged(view: SeekBar, progress: Int, user: Boolean) {

        lastProgress = progress

        when (view.id) {
            R.id.displayBrightness -> {
                applyBrightness(progress)
            }

            R.id.screenBrightness -> { // Screen brightness
                windowParams.screenBrightness = progress / 100.0f
                window.attributes = windowParams
            }
        }
    }

    /**
     * BATTERY_CHANGED and the time broadcasts come from the system, so those receivers are
     * exported. The ringer mode is saved before the screen may silence the phone. Without Do Not
     * Disturb access, setting silent mode is refused, so the setting is switched off and a toast
     * explains why. initControls also runs here, so the bars reappear on every resume.
     */
    public override fun onResume() {
        hideSystemUi() // hide the system UI
        val batteryFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        ContextCompat.registerReceiver(this, batteryReceiver, batteryFilter, ContextCompat.RECEIVER_EXPORTED)

        val powerDisconnectFilter = IntentFilter("UPDATEPOWERSTATUSDISCONNECT")
        ContextCompat.registerReceiver(this, powerDisconnectReceiver, powerDisconnectFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        ContextCompat.registerReceiver(this, timeTickReceiver, timeIntentFilter, ContextCompat.RECEIVER_EXPORTED)
        // Record the current ringer mode so that it can be restored later.
        prefs.setInt("UserRingerMode", audioManager.ringerMode)
        initControls()
        if (prefs.getBoolean("7_settings_silencedevice", false)) {

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            if (!notificationManager.isNotificationPolicyAccessGranted) {

                Toast.makeText(
                    this, R.string.check_do_not_disturb_message,
                    Toast.LENGTH_LONG
                ).show()
                prefs.setBoolean("7_settings_silencedevice", false)
            } else audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
        }
        scheduleTimeUpdate(true)
        applyColours()
        super.onResume()
    }

    /**
     * Holds the bars open while a slider is being dragged.
     */
    override fun onStartTrackingTouch(view: SeekBar) {
        hideHandler.removeCallbacks(hideButtonsTask)
    }

    /**
     * Saves the dragged value under the current mode's key; for example, releasing the screen
     * slider at 40 at night stores 40 as "7_nightScreenBrightness". The 5-second hide timer then
     * restarts.
     */
    override fun onStopTrackingTouch(view: SeekBar) {
        when (view.id) {
            R.id.screenBrightness -> prefs.setInt(
                if (dayTime) "7_dayScreenBrightness"
                else "7_nightScreenBrightness",
                lastProgress
            )

            R.id.displayBrightness -> prefs.setInt(
                if (dayTime) "7_dayDisplayBrightness"
                else "7_nightDisplayBrightness",
                lastProgress
            )
        }
        hideHandler.removeCallbacks(hideButtonsTask)
        hideHandler.postDelayed(hideButtonsTask, 5000L)
    }

    // Pinch to resize ends here; applyClockSettings reads the size back.
    override fun onScaled(percent: Int) {
        prefs.setInt("7_displaySize", percent)
    }

    /**
     * Regaining focus, for example after a dialog closes, hides the system bars again, because
     * non-sticky immersive mode does not restore them by itself.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Sets dayTime to true, shows the night-mode icon on iv6, and turns off the night light if it
     * is on.
     */
    fun switchToNightMode() {
        dayTime = true
        iv6.setImageResource(R.drawable.ic_nightmode)
        // Stopwatch icon
        iv2.setImageResource(2131231034)
        if (nightLightMode) toggleNightLight()
    }

    /**
     * Pushes every clock preference into clockView, then sets the localized day names, rebuilds
     * paints and forces a redraw with true. Blur effects are off for "five.ttf"; for any other
     * font they follow "7_settings_fonteffects".
     */
    fun applyClockSettings() {
        fontEffects = false
        // There are no font effects for five.ttf
        if (!prefs.getString("7_timefont", "four.ttf").matches("five.ttf".toRegex())) {
            fontEffects = prefs.getBoolean("7_settings_fonteffects", false)
        }
        // Apply the settings to the clockView
        clockView.apply {
            // The 24-hour setting is read from the application context, and showAmPm below is its
            // inverse.
            is24HourMode = android.text.format.DateFormat.is24HourFormat(NorroNiaApplication.getInstance())
            showSeconds = prefs.getBoolean("7_settings_ui_seconds", false)
            showDate = prefs.getBoolean("7_settings_ui_showdate", true)
            showDays = prefs.getBoolean("7_settings_ui_showday", true)
            showBattery = prefs.getBoolean("7_showBattery", true)
            // Apply fonts and specific styling effects
            ClockView.typeface = Typefaces.get(this@ClockDisplay, prefs.getString("7_timefont", "four.ttf"))
            // Pinch scaling stores this value through onScaled, and it defaults to 90.
            sizePercent = prefs.getInt("7_displaySize", 90)
            blurDigits = fontEffects
            // Colors
            textColor = prefs.getInt("7_timecolour", this@ClockDisplay.resources.getColor(R.color.default_colour))
            dayColor =
                prefs.getInt("7_secondarycolour", this@ClockDisplay.resources.getColor(R.color.default_colour))
            accentColor = prefs.getInt("7_datecolour", this@ClockDisplay.resources.getColor(R.color.default_colour))
            // Time and date formats
            datePattern = prefs.getString("7_settings_ui_dateformat", "MM-dd-yyyy")
            alarmTime = nextAlarmTime
            blinkColon = prefs.getBoolean("7_settings_ui_flashingseparator", false)
            colonHidden = true // Start with the separator off
            showAmPm = !android.text.format.DateFormat.is24HourFormat(NorroNiaApplication.getInstance())
            showBackgroundDigits =  true
            // Other states
            muted = prefs.getBoolean("7_settings_silencedevice", false)
            driftText = prefs.getBoolean("8_antiburn", true)
        }

        // Day names
        val clockContext = clockView.context
        // The day names are static on ClockView, so they are shared by every ClockView instance;
        // they must be set before initPaints and the redraw.
        ClockView.dayMonday = ClockView.abbreviateDay(clockContext.getString(R.string.day_monday))
        ClockView.dayTuesday = ClockView.abbreviateDay(clockContext.getString(R.string.day_tuesday))
        ClockView.dayWednesday = ClockView.abbreviateDay(clockContext.getString(R.string.day_wednesday))
        ClockView.dayThursday = ClockView.abbreviateDay(clockContext.getString(R.string.day_thursday))
        ClockView.dayFriday = ClockView.abbreviateDay(clockContext.getString(R.string.day_friday))
        ClockView.daySaturday = ClockView.abbreviateDay(clockContext.getString(R.string.day_saturday))
        ClockView.daySunday = ClockView.abbreviateDay(clockContext.getString(R.string.day_sunday))

        // Paints depend on the typeface, colours and size set above, so this must run after them
        // and before updateTime.
        clockView.initPaints()

        // Update the time
        clockView.updateTime(batteryLevel, true)
    }

    /**
     * Runs from onCreate and again on every onResume. It rebuilds the number format, reveals the
     * bars, reloads the next alarm, reapplies the clock and window settings, attaches the click
     * listeners and restores the day/night icons. The speech engine is created only once.
     */
    fun initControls() {
        // Load default and if the user has made a selection, overlay it
        numberFormat = NumberFormat.getInstance()
        numberFormat.minimumIntegerDigits = 2

        showButtons()

        nextAlarmTime = 0
        // The !! throws if alarmHandler is null, as it is after onDestroy.
        val alarm = alarmHandler!!.nextAlarm
        if (alarm != null) {
            nextAlarmTime = alarm.alarmDateTime
        }
        applyClockSettings()
        applyWindowSettings()
        scheduleTimeUpdate(true)
            // Routes speech to the music stream, whose volume speakTime sets beforehand.
            ttsParams[TextToSpeech.Engine.KEY_PARAM_STREAM] =
                AudioManager.STREAM_MUSIC.toString()

        iv1.setOnClickListener(this)
        iv2.setOnClickListener(this)
        iv3.setOnClickListener(this)
        iv4.setOnClickListener(this)
        iv5.setOnClickListener(this)
        iv6.setOnClickListener(this)

        //Day/Night mode button
        iv6.setOnLongClickListener( object  : View.OnLongClickListener{

            // Opening this dialog marks the day/night hint as seen. Returning true consumes the
            // long press, so the view does not deliver a click when it is released.
            override fun onLongClick(v: View?): Boolean {
                // The guard avoids UninitializedPropertyAccessException if prefs has not been set
                // yet.
                if (this@ClockDisplay::prefs.isInitialized) {
                    prefs.setBoolean("BrightnessConfigDone", true)
                }
                val builder = AlertDialog.Builder(this@ClockDisplay)
                val inflater = LayoutInflater.from(this@ClockDisplay)
                val layout = inflater.inflate(R.layout.dialog_bright, findViewById<ViewGroup>(R.id.layout_root))

                builder.setView(layout)
                builder.setOnKeyListener(VolumeKeyListener())

                //brightness configuration dialog

                val screenBrightness: SeekBar =
                    layout.findViewById<SeekBar>(R.id.screenBrightness)!!
                // These sliders belong to the dialog layout and are separate from the bound fields
                // of the same name; BrightnessDialogListener receives all three.
                val displayBrightness: SeekBar =
                    layout.findViewById<SeekBar>(R.id.displayBrightness)!!
                val displayUnlitSegment: SeekBar =
                    layout.findViewById<SeekBar>(R.id.displayUnlitSegment)!!

                // Day mode loads screen and display brightness, with defaults of 100. Night mode
                // uses defaults of 50 and also loads the unlit-segment intensity, with a default
                // of 8.
                if (dayTime) {
                    builder.setTitle(getString(R.string.volbright_daymode))
                    screenBrightness.progress =
                        prefs.getInt("7_dayScreenBrightness", 100)
                    displayBrightness.progress =
                        prefs.getInt(
                            "7_dayDisplayBrightness",
                            100
                        )
                } else {
                    builder.setTitle(getString(R.string.volbright_nightmode))
                    screenBrightness.progress =
                        prefs.getInt("7_nightScreenBrightness", 50)
                    displayBrightness.progress =
                        prefs.getInt(
                            "7_nightDisplayBrightness",
                            50
                        )
                    displayUnlitSegment.progress =
                        prefs.getInt(
                            "7_nightUnlitSegmentIntensity",
                            8
                        )
                }
                builder.setPositiveButton(
                    getString(R.string.volbright_save),
                    BrightnessDialogListener(this@ClockDisplay,screenBrightness,displayBrightness,displayUnlitSegment)
                )
                builder.show()
                return true

            }
        })
        // Cleared before the icon restore below, so switchToNightMode does not toggle the night
        // light here.
        nightLightMode = false

        // Restores the icons from the persisted "daytimeon" value: false shows the day-mode icon
        // on iv6 and the night-light icon on iv2, and true goes through switchToNightMode.
        dayTime = prefs.getBoolean("daytimeon", true)
        if (!dayTime) {
            dayTime = false
            iv6.setImageResource(R.drawable.ic_daymode)
            iv2.setImageResource(R.drawable.ic_nightlight)
        } else switchToNightMode()
        // TtsInitListener ignores the init status. If construction throws, textToSpeech stays null
        // and speakTime stays silent.
        if (textToSpeech == null) try {
            textToSpeech = TextToSpeech(this, TtsInitListener())
        } catch (iae: Exception) {
            // ignore
        }
        // The safe call skips the listener when the engine could not be created.
        textToSpeech?.setOnUtteranceProgressListener(SpeechDoneListener(this))
    }

    /**
     * Acts only when "7_settings_silencedevice" is on. It resets the ringer to the
     * "UserRingerMode" saved in onResume, or to normal when nothing was saved; without Do Not
     * Disturb access it disables the setting instead.
     */
    fun restoreRingerMode() {

        if (prefs.getBoolean("7_settings_silencedevice", false)) {

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            if (!notificationManager.isNotificationPolicyAccessGranted) {

                Toast.makeText(
                    this, R.string.check_do_not_disturb_message,
                    Toast.LENGTH_LONG
                ).show()
                prefs.setBoolean("7_settings_silencedevice", false)
            } else audioManager.ringerMode = prefs.getInt(
                "UserRingerMode",
                AudioManager.RINGER_MODE_NORMAL
            )
        }
    }

    fun applyWindowSettings() {

        // The unlit segment intensity and the font are read but not used here
        val unlitSegmentIntensity = if (dayTime) {
            prefs.getInt("7_dayUnlitSegmentIntensity", 15)
        } else {
            prefs.getInt("7_nightUnlitSegmentIntensity", 8)
        }
        prefs.getString("7_timefont", "four.ttf").matches("montserrat.otf".toRegex())

        // Just make sure we have a display brightness level
        if (windowParams.screenBrightness == 0.0f) {
            // A screen brightness of exactly 0 is raised to 0.03 so that the screen stays faintly
            // lit. Any other value, including the negative system-default override, passes through
            // unchanged.
            windowParams.screenBrightness = 0.03f
        }

        // Assigning the attributes applies the brightness change to the window.
        window.attributes = windowParams
        // Update the clock settings
        applyClockSettings()
    }

    /**
     * Animates only on the change from hidden to shown, but always restarts the 5000 ms hide
     * timer, so repeated taps keep the bars up.
     */
    fun showButtons() {
        if (!iconsShowing) {
            iconsShowing = true
            prefs.setBoolean("iconsshowing", iconsShowing)
            topButtonLayout.startAnimation(topDownAnimation)
            bottomButtonLayout.startAnimation(bottomUpAnimation)
        }
        hideHandler.removeCallbacks(hideButtonsTask)
        hideHandler.postDelayed(hideButtonsTask, 5000L)
    }

    /**
     * Removing pending posts first keeps at most one update queued. With now=true the task runs on
     * the next looper pass. Otherwise it is re-posted after 1000 ms only when seconds or a
     * flashing separator need per-second redraws, and in every other case nothing is queued.
     */
    fun scheduleTimeUpdate(now: Boolean) {
        clockHandler.removeCallbacks(clockUpdateTask)
        if (now) clockHandler.post(clockUpdateTask) else if (prefs.getBoolean(
                "7_settings_ui_seconds",
                false
            )
            ||
            prefs.getBoolean(
                "7_settings_ui_flashingseparator",
                false
            )
        ) clockHandler.postDelayed(clockUpdateTask, 1000)
    }

    /**
     * Set by applyClockSettings before it is copied into clockView.blurDigits.
     */
    var fontEffects = false

    /**
     * Ignores the init status, so speech attempts proceed whether or not initialisation succeeded.
     */
    class TtsInitListener : TextToSpeech.OnInitListener {
        override fun onInit(status: Int) {
        }
    }


    /**
     * Switches between normal bars and the night light. Turning it on makes the bars transparent,
     * hides the dividers and colours the root with the night-light colour. Turning it off restores
     * the bar drawables, reapplies window settings, shows the dividers and paints the root black.
     * Both paths redraw the clock.
     */
    fun toggleNightLight() {
        if (nightLightMode) {
            bottomButtonLayout.setBackgroundResource(R.drawable.pl_bottom_button_bg)
            topButtonLayout.setBackgroundResource(R.drawable.pl_top_button_bg)
            applyWindowSettings()
            findViewById<View>(R.id.div1)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.div2)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.div3)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.div4)!!.visibility = View.VISIBLE
            rootLayout.setBackgroundColor(resources.getColor(android.R.color.black))
            nightLightMode = false
        } else {
            bottomButtonLayout.setBackgroundColor(
                resources.getColor(
                    android.R.color.transparent
                )
            )
            topButtonLayout.setBackgroundColor(resources.getColor(android.R.color.transparent))
            findViewById<View>(R.id.div1)!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.div2)!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.div3)!!.visibility = View.INVISIBLE
            findViewById<View>(R.id.div4)!!.visibility = View.INVISIBLE
            rootLayout.setBackgroundColor(resources.getColor(R.color.nightlight))
            nightLightMode = true
        }
        clockView.updateTime(batteryLevel, false)
    }

    /**
     * Non-sticky immersive mode lets a swipe bring the system bars back until these flags are set
     * again, which happens in hideButtonsTask, onResume and on focus gain.
     */
    fun hideSystemUi() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    companion object {
        /**
         * MULTIPLY scales the icon pixels by the chosen colour, so white icons take the colour
         * exactly and black parts stay black.
         */
        val FILTER_MODE = PorterDuff.Mode.MULTIPLY // set the viewColor filter mode
        /**
         * Built once in the static initializer and shared by every registration of
         * timeTickReceiver.
         */
        val timeIntentFilter = IntentFilter()

        init {
            timeIntentFilter.apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
            }
        }

        /**
         * Returns early when the activity has not reached onCreate or the speaking clock is off,
         * which is on by default. It then sets the music volume to the mode's stored level, or to
         * the current level when none is saved, and speaks the time with QUEUE_FLUSH, cutting off
         * any earlier utterance.
         */
        @JvmStatic
        fun speakTime(display: ClockDisplay) {
            // Return now if we don't want the speaking clock
            if (!display::prefs.isInitialized) return
            val editor =
                display.prefs

            if (!editor
                    .getBoolean("7_speakingClock", true)
            ) return

            // The volume is captured before it is overridden; the flags value 0 changes the volume
            // without showing any volume UI.
            display.savedVolume = display.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (display.dayTime) {
                display.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, editor.getInt(
                        "7_dayVolume",
                        display.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    ), 0
                )
            } else {
                display.audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, editor.getInt(
                        "7_nightVolume",
                        display.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    ), 0
                )
            }

            // Say the time
            val calendar =
                Calendar.getInstance()
            // In 24-hour format the text is the hour and the padded minute, so 09:05 is spoken as
            // "9 05".
            val stringBuilder = StringBuilder()
            // Either use 24 hour format or convert the format to 12 hours.
            if (DateFormat.is24HourFormat(NorroNiaApplication.getInstance()
                )
            ) {
                stringBuilder.append(calendar.get(Calendar.HOUR_OF_DAY).toString() + " ")
                    .append(
                        display.numberFormat
                            .format(calendar[Calendar.MINUTE])
                    )
            } else {
                // Calendar.HOUR runs from 0 to 11, so 0 is spoken as 12. For example, 00:07 gives
                // "12 07 A M", 12:30 gives "12 30 P M" and 13:05 gives "1 05 P M".
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                    if (calendar.get(Calendar.HOUR) == 0) stringBuilder.append("12 ").append(
                        display.numberFormat
                            .format(calendar[Calendar.MINUTE])
                    )
                        .append(" P M") else stringBuilder.append(calendar.get(Calendar.HOUR).toString() + " ")
                        .append(
                            display.numberFormat
                                .format(calendar[Calendar.MINUTE])
                        )
                        .append(" P M")
                } else {
                    if (calendar.get(Calendar.HOUR) == 0) stringBuilder.append("12 ").append(
                        display.numberFormat
                            .format(calendar[Calendar.MINUTE])
                    )
                        .append(" A M") else stringBuilder.append(calendar.get(Calendar.HOUR).toString() + " ")
                        .append(
                            display.numberFormat
                                .format(calendar[Calendar.MINUTE])
                        )
                        .append(" A M")
                }
            }
            // Nothing is spoken when the engine could not be created.
            if (display.textToSpeech != null) display.textToSpeech!!.speak(
                stringBuilder.toString(), TextToSpeech.QUEUE_FLUSH, display.ttsParams
            )
        }
    }
}
