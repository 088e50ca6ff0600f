/*
 * Lets the user create, edit, preview or delete a single alarm or reminder, and keeps every choice
 * in fields of the fragment until one save writes them into an Alarm. onCreateView binds and tints
 * the views and reads the alarm id and start type from the arguments. When an id is given, it
 * loads that alarm off the main thread and copies its values into the fields and widgets. Click
 * handlers, picker dialogs and onActivityResult then change those fields, and showView and
 * hideView fade dependent cards in and out. Saving passes saveAlarm's permission chain before
 * buildAndSaveAlarm inserts, updates or creates the alarm. Math problem count, difficulty, custom
 * volume and the volume level go straight to the shared preferences rather than into the alarm.
 */
package com.app.norronia.fragment

import actions.SnackbarActionListener
import alarm.AlarmHandler
import alarm.DifficultyMapper
import alarm.ClearTimerCallable
import alarm.UpdateAlarmTask
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.pelvera.ledclock.R
import com.app.norronia.NorroNiaApplication
import com.app.norronia.activity.AlarmActivity
import com.app.norronia.activity.AlertActivity
import com.app.norronia.activity.LocalSoundPickerActivity
import com.app.norronia.activity.MusicPickerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.zipoapps.premiumhelper.PremiumHelper
import com.app.norronia.utils.PermissionManager
import listeners.DateRemovedSnackbarCallback
import listeners.HideViewAnimatorListener
import com.app.norronia.model.Alarm
import com.app.norronia.preference.PreferencesHelper
import com.app.norronia.utils.ColourUtils
import com.app.norronia.utils.StringUtils
import permissions.PermissionUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import java.util.concurrent.Callable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment is the listener for its own time picker, its own date picker and both seek bars, so
 * onTimeSet, onDateSet and the SeekBar callbacks all land here, and the seek bar callbacks tell
 * the two bars apart by view id.
 */
class AlarmDetailsFragment : Fragment(), TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, SeekBar.OnSeekBarChangeListener {
    lateinit var rootView: View
    lateinit var alarmRepository: AlarmHandler
    lateinit var unbinder: Unbinder
    lateinit var timeFormat: DateFormat
    lateinit var calendar: Calendar
    lateinit var colorHelper: PreferencesHelper
    /**
     * themeColor is the day colour from ColourUtils, and cardColor is that colour with alpha 210
     * of 255; both are set in onCreateView. cardColor is also the "off" background of the repeat
     * buttons in updateRepeatButton.
     */
    var themeColor = 0
    var cardColor = 0
    /**
     * Replaced on each showTimePicker call and kept here so that onDestroy can dismiss whichever
     * dialog is current.
     */
    var timePickerDialog: TimePickerDialog? = null

    @BindView(R.id.dailyRepeatSection)
    lateinit var dailyRepeatSection: LinearLayout

    @BindView(R.id.longRepeatSection)
    lateinit var longRepeatSection: LinearLayout

    @BindView(R.id.add_repeat_section)
    lateinit var addRepeatSection: CardView

    @BindView(R.id.mondayButton)
    lateinit var mondayButton: Button

    @BindView(R.id.tuesdayButton)
    lateinit var tuesdayButton: Button

    @BindView(R.id.wednesdayButton)
    lateinit var wednesdayButton: Button

    @BindView(R.id.thursdayButton)
    lateinit var thursdayButton: Button

    @BindView(R.id.fridayButton)
    lateinit var fridayButton: Button

    @BindView(R.id.saturdayButton)
    lateinit var saturdayButton: Button

    @BindView(R.id.sundayButton)
    lateinit var sundayButton: Button

    /**
     * Weekday repeat flags behind the seven day buttons. They are toggled by
     * handleRepeatButtonClick and filled from a loaded alarm, and they are reconciled with
     * monthlyRepeat and yearlyRepeat only in buildAndSaveAlarm.
     */
    var mondayRepeat: Boolean = false
    var tuesdayRepeat: Boolean = false
    var wednesdayRepeat: Boolean = false
    var thursdayRepeat: Boolean = false
    var fridayRepeat: Boolean = false
    var saturdayRepeat: Boolean = false
    var sundayRepeat: Boolean = false
    /**
     * handleRepeatButtonClick never leaves both of these true at once: turning one on turns the
     * other off, and turning one off leaves the other as it is.
     */
    var monthlyRepeat: Boolean = false
    var yearlyRepeat: Boolean = false
    /**
     * Starts from the snooze_delay preference (default 9). It is replaced by the loaded alarm's
     * value when that value is 3 or more, changed by the plus and minus buttons, and saved as the
     * alarm's snoozeTime.
     */
    var snoozeMinutes = 0
    /**
     * Null until a label comes from the loaded alarm, the label dialog's listener or request code
     * 4. buildAndSaveAlarm copies it only when it is non-null, so an edited alarm otherwise keeps
     * its stored label.
     */
    @JvmField var label: String? = null

    @BindView(R.id.mathProblemCount)
    lateinit var mathProblemCount: TextView

    @BindView(R.id.snoozeTime)
    lateinit var snoozeTime: TextView

    @BindView(R.id.ringtoneTextView)
    lateinit var ringtoneTextView: TextView

    @BindView(R.id.snoozeEnabledSwitch)
    lateinit var snoozeEnabledSwitch: SwitchCompat

    @BindView(R.id.holdDismissEnabledSwitch)
    lateinit var holdDismissEnabledSwitch: SwitchCompat

    @BindView(R.id.shakeSnoozeHolder)
    lateinit var shakeSnoozeHolder: CardView

    @BindView(R.id.holdToDismissHolder)
    lateinit var holdToDismissHolder: CardView

    @BindView(R.id.shakeSnoozeEnabledSwitch)
    lateinit var shakeSnoozeEnabledSwitch: SwitchCompat

    @BindView(R.id.snoozeTimeHolder)
    lateinit var snoozeTimeHolder: CardView

    @BindView(R.id.plusButton)
    lateinit var plusButton: Button

    @BindView(R.id.minusButton)
    lateinit var minusButton: Button

    @BindView(R.id.vibrationEnabledSwitch)
    lateinit var vibrationEnabledSwitch: SwitchCompat

    @BindView(R.id.alarmVolumeSeekBar)
    lateinit var alarmVolumeSeekBar: AppCompatSeekBar

    @BindView(R.id.alarmVolumeSwitch)
    lateinit var alarmVolumeSwitch: SwitchCompat

    @BindView(R.id.alarmVolumeHolder)
    lateinit var alarmVolumeHolder: CardView

    @BindView(R.id.increaseVolumeHolder)
    lateinit var increaseVolumeHolder: CardView

    @BindView(R.id.buttonHolder)
    lateinit var buttonHolder: LinearLayout

    @BindView(R.id.saveButton)
    lateinit var saveButton: Button

    @BindView(R.id.cancelButton)
    lateinit var cancelButton: Button

    @BindView(R.id.previewButton)
    lateinit var previewButton: Button

    @BindView(R.id.timeButton)
    @JvmField
    var timeButton: Button? = null

    @BindView(R.id.dateButton)
    lateinit var dateButton: Button

    @BindView(R.id.dateLabelTextView)
    lateinit var dateLabelTextView: TextView

    @BindView(R.id.dateHolder)
    lateinit var dateHolder: CardView

    @BindView(R.id.labelHolder)
    lateinit var labelHolder: CardView

    @BindView(R.id.ringtoneSelection)
    lateinit var ringtoneSelection: RelativeLayout

    @BindView(R.id.labelEditText)
    lateinit var labelEditText: TextView

    @BindView(R.id.ringtoneHolder)
    lateinit var ringtoneHolder: CardView

    @BindView(R.id.snoozeEnabledHolder)
    lateinit var snoozeEnabledHolder: CardView

    @BindView(R.id.mathProblemDifficulty)
    lateinit var mathProblemDifficulty: AppCompatSeekBar

    @BindView(R.id.mathplusButton)
    lateinit var mathplusButton: Button

    @BindView(R.id.mathminusButton)
    lateinit var mathminusButton: Button

    @BindView(R.id.mathProblemCountHolder)
    lateinit var mathProblemCountHolder: CardView

    @BindView(R.id.mathProblemEnabledSwitch)
    lateinit var mathProblemEnabledSwitch: SwitchCompat

    @BindView(R.id.dismissByMathProblemHolder)
    lateinit var dismissByMathProblemHolder: CardView

    @BindView(R.id.musicSelection)
    lateinit var musicSelection: RelativeLayout

    @BindView(R.id.presetSelection)
    lateinit var presetSelection: RelativeLayout

    @BindView(R.id.topHolder)
    lateinit var topHolder: CardView

    @BindView(R.id.add_repeat_label)
    lateinit var addRepeatTextView: TextView

    @BindView(R.id.mathProblemDifficultyHolder)
    lateinit var mathProblemDifficultyHolder: CardView

    @BindView(R.id.mathProblemDifficulty_label)
    lateinit var mathProblemDifficulty_label: TextView

    @BindView(R.id.silentAlarmHolder)
    lateinit var silentAlarmHolder: CardView

    @BindView(R.id.alarmSoundLabel)
    lateinit var alarmSoundLabel: TextView

    @BindView(R.id.fadeVolumeEnabledSwitch)
    lateinit var fadeVolumeEnabledSwitch: SwitchCompat

    @BindView(R.id.coordinatorLayout)
    lateinit var coordinatorLayout: CoordinatorLayout

    @BindView(R.id.monthlyButton)
    lateinit var monthlyButton: Button

    @BindView(R.id.yearlyButton)
    lateinit var yearlyButton: Button
    /**
     * Set to true as soon as onCreateView starts loading a stored alarm id. It selects the update
     * branch in buildAndSaveAlarm and makes the delete menu item cancel the alarm.
     */
    var editing = false
    lateinit var difficultyMapper: DifficultyMapper
    /**
     * Mirrors the mathProblemCount preference; the minus button keeps it at 1 or more.
     */
    var mathProblemCountValue: Int = 0

    @BindView(R.id.bottom_sheet)
    lateinit var bottomSheetView: LinearLayout
    private lateinit var layoutInflater: LayoutInflater
    /**
     * Plays the repository's default sound on the alarm stream while the volume seek bar is
     * dragged, so the user hears the chosen level. It is prepared once in onCreate and re-prepared
     * after each drag.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var audioManager: AudioManager
    @JvmField var disposable: Disposable? = null
    /**
     * -1 means there is no stored alarm. Any other value taken from the arguments starts the
     * asynchronous load in onCreateView.
     */
    var alarmId: Long = 0
    /**
     * 0 by default. The values 1, 2 and 3 select the layouts that onCreateView logs as a new
     * alarm, a repeating alarm and a reminder.
     */
    var startType = 0
    /**
     * True when the alarm is tied to a picked calendar date. It decides whether the weekday
     * section or the monthly/yearly section is shown, and it is saved as exactDate.
     */
    @JvmField var exactDateSet = false
    @JvmField var dateRemoved = false
    /**
     * While true, buildAndSaveAlarm fills a fresh Alarm marked as a preview and inserts it,
     * instead of updating or creating the real alarm.
     */
    var previewing = false
    var alarm: Alarm? = null
    /**
     * String form of the chosen sound. Null means nothing has been chosen; buildAndSaveAlarm then
     * falls back to the repository default and after that to the system default alarm uri.
     */
    var ringtoneUri: String? = null
    /**
     * The date picked in onDateSet, with the month zero-based as DatePicker gives it. All three at
     * 0 means no date has been picked, and buildAndSaveAlarm then leaves the alarm's date fields
     * alone.
     */
    var dateDay = 0
    var dateYear = 0
    var dateMonth = 0
    /**
     * The time that will be saved. It is set to 7:30 by defaultTimeText, by onTimeSet or from the
     * loaded alarm, and it is also the time the time picker opens at.
     */
    var hour = 0
    var minute = 0
    /**
     * Controls the bottom sheet of sound sources. It starts hidden with zero peek height and is
     * hidden again on every onResume.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var alarmActivity: AlarmActivity

    /**
     * Registered against the host activity in onCreateView. It supplies the storage requester used
     * by showBottomSheet and the permission request made by saveAlarm.
     */
    val permissionHelper = PermissionManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance())
        // Short locale time style, reused by formatTime for every time shown on timeButton after a
        // pick or a load.
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        colorHelper = PreferencesHelper(requireActivity())
        calendar = Calendar.getInstance()
        editing = false
        layoutInflater = LayoutInflater.from(requireActivity())
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        difficultyMapper = DifficultyMapper()
        // The preview player uses the alarm stream so it follows the same volume that
        // onProgressChanged sets. If the default sound cannot be opened or prepared here, the
        // error is only logged and the player is left without a prepared source.
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM)
        val ringtoneFile = Uri.parse(alarmRepository.defaultSound)
        try {
            mediaPlayer.setDataSource(requireActivity(), ringtoneFile)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            Log.e("AlarmDetail", e.localizedMessage ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every @BindView field below is used straight after inflation, so ButterKnife.bind has to
        // run first. The returned unbinder is released in onDestroyView.
        rootView = inflater.inflate(R.layout.layout_fragment_alarm_details, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        permissionHelper.register(requireActivity() as AppCompatActivity)
        // In the normal lifecycle onCreate has already set the repository; this only assigns it
        // when it is not yet initialized.
        if (!::alarmRepository.isInitialized) {
            alarmRepository = AlarmHandler.getInstance(NorroNiaApplication.getInstance())
        }
        themeColor = ColourUtils.getDayColour(colorHelper, requireActivity())
        // Example: themeColor 0xFF2196F3 gives cardColor 0xD22196F3, because 210 is 0xD2, so the
        // cards stay about 82% opaque over the background.
        cardColor = ColorUtils.setAlphaComponent(themeColor, 210)
        topHolder.setCardBackgroundColor(cardColor)
        mathProblemCountHolder.setCardBackgroundColor(cardColor)
        mathProblemDifficultyHolder.setCardBackgroundColor(cardColor)
        alarmVolumeHolder.setCardBackgroundColor(cardColor)
        // Both seek bar tracks are tinted white over their drawable with SRC_ATOP, whatever the
        // theme colour is.
        alarmVolumeSeekBar.progressDrawable.setColorFilter(ContextCompat.getColor(
            requireActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP)
        mathProblemDifficulty.progressDrawable.setColorFilter(ContextCompat.getColor(
            requireActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP)
        snoozeTimeHolder.setCardBackgroundColor(cardColor)
        ringtoneHolder.setCardBackgroundColor(cardColor)
        holdToDismissHolder.setCardBackgroundColor(cardColor)
        snoozeEnabledHolder.setCardBackgroundColor(cardColor)
        shakeSnoozeHolder.setCardBackgroundColor(cardColor)
        increaseVolumeHolder.setCardBackgroundColor(cardColor)
        buttonHolder.setBackgroundColor(themeColor)
        dismissByMathProblemHolder.setCardBackgroundColor(cardColor)
        silentAlarmHolder.setCardBackgroundColor(cardColor)
        labelHolder.setCardBackgroundColor(cardColor)
        dateHolder.setCardBackgroundColor(cardColor)
        addRepeatSection.setCardBackgroundColor(cardColor)
        mondayButton.setBackgroundColor(cardColor)
        tuesdayButton.setBackgroundColor(cardColor)
        wednesdayButton.setBackgroundColor(cardColor)
        thursdayButton.setBackgroundColor(cardColor)
        fridayButton.setBackgroundColor(cardColor)
        saturdayButton.setBackgroundColor(cardColor)
        sundayButton.setBackgroundColor(cardColor)
        monthlyButton.setBackgroundColor(cardColor)
        yearlyButton.setBackgroundColor(cardColor)
        setHasOptionsMenu(true)

        // Hideable with zero peek height and hidden state together keep the sheet fully off screen
        // until showBottomSheet expands it.
        sheetBehavior = BottomSheetBehavior.from(bottomSheetView)
        sheetBehavior.setHideable(true)
        sheetBehavior.setPeekHeight(0)
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

        // Index 0 is Monday and 6 is Sunday, matching the order of the buttons.
        mondayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 0))
        tuesdayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 1))
        wednesdayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 2))
        thursdayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 3))
        fridayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 4))
        saturdayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 5))
        sundayButton.setText(StringUtils.getFirstLetterOfDay(requireActivity(), 6))
        val arguments = arguments
        // These defaults mean that missing argument keys give a new, unsaved alarm with the
        // default layout.
        alarmId = -1
        startType = 0
        // The snooze and math widgets are filled from preferences first. For a stored alarm,
        // onSuccess later overwrites snooze with the alarm's own value.
        snoozeMinutes =
            alarmRepository.preferences.getInt("snooze_delay", 9)
        snoozeTime.text = snoozeMinutes.toString()
        mathProblemCountValue = alarmRepository.preferences.getInt("mathProblemCount", 1)
        mathProblemCount.text = mathProblemCountValue.toString()
        // The difficulty bar and its label both come from the mathDiff preference through
        // DifficultyMapper.mapLevel. The !! requires getDifficulty to return a value for that
        // mapped level.
        mathProblemDifficulty.setProgress(DifficultyMapper.mapLevel(alarmRepository.preferences.getInt("mathDiff", 1)))
        mathProblemDifficulty_label.text =
            difficultyMapper.getDifficulty(DifficultyMapper.mapLevel(alarmRepository.preferences.getInt("mathDiff", 1)))!!.label
        if (arguments != null) {
            if (arguments.containsKey("alarmId")) {
                alarmId = arguments.getLong("alarmId")
            }
            if (arguments.containsKey("startType")) {
                startType = arguments.getInt("startType")
            }
        }
        // defaultTimeText runs before showTimePicker because it sets hour and minute to 7 and 30,
        // and the picker opens at those values.
        if (startType == 1) {
            NorroNiaApplication.log("Adjusting view for new alarm")
            timeButton!!.text = defaultTimeText()
            addRepeatSection.visibility = View.VISIBLE
            showTimePicker()
            mathProblemCountHolder.visibility = View.GONE
            mathProblemDifficultyHolder.visibility = View.GONE
        } else if (startType == 2) {
            NorroNiaApplication.log("Adjusting view for repeating alarm")
            timeButton!!.text = defaultTimeText()
            addRepeatSection.visibility = View.GONE
            showTimePicker()
            mathProblemCountHolder.visibility = View.GONE
            mathProblemDifficultyHolder.visibility = View.GONE
        } else if (startType == 3) {
            NorroNiaApplication.log("Adjusting view for reminder")
            alarmActivity.title = getString(R.string.title_reminder)
            timeButton!!.text = defaultTimeText()
            dateHolder.visibility = View.GONE
            previewButton.visibility = View.GONE
            labelEditText.hint = getString(R.string.alarmlabel_reminder_hint)
            dismissByMathProblemHolder.visibility = View.GONE
            mathProblemCountHolder.visibility = View.GONE
            mathProblemDifficultyHolder.visibility = View.GONE
            alarmSoundLabel.setText(R.string.alarm_tone)
            showDateDialog()
        }
        // Loads the alarm through AlarmHandler.runAsync and fills fields and widgets in onSuccess.
        // editing is set right after subscribing, without waiting for the result.
        if (alarmId != -1L) {
            AlarmHandler.runAsync { alarmRepository.getAlarm(alarmId) }.subscribe(object :
                SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Log.e("AlarmDetail", e.localizedMessage ?: "")
                }

                override fun onSuccess(result: Any) {
                    val alarm = result as Alarm
                    // The loaded object is kept for buildAndSaveAlarm, the delete menu item and
                    // showDateDialog.
                    this@AlarmDetailsFragment.alarm = alarm
                    hour = alarm.hourOfDay
                    minute = alarm.minute
                    mondayRepeat = alarm.monday
                    tuesdayRepeat = alarm.tuesday
                    wednesdayRepeat = alarm.wednesday
                    thursdayRepeat = alarm.thursday
                    fridayRepeat = alarm.friday
                    saturdayRepeat = alarm.saturday
                    sundayRepeat = alarm.sunday
                    monthlyRepeat = alarm.monthly
                    yearlyRepeat = alarm.yearly
                    // Each button's background is refreshed from the copied flags. If both monthly
                    // and yearly are stored as true, the yearly call runs last and paints the
                    // monthly button with cardColor.
                    updateRepeatButton(R.id.mondayButton, mondayRepeat)
                    updateRepeatButton(R.id.tuesdayButton, tuesdayRepeat)
                    updateRepeatButton(R.id.wednesdayButton, wednesdayRepeat)
                    updateRepeatButton(R.id.thursdayButton, thursdayRepeat)
                    updateRepeatButton(R.id.fridayButton, fridayRepeat)
                    updateRepeatButton(R.id.saturdayButton, saturdayRepeat)
                    updateRepeatButton(R.id.sundayButton, sundayRepeat)
                    updateRepeatButton(R.id.monthlyButton, monthlyRepeat)
                    updateRepeatButton(R.id.yearlyButton, yearlyRepeat)
                    timeButton!!.text = formatTime(alarm.hourOfDay, alarm.minute)
                    // Only a non-empty stored sound uri replaces ringtoneUri. Its display title is
                    // looked up with RingtoneManager and handed to RingtoneNameObserver.
                    val uri = alarm.soundUri
                    if (uri != null && !uri.isEmpty()) {
                        ringtoneUri = uri
                        val stream = Uri.parse(uri)
                        val ringtone = Callable { RingtoneManager.getRingtone(requireActivity(), stream).getTitle(requireActivity()) }
                        val source: Observable<String> = Observable.fromCallable(ringtone)
                        source.subscribeOn(Schedulers.io())
                        source.observeOn(AndroidSchedulers.mainThread())
                        source.subscribe(RingtoneNameObserver(this@AlarmDetailsFragment))
                    }
                    // Exact-date alarms show the long repeat section and the formatted date on
                    // dateButton. The pattern gives the weekday name, month name, day, two spaces,
                    // an apostrophe and a two-digit year. Other alarms show the weekday buttons
                    // and hide dateButton.
                    exactDateSet = alarm.exactDate
                    dailyRepeatSection.visibility = if (exactDateSet) View.GONE else View.VISIBLE
                    longRepeatSection.visibility = if (exactDateSet) View.VISIBLE else View.GONE
                    if (exactDateSet) {
                        dateButton.text = if (exactDateSet) {
                            val date = Date(alarm.alarmDateTime)
                            val fmt =
                                SimpleDateFormat("EEEE, MMMM d  ''yy", Locale.getDefault())
                            fmt.format(date)
                        } else {
                            getString(R.string.datepicker_nodate)
                        }
                    }
                    dateButton.visibility = if (exactDateSet) View.VISIBLE else View.GONE
                    // A non-empty label fills the label field and the activity title; an empty or
                    // null label leaves both unchanged.
                    val label = alarm.label
                    if (label != null && !label.isEmpty()) {
                        this@AlarmDetailsFragment.label = label
                        labelEditText.text = label
                        alarmActivity.title = label
                    }
                    // The visibility rules: the snooze details show only when snooze is on and
                    // math problems are off; vibration-only hides the ringtone, volume and
                    // volume-increase cards; math problems hide snooze and hold-to-dismiss and
                    // show the count and difficulty cards.
                    shakeSnoozeHolder.visibility = if (alarm.snoozeEnabled && !alarm.mathProblemEnabled) View.VISIBLE else View.GONE
                    snoozeTimeHolder.visibility = if (alarm.snoozeEnabled && !alarm.mathProblemEnabled) View.VISIBLE else View.GONE
                    increaseVolumeHolder.visibility =
                        if (alarm.vibrationEnabled) View.GONE else View.VISIBLE
                    snoozeEnabledHolder.visibility =
                        if (alarm.mathProblemEnabled) View.GONE else View.VISIBLE
                    holdToDismissHolder.visibility =
                        if (alarm.mathProblemEnabled) View.GONE else View.VISIBLE
                    ringtoneHolder.visibility = if (alarm.vibrationEnabled) View.GONE else View.VISIBLE
                    alarmVolumeHolder.visibility = if (alarm.vibrationEnabled) View.GONE else View.VISIBLE
                    mathProblemCountHolder.visibility =
                        if (alarm.mathProblemEnabled) View.VISIBLE else View.GONE
                    mathProblemDifficultyHolder.visibility =
                        if (alarm.mathProblemEnabled) View.VISIBLE else View.GONE
                    vibrationEnabledSwitch.isChecked = alarm.vibrationEnabled
                    mathProblemEnabledSwitch.isChecked = alarm.mathProblemEnabled
                    snoozeEnabledSwitch.isChecked = alarm.snoozeEnabled
                    shakeSnoozeEnabledSwitch.isChecked = alarm.shakeToSnooze
                    fadeVolumeEnabledSwitch.isChecked = alarm.autoIncreaseVolume
                    holdDismissEnabledSwitch.isChecked = alarm.holdToDismiss
                    // Custom volume is a global preference, not a property of the alarm, so every
                    // alarm opened here shows the same switch state and level.
                    alarmVolumeSwitch.isChecked =
                        alarmRepository.preferences.getBoolean("cVolume", false)
                    alarmVolumeSeekBar.visibility =
                        if (alarmRepository.preferences
                                .getBoolean("cVolume", false)
                        ) View.VISIBLE else View.GONE
                    // The bar's range is the device's alarm stream maximum. Its progress comes
                    // from the volume preference and falls back to the current alarm stream
                    // volume.
                    alarmVolumeSeekBar.max =
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
                    val volumeManager = alarmRepository.context
                        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    alarmVolumeSeekBar.setProgress(alarmRepository.preferences.getInt("volume",
                        volumeManager.getStreamVolume(AudioManager.STREAM_ALARM)))
                    // Example: a stored snoozeTime of 0 is below 3, so it is replaced by the
                    // snooze_delay preference, or 9 when that preference is unset.
                    snoozeMinutes = alarm.snoozeTime
                    if (snoozeMinutes < 3) {
                        snoozeMinutes = alarmRepository.preferences.getInt("snooze_delay", 9)
                    }
                    snoozeTime.text = snoozeMinutes.toString()
                    // The math problem count is read again from preferences, not from the alarm.
                    mathProblemCountValue =
                        alarmRepository.preferences.getInt("mathProblemCount", 1)
                    mathProblemCount.text = mathProblemCountValue.toString()
                }
            })
            editing = true
        }
        val mainActivity = requireActivity()
        // Keyboard visibility changes in the host activity are reported to ButtonHolderHelper.
        val listener: ButtonHolderHelper = ButtonHolderHelper(this)
        if (mainActivity == null) {
            throw NullPointerException("Parameter:activity must not be null")
        }
        KeyboardVisibilityEvent.setEventListener(mainActivity, listener)
        labelEditText.setOnEditorActionListener(LabelEditorActionListener(this))
        labelEditText.setOnClickListener(LabelClickListener(this))
        // Both seek bars share this fragment as their listener, and onProgressChanged tells them
        // apart by view id.
        alarmVolumeSeekBar.setOnSeekBarChangeListener(this)
        mathProblemDifficulty.setOnSeekBarChangeListener(this)
        return rootView
    }

    /**
     * Formats 7:30 in the locale's short time style, for example "7:30 AM" or "07:30". As a side
     * effect it sets hour and minute to 7 and 30, so the shown text, the picker's starting time
     * and the saved time agree.
     */
    fun defaultTimeText(): String {
        val localeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val currentTime = Calendar.getInstance()
        currentTime[Calendar.HOUR_OF_DAY] = 7
        currentTime[Calendar.MINUTE] = 30
        currentTime[Calendar.SECOND] = 0
        this.hour = 7
        this.minute = 30
        return localeFormat.format(currentTime.time)
    }

    /**
     * Writes hour and minute into the shared calendar field and formats it with timeFormat. The
     * calendar's date part is left as it is, which the time-only format does not show. Example: 18
     * and 5 give "6:05 PM" in a 12-hour English locale.
     */
    fun formatTime(hour: Int, minute: Int): String {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        return timeFormat.format(calendar.time)
    }

    /**
     * Hides the sheet again every time the fragment resumes, for example after returning from one
     * of the sound picker activities.
     */
    override fun onResume() {
        super.onResume()
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    @OnClick(R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton, R.id.thursdayButton, R.id.fridayButton, R.id.saturdayButton, R.id.sundayButton, R.id.monthlyButton, R.id.yearlyButton)
    fun handleRepeatButtonClick(button: Button) {
        var isEnabled = false
        when (button.id) {
            R.id.mondayButton -> {
                isEnabled = !mondayRepeat
                mondayRepeat = !mondayRepeat
            }
            R.id.tuesdayButton -> {
                isEnabled = !tuesdayRepeat
                tuesdayRepeat = !tuesdayRepeat
            }
            R.id.wednesdayButton -> {
                isEnabled = !wednesdayRepeat
                wednesdayRepeat = !wednesdayRepeat
            }
            R.id.thursdayButton -> {
                isEnabled = !thursdayRepeat
                thursdayRepeat = !thursdayRepeat
            }
            R.id.fridayButton -> {
                isEnabled = !fridayRepeat
                fridayRepeat = !fridayRepeat
            }
            R.id.saturdayButton -> {
                isEnabled = !saturdayRepeat
                saturdayRepeat = !saturdayRepeat
            }
            R.id.sundayButton -> {
                isEnabled = !sundayRepeat
                sundayRepeat = !sundayRepeat
            }
            R.id.monthlyButton -> {
                isEnabled = !monthlyRepeat
                monthlyRepeat = !monthlyRepeat
                if (monthlyRepeat) {
                    yearlyRepeat = false
                }
            }
            R.id.yearlyButton -> {
                isEnabled = !yearlyRepeat
                yearlyRepeat = !yearlyRepeat
                if (yearlyRepeat) {
                    monthlyRepeat = false
                }
            }
        }
        updateRepeatButton(button.id, isEnabled)
    }

    @OnClick(R.id.add_repeat_section)
    fun handleAddRepeatClick() {
        addRepeatSection.visibility = View.GONE
    }

    @OnClick(R.id.ringtoneHolder)
    fun showBottomSheet() {
        val context = requireContext()
        val helper = permissionHelper
        val hasAudioAccess = if (Build.VERSION.SDK_INT >= 33) {
            PermissionUtils.hasPermission(context, "android.permission.READ_MEDIA_AUDIO")
        } else {
            PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
        }
        if (!hasAudioAccess) {
            val requester = helper.storageRequester
            if (requester != null) {
                helper.storageCallback = null
                requester.request()
            }
            return
        }
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    @OnClick(R.id.timeButton)
    fun showTimePicker() {
        NorroNiaApplication.log("Showing Time Picker.")
        timePickerDialog = TimePickerDialog(
            requireActivity(),
            this,
            hour,
            minute,
            android.text.format.DateFormat.is24HourFormat(requireActivity()))
        timePickerDialog!!.setTitle("")
        timePickerDialog!!.show()
    }

    @OnClick(R.id.saveButton)
    fun saveAlarm() {
        if (!PermissionManager.hasPermission(requireContext())) {
            permissionHelper.requestPermission(null)
        } else if (PermissionManager.isDndAccessNeeded(requireContext())) {
            PermissionManager.requestDndAccess(requireContext())
        } else if (!Settings.canDrawOverlays(
                requireContext())) {
            PermissionManager.requestOverlayPermission(requireContext()) { isPermissionRequired: Boolean ->
                if (!isPermissionRequired) {
                    saveAlarm()
                }
            }
        } else {
            buildAndSaveAlarm()
        }
    }

    @OnClick(R.id.previewButton)
    fun previewAlarmClicked() {
        // previewing is set before the permission chain and cleared once the chain returns, so
        // a later save is never treated as a preview.
        previewing = true
        saveAlarm()
        previewing = false
    }

    @OnClick(R.id.snoozeEnabledSwitch)
    fun snoozeEnabledSwitched(switchCompat: SwitchCompat) {
        if (switchCompat.isChecked) {
            showView(shakeSnoozeHolder)
            showView(snoozeTimeHolder)
        } else {
            hideView(shakeSnoozeHolder)
            hideView(snoozeTimeHolder)
        }
    }

    @OnClick(R.id.vibrationEnabledSwitch)
    fun vibrationEnabledSwitched(switchCompat: SwitchCompat) {
        if (switchCompat.isChecked) {
            hideView(ringtoneHolder)
            hideView(increaseVolumeHolder)
            hideView(alarmVolumeHolder)
        } else {
            showView(ringtoneHolder)
            showView(increaseVolumeHolder)
            showView(alarmVolumeHolder)
        }
    }

    @OnClick(R.id.mathProblemEnabledSwitch)
    fun mathProblemEnabledSwitched(switchCompat: SwitchCompat) {
        if (switchCompat.isChecked) {
            hideView(snoozeEnabledHolder)
            hideView(shakeSnoozeHolder)
            hideView(holdToDismissHolder)
            hideView(snoozeTimeHolder)
            showView(mathProblemCountHolder)
            showView(mathProblemDifficultyHolder)
        } else {
            showView(snoozeEnabledHolder)
            showView(shakeSnoozeHolder)
            showView(holdToDismissHolder)
            showView(snoozeTimeHolder)
            hideView(mathProblemCountHolder)
            hideView(mathProblemDifficultyHolder)
        }
    }

    @OnClick(R.id.mathplusButton)
    fun mathplusButtonClicked() {
        mathProblemCountValue++
        alarmRepository.preferences.edit().putInt("mathProblemCount", mathProblemCountValue)
            .apply()
        mathProblemCount.text = mathProblemCountValue.toString()
    }

    @OnClick(R.id.mathminusButton)
    fun mathminusButtonClicked() {
        mathProblemCountValue--
        if (mathProblemCountValue == 0) {
            mathProblemCountValue = 1
        }
        alarmRepository.preferences.edit().putInt("mathProblemCount", mathProblemCountValue)
            .apply()
        mathProblemCount.text = mathProblemCountValue.toString()
    }

    @OnClick(R.id.plusButton)
    fun plusButtonClicked() {
        snoozeMinutes++
        snoozeTime.text = snoozeMinutes.toString()
    }

    @OnClick(R.id.minusButton)
    fun minusButtonClicked() {
        snoozeMinutes--
        if (snoozeMinutes == 2) {
            snoozeMinutes = 3
        }
        snoozeTime.text = snoozeMinutes.toString()
    }

    @OnClick(R.id.cancelButton)
    fun cancel() {
        requireActivity().onBackPressed()
    }

    @OnClick(R.id.alarmVolumeSwitch)
    fun customAlarmVolumeSwitched(switchCompat: SwitchCompat) {
        alarmRepository.preferences.edit()
            .putBoolean("cVolume", switchCompat.isChecked).apply()
        alarmVolumeSeekBar.visibility = if (switchCompat.isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @OnClick(R.id.musicSelection)
    fun showMusicSelectionActivity() {
        startActivityForResult(Intent(requireActivity(), MusicPickerActivity::class.java), 3)
    }

    @OnClick(R.id.presetSelection)
    fun showPresetSelectionDialog() {
        startActivityForResult(Intent(requireActivity(), LocalSoundPickerActivity::class.java), 5)
    }

    @OnClick(R.id.ringtoneSelection)
    fun showRingtoneSelectionDialog() {
        val intent = Intent()
        intent.action = RingtoneManager.ACTION_RINGTONE_PICKER
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL)
        if (ringtoneUri == null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
        } else {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                Uri.parse(ringtoneUri))
        }
        startActivityForResult(intent, 0)
    }

    @OnClick(R.id.labelHolder)
    fun showLabelDialog() {
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        val labelEditor: View = layoutInflater.inflate(R.layout.dialog_edittext, null, false)
        val editText = labelEditor.findViewById<EditText>(R.id.editText)!!
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.requestFocus()
        val imeManager = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        editText.setText(labelEditText.text.toString())
        editText.setSelection(editText.length())
        alertBuilder.setView(labelEditor)
        alertBuilder.setPositiveButton(R.string.save, TitleDialogClickListener(this, editText, imeManager, labelEditor))
        alertBuilder.setNegativeButton(R.string.cancel,
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                imeManager.hideSoftInputFromWindow(labelEditor.windowToken, 0)
            })
        alertBuilder.create().show()
    }

    @OnClick(R.id.dateHolder)
    fun showDateDialog() {
        val calendar1 = Calendar.getInstance()
        // minDate lies one second before now, which keeps today itself selectable: a minDate of
        // exactly now could fall after the picker's check of the current day.
        val minDate = calendar1.timeInMillis - 1000
        val alarm = this.alarm
        if (alarm != null) {
            if (alarm.alarmDateTime != 0L && alarm.exactDate) calendar1.timeInMillis = alarm.alarmDateTime
        }
        val dialog: DatePickerDialog = DatePickerDialog(
            requireActivity(),
            this,
            calendar1[Calendar.YEAR],
            calendar1[Calendar.MONTH],
            calendar1[Calendar.DAY_OF_MONTH])
        dialog.datePicker.minDate = minDate
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    @OnClick(R.id.dateLabelTextView)
    fun dateLabelClicked() {
        showDateDialog()
    }

    @OnClick(R.id.dateButton)
    fun dateSelectionPressed() {
        NorroNiaApplication.log("DateSelectionPressed")
        if (!exactDateSet) {
            NorroNiaApplication.log("exactDateNotSet")
            showDateDialog()
            return
        }
        dateRemoved = true
        exactDateSet = false
        if (dailyRepeatSection.visibility != View.VISIBLE) {
            longRepeatSection.animate()
                .alpha(0.0f)
                .setDuration(325)
                .setListener(DailyRepeatAnimatorListener(this))
        }
        val view = rootView
        val snackbar = Snackbar.make(
            view,
            view.resources.getText(R.string.date_removed_text), Snackbar.LENGTH_LONG
        )
        snackbar.setAction(R.string.undo, SnackbarActionListener(this, 2))
        val callback = DateRemovedSnackbarCallback(this)
        snackbar.addCallback(callback)
        snackbar.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns at once when data is null, which also skips super. For RESULT_OK it branches on
        // the request codes this fragment starts: 0 for the system ringtone picker, 3 and 5 for
        // the two in-app sound pickers, 4 for a label and 26 for the preview alarm screen.
        if (data == null) return
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // A null picked uri resets the sound to the default text. buildAndSaveAlarm
                    // then applies its fallback chain to the null ringtoneUri.
                    val ringtone = data.extras!!
                        .get(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    if (ringtone == null) {
                        ringtoneUri = null
                        ringtoneTextView.setText(R.string.default_alarm_text)
                    } else if (ringtone is Uri) {
                        ringtoneUri = ringtone.toString()
                        val ringtoneName =
                            Callable {
                                RingtoneManager.getRingtone(requireActivity(), ringtone).getTitle(requireActivity())
                            }
                        val source: Observable<String> = Observable.fromCallable(ringtoneName)
                        source.subscribeOn(Schedulers.io())
                        source.observeOn(AndroidSchedulers.mainThread())
                        source.subscribe(RingtoneNameObserver(this))
                    }
                }
                // The picked uri must be in data.data and the display title in the title extra. A
                // missing uri throws at data.data!! before ringtoneUri is changed, and the catch
                // shows a toast. Both paths return without calling super.
                5, 3 -> try {
                    ringtoneUri = data.data!!.toString()
                    ringtoneTextView.setText(
                        if (data.getStringExtra("title") != null) data.getStringExtra(
                            "title")!! else getString(R.string.selected_title)
                    )
                    return
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(), getString(R.string.error_select_song),
                        Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                4 -> label = data.data!!.toString()
                26 -> {
                    // -1 is used when the alarmId extra is missing, and ClearTimerCallable still
                    // runs with that value.
                    val id = data.getLongExtra("alarmId", -1)
                    AlarmHandler.runAsync(ClearTimerCallable(alarmRepository, id)).subscribe()
                    previewing = false
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores the picked time for the save and shows it formatted; the text update is skipped when
     * timeButton is null.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        this.hour = hourOfDay
        this.minute = minute
        timeButton?.text = formatTime(hourOfDay, minute)
    }

    /**
     * Stores the picked date (month zero-based) and formats it on dateButton with the same pattern
     * used when loading. The formatting calendar starts from now, so only its date fields matter.
     * It then switches to the monthly/yearly section. For a reminder (startType 3) this is the
     * step that opens the time picker after the date.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        dateYear = year
        dateMonth = month
        dateDay = day
        exactDateSet = true
        NorroNiaApplication.log("exactDateSet")
        val monthCal: Calendar = Calendar.getInstance()
        monthCal[Calendar.DAY_OF_MONTH] = day
        monthCal[Calendar.MONTH] = month
        monthCal[Calendar.YEAR] = year
        val date = Date(monthCal.timeInMillis)
        val fmt: SimpleDateFormat =
            SimpleDateFormat("EEEE, MMMM d  ''yy", Locale.getDefault())
        dateButton.text = fmt.format(date)
        dateButton.visibility = View.VISIBLE
        if (startType == 3) {
            showTimePicker()
        }
        showLongRepeatSection()
        dateHolder.visibility = View.VISIBLE
    }

    /**
     * Paints the button for buttonID with the button_border drawable when enabled, or plain
     * cardColor when not. Enabling monthly or yearly also repaints the other with cardColor,
     * matching handleRepeatButtonClick, which turns the other flag off.
     */
    fun updateRepeatButton(buttonID: Int, isEnabled: Boolean) {
        when (buttonID) {
            R.id.mondayButton -> if (isEnabled)
                mondayButton?.setBackgroundResource(R.drawable.button_border) else mondayButton?.setBackgroundColor(
                cardColor)
            R.id.tuesdayButton -> if (isEnabled)
                tuesdayButton?.setBackgroundResource(R.drawable.button_border) else tuesdayButton?.setBackgroundColor(
                cardColor)
            R.id.wednesdayButton -> if (isEnabled)
                wednesdayButton?.setBackgroundResource(R.drawable.button_border) else wednesdayButton?.setBackgroundColor(
                cardColor)
            R.id.thursdayButton -> if (isEnabled)
                thursdayButton?.setBackgroundResource(R.drawable.button_border) else thursdayButton?.setBackgroundColor(
                cardColor)
            R.id.fridayButton -> if (isEnabled)
                fridayButton?.setBackgroundResource(R.drawable.button_border) else fridayButton?.setBackgroundColor(
                cardColor)
            R.id.saturdayButton -> if (isEnabled)
                saturdayButton?.setBackgroundResource(R.drawable.button_border) else saturdayButton?.setBackgroundColor(
                cardColor)
            R.id.sundayButton -> if (isEnabled)
                sundayButton?.setBackgroundResource(R.drawable.button_border) else sundayButton?.setBackgroundColor(
                cardColor)
            R.id.monthlyButton -> {
                if (isEnabled) monthlyButton?.setBackgroundResource(R.drawable.button_border) else monthlyButton?.setBackgroundColor(
                    cardColor)
                if (isEnabled) yearlyButton?.setBackgroundColor(cardColor)
            }
            R.id.yearlyButton -> {
                if (isEnabled) yearlyButton?.setBackgroundResource(R.drawable.button_border) else yearlyButton?.setBackgroundColor(
                    cardColor)
                if (isEnabled) monthlyButton?.setBackgroundColor(cardColor)
            }
        }
    }

    /**
     * Cross-fades from the weekday buttons to the monthly/yearly section: a 325 ms fade-out, then
     * onAnimationEnd hides the daily section, makes the long section visible at alpha 0 and fades
     * it in over another 325 ms. Nothing happens when the long section is already visible, so
     * picking a date again does not restart the animation.
     */
    fun showLongRepeatSection() {
        if (longRepeatSection.visibility != View.VISIBLE) {
            dailyRepeatSection.animate()
                .alpha(0.0f)
                .setDuration(325)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        dailyRepeatSection.visibility = View.GONE
                        longRepeatSection.alpha = 0f
                        longRepeatSection.visibility = View.VISIBLE
                        longRepeatSection.animate()
                            .alpha(1.0f)
                            .setDuration(325)
                            .setListener(null)
                    }
                })
        }
    }

    fun buildAndSaveAlarm() {
        // Copies every field and switch into an Alarm and stores it in one of three ways: a
        // preview inserts a fresh alarm and opens it in AlertActivity, an edit updates the loaded
        // alarm, and otherwise a new alarm is created. The last two set RESULT_OK and finish the
        // activity on success. Errors on every path are only logged.
        val activity: AppCompatActivity = requireActivity() as AppCompatActivity
        // Before any of the three paths runs, PremiumHelper is told to skip its next app-start
        // handling and to show an interstitial on the next activity.
        val premiumHelper = PremiumHelper.getInstance()
        premiumHelper.ignoreNextAppStart()
        premiumHelper.showInterstitialAdOnNextActivity(activity)

        // An edit reuses the loaded alarm object, so the load started in onCreateView must have
        // finished. A preview always gets a new Alarm, so the stored alarm is never changed by it.
        val alarm1: Alarm = if (editing && !previewing) {
            alarm!!
        } else {
            Alarm()
        }
        alarm1.hourOfDay = hour
        alarm1.minute = minute
        // ringtoneUri falls back first to the repository default sound and, if that is also null,
        // to the system default alarm uri. The result is written back into the field as well as
        // into the alarm.
        if (ringtoneUri == null) {
            ringtoneUri = alarmRepository.defaultSound
        }
        if (label != null) {
            alarm1.label = label
        }
        if (ringtoneUri == null) {
            ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        }
        alarm1.soundUri = ringtoneUri

        // Monthly and yearly repeats exclude weekday repeats and the other way round
        if (monthlyRepeat || yearlyRepeat) {
            mondayRepeat = false
            tuesdayRepeat = false
            wednesdayRepeat = false
            thursdayRepeat = false
            fridayRepeat = false
            saturdayRepeat = false
            sundayRepeat = false
        }
        // Example: with monday and monthly both true, the block above clears monday, so this test
        // is false and monthly is saved on its own. Monthly or yearly therefore always wins over
        // weekdays.
        if(mondayRepeat || tuesdayRepeat || wednesdayRepeat || thursdayRepeat || fridayRepeat || saturdayRepeat || sundayRepeat){

            monthlyRepeat = false
            yearlyRepeat = false
        }
        alarm1.monday = mondayRepeat
        alarm1.tuesday = tuesdayRepeat
        alarm1.wednesday = wednesdayRepeat
        alarm1.thursday = thursdayRepeat
        alarm1.friday = fridayRepeat
        alarm1.saturday = saturdayRepeat
        alarm1.sunday = sundayRepeat
        alarm1.monthly = monthlyRepeat
        alarm1.yearly = yearlyRepeat
        // The switch states are read only here, at save time, and not when they are toggled.
        alarm1.snoozeEnabled = snoozeEnabledSwitch.isChecked
        alarm1.shakeToSnooze = shakeSnoozeEnabledSwitch.isChecked
        alarm1.holdToDismiss = holdDismissEnabledSwitch.isChecked
        alarm1.autoIncreaseVolume = fadeVolumeEnabledSwitch.isChecked
        alarm1.snoozeTime = snoozeMinutes
        alarm1.mathProblemEnabled = mathProblemEnabledSwitch.isChecked
        alarm1.exactDate = exactDateSet
        alarm1.vibrationEnabled = vibrationEnabledSwitch.isChecked
        // A vibration-only alarm is saved with sound turned off, and the other way round.
        alarm1.soundEnabled = !vibrationEnabledSwitch.isChecked
        alarm1.isPreview = previewing
        // The branch below is chosen from this captured value of previewing, taken when the alarm
        // is built.
        val finalize = previewing
        // The bad-weather flags are reset on every save, for edits as well as new alarms.
        alarm1.badWeatherAlarmSounded = false
        alarm1.badWeatherChecked = false
        alarm1.wakeEarlyOnBadWeather = false
        // A date from onDateSet always has a day of 1 or more, so any picked date passes this
        // test. Example: day 5 and month 0 pass because of the day alone.
        if (dateDay != 0 || dateMonth != 0 || dateYear != 0) {
            alarm1.dayOfMonth = dateDay
            alarm1.month = dateMonth
            alarm1.year = dateYear
        }
        // A preview is inserted as its own alarm and then opened in AlertActivity with request
        // code 26. onActivityResult runs ClearTimerCallable for the returned id and resets
        // previewing.
        if (finalize) {
            // insertAlarm's result arrives as Any and is cast to Long, then passed to
            // AlertActivity as alarmId. The result comes back to onActivityResult with code 26.
            AlarmHandler.runAsync { alarmRepository.insertAlarm(alarm1) }.subscribe(object: SingleObserver<Any>{
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(id: Any) {
                    val id = id as Long
                    PremiumHelper.getInstance().ignoreNextAppStart()
                    val intentCompat = Intent(requireActivity(), AlertActivity::class.java)
                    intentCompat.putExtra("alarmId", id)
                    intentCompat.putExtra("prreview", true)
                    startActivityForResult(intentCompat, 26)
                }

                override fun onError(e: Throwable) {
                    Log.e("AlarmDetail", e.localizedMessage ?: "")
                }
            })

        } else if (editing) {
            // UpdateAlarmTask writes the changed loaded alarm. On success the activity reports
            // RESULT_OK and finishes.
            AlarmHandler.runAsync(UpdateAlarmTask(alarmRepository, alarm1)).subscribe(
                object: SingleObserver<Any>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(id: Any) {
                        requireActivity().setResult(AppCompatActivity.RESULT_OK)
                        requireActivity().finish()
                    }

                    override fun onError(e: Throwable) {
                        Log.e("AlarmDetail", e.localizedMessage ?: "")
                    }

                })
        } else {
            // A brand-new alarm goes through createAlarmAsync. Its id is not used here; success
            // only sets RESULT_OK and finishes the activity.
            alarmRepository.createAlarmAsync(alarm1, object : SingleObserver<Long> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(id: Long) {
                    val id = id as Long?
                    requireActivity().setResult(AppCompatActivity.RESULT_OK)
                    requireActivity().finish()
                }

                override fun onError(e: Throwable) {
                    Log.e("AlarmDetail", e.localizedMessage ?: "")
                }
            })
        }
    }

    override fun onDestroy() {
        // Dismissing the current time picker keeps its window from staying attached to an activity
        // that is going away.
        if (timePickerDialog != null) {
            timePickerDialog?.dismiss()
        }
        AlarmHandler.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // disposable is disposed only here. unbind releases the ButterKnife bindings, so no bound
        // view may be used after this point.
        super.onDestroyView()
        if (disposable != null) disposable?.dispose()
        unbinder.unbind()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.alarm_details_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When editing, the loaded alarm is cancelled in the repository before leaving. For a new
        // alarm nothing is stored yet, so delete only leaves.
        when (item.itemId) {
            R.id.delete -> if (editing) {
                alarmRepository.cancelAlarm(alarm)
                cancel()
            } else cancel()
            R.id.editLabel -> showLabelDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Any seek bar other than the volume bar is treated as the difficulty bar. Volume changes are
     * saved to the volume preference and applied to the alarm stream at once with no UI flags.
     * fromUser is not checked, so setProgress calls made by code write through in the same way.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (seekBar.id == R.id.alarmVolumeSeekBar) {
            alarmRepository.preferences.edit()
                .putInt("volume", progress).apply()
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0)
        } else {
            // The difficulty is saved as DifficultyMapper.mapLevel of the progress. The label is
            // then read back from the preference through mapLevel again, the same way onCreateView
            // reads it.
            alarmRepository.preferences.edit()
                .putInt(
                    "mathDiff", DifficultyMapper.mapLevel(
                        seekBar.progress))
                .apply()
            mathProblemDifficulty_label.text =
                difficultyMapper.getDifficulty(DifficultyMapper.mapLevel(alarmRepository.preferences.getInt("mathDiff", 1)))!!
                    .label
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // The default sound starts playing when a drag on the volume bar begins, so level changes
        // can be heard as they are made.
        if (seekBar.id == R.id.alarmVolumeSeekBar) mediaPlayer.start()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // After stop the MediaPlayer must be prepared again before it can start, so prepareAsync
        // readies it for the next drag. Failures are only printed.
        if (seekBar.id == R.id.alarmVolumeSeekBar) {
            try {
                mediaPlayer.stop()
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked, and an empty array counts as denied. Code 1
        // retries showBottomSheet on a grant or shows a snackbar on denial, then returns without
        // calling super. Code 6 only shows a snackbar on denial.
        val permissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            1 -> {
                if (permissionGranted) {
                    showBottomSheet()
                } else {
                    val view = rootView
                    val s2 = Snackbar.make(view, view.resources.getText(R.string.storage_permission_text), Snackbar.LENGTH_LONG)
                    s2.show()
                }
                return
            }

            6 -> {
                if (!permissionGranted) {
                    val view = rootView
                    val s2 = Snackbar.make(view, view.resources.getText(R.string.location_permission_text), Snackbar.LENGTH_LONG)
                    s2.show()
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Static helpers that the switch handlers use to fade and enable or disable whole cards.
     */
    companion object {
        @JvmStatic
        fun showView(view: View?) {
            view!!.visibility = View.VISIBLE
            view.alpha = 0.2f
            view.animate().alpha(1.0f).setDuration(325).setListener(null)
            setEnabledRecursive(view, true)
        }

        @JvmStatic
        fun hideView(view: View?) {
            view!!.animate().alpha(0.2f).setDuration(325).setListener(HideViewAnimatorListener(view))
            setEnabledRecursive(view, false)
        }

        @JvmStatic
        fun setEnabledRecursive(v: View?, enabled: Boolean) {
            v!!.isEnabled = enabled
            if (v is ViewGroup) {
                val g = v
                for (i in 0 until g.childCount) setEnabledRecursive(g.getChildAt(i), enabled)
            }
        }
    }
}
