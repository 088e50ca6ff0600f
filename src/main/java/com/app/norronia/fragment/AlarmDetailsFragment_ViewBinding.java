/*
 * Wires the alarm details screen's views into an AlarmDetailsFragment and attaches its click
 * handlers. The constructor looks up each view by id under the given root, casts it to the type of
 * the matching fragment field and stores it there. For a clickable view it also keeps the View in
 * this binder's own field and installs a listener object that forwards the click to one fragment
 * method. unbind() reverses this: it nulls every fragment view field, then removes each stored
 * listener. The constructor must finish before unbind() runs, and unbind() works only once.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvera.ledclock.R;

/**
 * Implements the Unbinder contract, so a caller can release all of these bindings through one
 * unbind() call.
 */
public class AlarmDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind() clears it, so null means the
   * bindings were already released and this binder is spent.
   */
  public AlarmDetailsFragment target;

  /**
   * Each View field from here down keeps the exact view that got a click listener in the
   * constructor. This lets unbind() detach that listener even after the matching fragment field
   * has been set to null.
   */
  public View timeButtonView;

  public View ringtoneHolderView;

  public View saveButtonView;

  public View previewButtonView;

  public View cancelButtonView;

  /**
   * Each of the seven weekday buttons gets its own listener class. All of them call the same
   * handleRepeatButtonClick(Button) with the clicked view, so the fragment tells the days apart by
   * which Button instance arrives.
   */
  public View mondayButtonView;

  public View tuesdayButtonView;

  public View wednesdayButtonView;

  public View thursdayButtonView;

  public View fridayButtonView;

  public View saturdayButtonView;

  public View sundayButtonView;

  /**
   * The monthly and yearly buttons feed the same handleRepeatButtonClick path as the weekday
   * buttons.
   */
  public View monthlyButtonView;

  public View yearlyButtonView;

  public View ringtoneSelectionView;

  public View presetSelectionView;

  public View musicSelectionView;

  public View labelHolderView;

  public View dateHolderView;

  /**
   * Holds the view bound from the dateLabelTextView id. The field name differs from the id, but
   * unbind() treats it like every other holder.
   */
  public View dateLabelView;

  public View dateButtonView;

  /**
   * This switch, and the math problem, snooze and alarm volume switches held below, react to
   * clicks rather than to checked-state changes. Their handlers receive the view cast to
   * SwitchCompat.
   */
  public View vibrationEnabledSwitchView;

  public View addRepeatSectionView;

  public View mathProblemEnabledSwitchView;

  public View snoozeEnabledSwitchView;

  /**
   * The snooze plus and minus buttons, and the math plus and minus pair below, each go to their
   * own fragment method that takes no argument.
   */
  public View plusButtonView;

  public View minusButtonView;

  public View alarmVolumeSwitchView;

  public View mathplusButtonView;

  public View mathminusButtonView;

  /**
   * Binds in a fixed order by searching the layout under source. An id that is absent, or whose
   * view is of the wrong class, throws IllegalStateException with the quoted description, so a
   * layout change that drops or retypes one of these ids fails at bind time and not later as a
   * NullPointerException. Fields assigned before a failing lookup stay assigned.
   */
  public AlarmDetailsFragment_ViewBinding(AlarmDetailsFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view. The same View object is cast into the
    // fragment field, copied to this binder's holder field and given its listener, so all three
    // refer to one instance.
    View view;
    // A view without click handling is looked up and cast in one step and never stored on the
    // binder; unbind() only nulls its fragment field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.dismissByMathProblemHolder = Utils.findRequiredViewAsType(source, R.id.dismissByMathProblemHolder, "field 'dismissByMathProblemHolder'", CardView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.buttonHolder, "field 'buttonHolder'", LinearLayout.class);
    // The description names both the field and the handler method because this one view serves
    // both, so an error message points at both uses.
    view = Utils.findRequiredView(source, R.id.timeButton, "field 'timeButton' and method 'showTimePicker'");
    target.timeButton = Utils.castView(view, R.id.timeButton, "field 'timeButton'", Button.class);
    timeButtonView = view;
    // Each listener keeps a reference to target and forwards the click to one fragment method. Its
    // ButterKnife debouncing base drops any further click that arrives before the main thread has
    // finished with the current one.
    view.setOnClickListener(new TimeButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.ringtoneHolder, "field 'ringtoneHolder' and method 'showBottomSheet'");
    target.ringtoneHolder = Utils.castView(view, R.id.ringtoneHolder, "field 'ringtoneHolder'", CardView.class);
    ringtoneHolderView = view;
    view.setOnClickListener(new RingtoneHolderClickListener(target));
    target.ringtoneTextView = Utils.findRequiredViewAsType(source, R.id.ringtoneTextView, "field 'ringtoneTextView'", TextView.class);
    target.alarmSoundLabel = Utils.findRequiredViewAsType(source, R.id.alarmSoundLabel, "field 'alarmSoundLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveAlarm'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new SaveButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.previewButton, "field 'previewButton' and method 'previewAlarmClicked'");
    target.previewButton = Utils.castView(view, R.id.previewButton, "field 'previewButton'", Button.class);
    previewButtonView = view;
    view.setOnClickListener(new PreviewButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new CancelButtonClickListener(target));
    // A container for the weekday repeat controls, held on the fragment without a listener, unlike
    // the day buttons that follow.
    target.dailyRepeatSection = Utils.findRequiredViewAsType(source, R.id.dailyRepeatSection, "field 'dailyRepeatSection'", LinearLayout.class);
    // The view is cast to Button because handleRepeatButtonClick takes a Button. The listener
    // casts the clicked view to that same type again at click time.
    view = Utils.findRequiredView(source, R.id.mondayButton, "field 'mondayButton' and method 'handleRepeatButtonClick'");
    target.mondayButton = Utils.castView(view, R.id.mondayButton, "field 'mondayButton'", Button.class);
    mondayButtonView = view;
    view.setOnClickListener(new MondayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.tuesdayButton, "field 'tuesdayButton' and method 'handleRepeatButtonClick'");
    target.tuesdayButton = Utils.castView(view, R.id.tuesdayButton, "field 'tuesdayButton'", Button.class);
    tuesdayButtonView = view;
    view.setOnClickListener(new TuesdayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.wednesdayButton, "field 'wednesdayButton' and method 'handleRepeatButtonClick'");
    target.wednesdayButton = Utils.castView(view, R.id.wednesdayButton, "field 'wednesdayButton'", Button.class);
    wednesdayButtonView = view;
    view.setOnClickListener(new WednesdayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.thursdayButton, "field 'thursdayButton' and method 'handleRepeatButtonClick'");
    target.thursdayButton = Utils.castView(view, R.id.thursdayButton, "field 'thursdayButton'", Button.class);
    thursdayButtonView = view;
    view.setOnClickListener(new ThursdayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.fridayButton, "field 'fridayButton' and method 'handleRepeatButtonClick'");
    target.fridayButton = Utils.castView(view, R.id.fridayButton, "field 'fridayButton'", Button.class);
    fridayButtonView = view;
    view.setOnClickListener(new FridayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.saturdayButton, "field 'saturdayButton' and method 'handleRepeatButtonClick'");
    target.saturdayButton = Utils.castView(view, R.id.saturdayButton, "field 'saturdayButton'", Button.class);
    saturdayButtonView = view;
    view.setOnClickListener(new SaturdayRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.sundayButton, "field 'sundayButton' and method 'handleRepeatButtonClick'");
    target.sundayButton = Utils.castView(view, R.id.sundayButton, "field 'sundayButton'", Button.class);
    sundayButtonView = view;
    view.setOnClickListener(new SundayRepeatClickListener(target));
    // A second container, bound between the weekday buttons and the monthly and yearly buttons,
    // with no listener attached.
    target.longRepeatSection = Utils.findRequiredViewAsType(source, R.id.longRepeatSection, "field 'longRepeatSection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.monthlyButton, "field 'monthlyButton' and method 'handleRepeatButtonClick'");
    target.monthlyButton = Utils.castView(view, R.id.monthlyButton, "field 'monthlyButton'", Button.class);
    monthlyButtonView = view;
    view.setOnClickListener(new MonthlyRepeatClickListener(target));
    view = Utils.findRequiredView(source, R.id.yearlyButton, "field 'yearlyButton' and method 'handleRepeatButtonClick'");
    target.yearlyButton = Utils.castView(view, R.id.yearlyButton, "field 'yearlyButton'", Button.class);
    yearlyButtonView = view;
    view.setOnClickListener(new YearlyRepeatClickListener(target));
    // The bottom_sheet id maps to the bottomSheetView field, so here the field name does not
    // follow the id. Renaming the id in the layout means changing this line.
    target.bottomSheetView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheetView'", LinearLayout.class);
    // The ringtone, preset and music selection rows are cast to RelativeLayout, and each calls a
    // different fragment method.
    view = Utils.findRequiredView(source, R.id.ringtoneSelection, "field 'ringtoneSelection' and method 'showRingtoneSelectionDialog'");
    target.ringtoneSelection = Utils.castView(view, R.id.ringtoneSelection, "field 'ringtoneSelection'", RelativeLayout.class);
    ringtoneSelectionView = view;
    view.setOnClickListener(new RingtoneSelectionClickListener(target));
    view = Utils.findRequiredView(source, R.id.presetSelection, "field 'presetSelection' and method 'showPresetSelectionDialog'");
    target.presetSelection = Utils.castView(view, R.id.presetSelection, "field 'presetSelection'", RelativeLayout.class);
    presetSelectionView = view;
    view.setOnClickListener(new PresetSelectionClickListener(target));
    view = Utils.findRequiredView(source, R.id.musicSelection, "field 'musicSelection' and method 'showMusicSelectionActivity'");
    target.musicSelection = Utils.castView(view, R.id.musicSelection, "field 'musicSelection'", RelativeLayout.class);
    musicSelectionView = view;
    view.setOnClickListener(new MusicSelectionClickListener(target));
    view = Utils.findRequiredView(source, R.id.labelHolder, "field 'labelHolder' and method 'showLabelDialog'");
    target.labelHolder = Utils.castView(view, R.id.labelHolder, "field 'labelHolder'", CardView.class);
    labelHolderView = view;
    view.setOnClickListener(new LabelHolderClickListener(target));
    target.labelEditText = Utils.findRequiredViewAsType(source, R.id.labelEditText, "field 'labelEditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dateHolder, "field 'dateHolder' and method 'dateSelectionPressed'");
    target.dateHolder = Utils.castView(view, R.id.dateHolder, "field 'dateHolder'", CardView.class);
    dateHolderView = view;
    view.setOnClickListener(new DateHolderClickListener(target));
    // A tap that Android delivers to this view runs dateLabelClicked, not the dateSelectionPressed
    // handler that is attached to dateHolder.
    view = Utils.findRequiredView(source, R.id.dateLabelTextView, "field 'dateLabelTextView' and method 'dateLabelClicked'");
    target.dateLabelTextView = Utils.castView(view, R.id.dateLabelTextView, "field 'dateLabelTextView'", TextView.class);
    dateLabelView = view;
    view.setOnClickListener(new DateLabelClickListener(target));
    view = Utils.findRequiredView(source, R.id.dateButton, "field 'dateButton' and method 'showDateDialog'");
    target.dateButton = Utils.castView(view, R.id.dateButton, "field 'dateButton'", Button.class);
    dateButtonView = view;
    view.setOnClickListener(new DateButtonClickListener(target));
    // Switches get an OnClickListener and not an OnCheckedChangeListener, so the handler runs on
    // user taps but not when code calls setChecked. Because CompoundButton toggles itself before
    // it notifies the click listener, the handler already sees the new checked state.
    view = Utils.findRequiredView(source, R.id.vibrationEnabledSwitch, "field 'vibrationEnabledSwitch' and method 'vibrationEnabledSwitched'");
    target.vibrationEnabledSwitch = Utils.castView(view, R.id.vibrationEnabledSwitch, "field 'vibrationEnabledSwitch'", SwitchCompat.class);
    vibrationEnabledSwitchView = view;
    view.setOnClickListener(new VibrationSwitchClickListener(target));
    target.silentAlarmHolder = Utils.findRequiredViewAsType(source, R.id.silentAlarmHolder, "field 'silentAlarmHolder'", CardView.class);
    // The add_repeat_section and add_repeat_label ids use underscores while their fields use camel
    // case; only the id decides the lookup.
    view = Utils.findRequiredView(source, R.id.add_repeat_section, "field 'addRepeatSection' and method 'handleAddRepeatClick'");
    target.addRepeatSection = Utils.castView(view, R.id.add_repeat_section, "field 'addRepeatSection'", CardView.class);
    addRepeatSectionView = view;
    view.setOnClickListener(new AddRepeatClickListener(target));
    target.addRepeatTextView = Utils.findRequiredViewAsType(source, R.id.add_repeat_label, "field 'addRepeatTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mathProblemEnabledSwitch, "field 'mathProblemEnabledSwitch' and method 'mathProblemEnabledSwitched'");
    target.mathProblemEnabledSwitch = Utils.castView(view, R.id.mathProblemEnabledSwitch, "field 'mathProblemEnabledSwitch'", SwitchCompat.class);
    mathProblemEnabledSwitchView = view;
    view.setOnClickListener(new MathProblemSwitchClickListener(target));
    // The hold-to-dismiss and shake-snooze switches are bound without listeners, so tapping them
    // triggers no handler installed here.
    target.holdDismissEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.holdDismissEnabledSwitch, "field 'holdDismissEnabledSwitch'", SwitchCompat.class);
    target.shakeSnoozeEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.shakeSnoozeEnabledSwitch, "field 'shakeSnoozeEnabledSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.snoozeEnabledSwitch, "field 'snoozeEnabledSwitch' and method 'snoozeEnabledSwitched'");
    target.snoozeEnabledSwitch = Utils.castView(view, R.id.snoozeEnabledSwitch, "field 'snoozeEnabledSwitch'", SwitchCompat.class);
    snoozeEnabledSwitchView = view;
    view.setOnClickListener(new SnoozeSwitchClickListener(target));
    target.holdToDismissHolder = Utils.findRequiredViewAsType(source, R.id.holdToDismissHolder, "field 'holdToDismissHolder'", CardView.class);
    target.topHolder = Utils.findRequiredViewAsType(source, R.id.topHolder, "field 'topHolder'", CardView.class);
    target.shakeSnoozeHolder = Utils.findRequiredViewAsType(source, R.id.shakeSnoozeHolder, "field 'shakeSnoozeHolder'", CardView.class);
    target.snoozeEnabledHolder = Utils.findRequiredViewAsType(source, R.id.snoozeEnabledHolder, "field 'snoozeEnabledHolder'", CardView.class);
    target.increaseVolumeHolder = Utils.findRequiredViewAsType(source, R.id.increaseVolumeHolder, "field 'increaseVolumeHolder'", CardView.class);
    // Like the two switches above, fadeVolumeEnabledSwitch gets no listener from this binder.
    target.fadeVolumeEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.fadeVolumeEnabledSwitch, "field 'fadeVolumeEnabledSwitch'", SwitchCompat.class);
    target.snoozeTimeHolder = Utils.findRequiredViewAsType(source, R.id.snoozeTimeHolder, "field 'snoozeTimeHolder'", CardView.class);
    // The plus and minus handlers take no argument, so the clicked view is neither cast nor passed
    // on.
    view = Utils.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'plusButtonClicked'");
    target.plusButton = Utils.castView(view, R.id.plusButton, "field 'plusButton'", Button.class);
    plusButtonView = view;
    view.setOnClickListener(new PlusButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.minusButton, "field 'minusButton' and method 'minusButtonClicked'");
    target.minusButton = Utils.castView(view, R.id.minusButton, "field 'minusButton'", Button.class);
    minusButtonView = view;
    view.setOnClickListener(new MinusButtonClickListener(target));
    target.snoozeTime = Utils.findRequiredViewAsType(source, R.id.snoozeTime, "field 'snoozeTime'", TextView.class);
    target.alarmVolumeHolder = Utils.findRequiredViewAsType(source, R.id.alarmVolumeHolder, "field 'alarmVolumeHolder'", CardView.class);
    // customAlarmVolumeSwitched receives this switch. The seek bar bound next is only stored and
    // gets no listener here.
    view = Utils.findRequiredView(source, R.id.alarmVolumeSwitch, "field 'alarmVolumeSwitch' and method 'customAlarmVolumeSwitched'");
    target.alarmVolumeSwitch = Utils.castView(view, R.id.alarmVolumeSwitch, "field 'alarmVolumeSwitch'", SwitchCompat.class);
    alarmVolumeSwitchView = view;
    view.setOnClickListener(new AlarmVolumeSwitchClickListener(target));
    target.alarmVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.alarmVolumeSeekBar, "field 'alarmVolumeSeekBar'", AppCompatSeekBar.class);
    target.mathProblemCountHolder = Utils.findRequiredViewAsType(source, R.id.mathProblemCountHolder, "field 'mathProblemCountHolder'", CardView.class);
    target.mathProblemCount = Utils.findRequiredViewAsType(source, R.id.mathProblemCount, "field 'mathProblemCount'", TextView.class);
    // Math plus and minus form a second pair of no-argument handlers, separate from the snooze
    // plus and minus above.
    view = Utils.findRequiredView(source, R.id.mathplusButton, "field 'mathplusButton' and method 'mathplusButtonClicked'");
    target.mathplusButton = Utils.castView(view, R.id.mathplusButton, "field 'mathplusButton'", Button.class);
    mathplusButtonView = view;
    view.setOnClickListener(new MathPlusButtonClickListener(target));
    view = Utils.findRequiredView(source, R.id.mathminusButton, "field 'mathminusButton' and method 'mathminusButtonClicked'");
    target.mathminusButton = Utils.castView(view, R.id.mathminusButton, "field 'mathminusButton'", Button.class);
    mathminusButtonView = view;
    view.setOnClickListener(new MathMinusButtonClickListener(target));
    // The last three views, the difficulty holder, its AppCompatSeekBar and its label, are stored
    // without listeners.
    target.mathProblemDifficultyHolder = Utils.findRequiredViewAsType(source, R.id.mathProblemDifficultyHolder, "field 'mathProblemDifficultyHolder'", CardView.class);
    target.mathProblemDifficulty = Utils.findRequiredViewAsType(source, R.id.mathProblemDifficulty, "field 'mathProblemDifficulty'", AppCompatSeekBar.class);
    target.mathProblemDifficulty_label = Utils.findRequiredViewAsType(source, R.id.mathProblemDifficulty_label, "field 'mathProblemDifficulty_label'", TextView.class);
  }

  /**
   * Releases everything the constructor set up. A second call throws, because target has already
   * been cleared.
   */
  @Override
  public final void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // fragment.
    AlarmDetailsFragment target = this.target;
    // A repeated unbind() ends here with IllegalStateException instead of working on a null
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, which marks the binder as spent for any later call.
    this.target = null;

    // Every fragment field the constructor assigned is set back to null, dropping the fragment's
    // references to the view tree. Fragment code that reads these fields after unbind() will get
    // null.
    target.coordinatorLayout = null;
    target.dismissByMathProblemHolder = null;
    target.buttonHolder = null;
    target.timeButton = null;
    target.ringtoneHolder = null;
    target.ringtoneTextView = null;
    target.alarmSoundLabel = null;
    target.saveButton = null;
    target.previewButton = null;
    target.cancelButton = null;
    target.dailyRepeatSection = null;
    target.mondayButton = null;
    target.tuesdayButton = null;
    target.wednesdayButton = null;
    target.thursdayButton = null;
    target.fridayButton = null;
    target.saturdayButton = null;
    target.sundayButton = null;
    target.longRepeatSection = null;
    target.monthlyButton = null;
    target.yearlyButton = null;
    target.bottomSheetView = null;
    target.ringtoneSelection = null;
    target.presetSelection = null;
    target.musicSelection = null;
    target.labelHolder = null;
    target.labelEditText = null;
    target.dateHolder = null;
    target.dateLabelTextView = null;
    target.dateButton = null;
    target.vibrationEnabledSwitch = null;
    target.silentAlarmHolder = null;
    target.addRepeatSection = null;
    target.addRepeatTextView = null;
    target.mathProblemEnabledSwitch = null;
    target.holdDismissEnabledSwitch = null;
    target.shakeSnoozeEnabledSwitch = null;
    target.snoozeEnabledSwitch = null;
    target.holdToDismissHolder = null;
    target.topHolder = null;
    target.shakeSnoozeHolder = null;
    target.snoozeEnabledHolder = null;
    target.increaseVolumeHolder = null;
    target.fadeVolumeEnabledSwitch = null;
    target.snoozeTimeHolder = null;
    target.plusButton = null;
    target.minusButton = null;
    target.snoozeTime = null;
    target.alarmVolumeHolder = null;
    target.alarmVolumeSwitch = null;
    target.alarmVolumeSeekBar = null;
    target.mathProblemCountHolder = null;
    target.mathProblemCount = null;
    target.mathplusButton = null;
    target.mathminusButton = null;
    target.mathProblemDifficultyHolder = null;
    target.mathProblemDifficulty = null;
    target.mathProblemDifficulty_label = null;

    // Each clickable view loses its listener before its holder is cleared. Each listener
    // references the fragment, so removing it means the views no longer lead back to it. These
    // calls need the holder fields, which is why the fields are nulled only after use.
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    ringtoneHolderView.setOnClickListener(null);
    ringtoneHolderView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    mondayButtonView.setOnClickListener(null);
    mondayButtonView = null;
    tuesdayButtonView.setOnClickListener(null);
    tuesdayButtonView = null;
    wednesdayButtonView.setOnClickListener(null);
    wednesdayButtonView = null;
    thursdayButtonView.setOnClickListener(null);
    thursdayButtonView = null;
    fridayButtonView.setOnClickListener(null);
    fridayButtonView = null;
    saturdayButtonView.setOnClickListener(null);
    saturdayButtonView = null;
    sundayButtonView.setOnClickListener(null);
    sundayButtonView = null;
    monthlyButtonView.setOnClickListener(null);
    monthlyButtonView = null;
    yearlyButtonView.setOnClickListener(null);
    yearlyButtonView = null;
    ringtoneSelectionView.setOnClickListener(null);
    ringtoneSelectionView = null;
    presetSelectionView.setOnClickListener(null);
    presetSelectionView = null;
    musicSelectionView.setOnClickListener(null);
    musicSelectionView = null;
    labelHolderView.setOnClickListener(null);
    labelHolderView = null;
    dateHolderView.setOnClickListener(null);
    dateHolderView = null;
    dateLabelView.setOnClickListener(null);
    dateLabelView = null;
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
    vibrationEnabledSwitchView.setOnClickListener(null);
    vibrationEnabledSwitchView = null;
    addRepeatSectionView.setOnClickListener(null);
    addRepeatSectionView = null;
    mathProblemEnabledSwitchView.setOnClickListener(null);
    mathProblemEnabledSwitchView = null;
    snoozeEnabledSwitchView.setOnClickListener(null);
    snoozeEnabledSwitchView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    alarmVolumeSwitchView.setOnClickListener(null);
    alarmVolumeSwitchView = null;
    mathplusButtonView.setOnClickListener(null);
    mathplusButtonView = null;
    mathminusButtonView.setOnClickListener(null);
    mathminusButtonView = null;
  }
}
