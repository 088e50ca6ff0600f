/*
 * Binds the views of a NightClockFragment's layout to the fragment's fields and wires their click
 * handlers, and unbind later undoes both. The constructor looks up each view by resource id inside
 * the given root view. It casts the view where the field has a narrower type and stores it on the
 * fragment. For each clickable view it also keeps its own reference and installs a listener object
 * that calls back into the fragment. unbind may run only once. After it, the fragment holds none
 * of these views and none of the views holds a listener.
 */
package com.app.norronia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.view.AlarmView;
import com.app.norronia.view.ClockView;

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding and
 * listener with one unbind call.
 */
public class NightClockFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this class fills. It is set in the constructor and cleared by
     * unbind, which uses its null value to detect a second call.
     */
    public NightClockFragment target;

    /**
     * Each View field keeps a clickable view whose listener the constructor set. unbind can then
     * remove that listener after the fragment's own field for the view is already null.
     */
    public View tapSpaceView;

    public View saveStyleView;

    public View closeSettingsView;

    public View settingsButtonView;

    public View alarmsButtonView;

    public View saveColourView;

    public View saveSettingsView;

    public View cleanThemeButtonView;

    public View retroThemeButtonView;

    public View colour1View;

    public View colour2View;

    public View colour3View;

    public View colour4View;

    public View colour5View;

    public View colour6View;

    public View colour7View;

    public View colour8View;

    public View colour9View;

    public View colour10View;

    public View colour11View;

    public View colour12View;

    public View colour13View;

    public View colour14View;

    public View colour15View;

    public View colour16View;

    public View colorButtonView;

    public View styleButtonView;

    public View settingButtonView;

    public View nightLightButtonView;

    public View talkingClockSwitchView;

    public View doNotDisturbSwitchView;

    public View antiburnSwitchView;

    public View autoStartSwitchView;

    /**
     * source must contain every id looked up below. findRequiredView throws IllegalStateException
     * with the quoted description when an id is absent, and castView throws one when the view has
     * a different class. So a layout that lacks any of these views fails here. Lookups run in
     * order, so fragment fields assigned before a failing lookup stay set.
     */
    public NightClockFragment_ViewBinding(final NightClockFragment target, View source) {
        this.target = target;

        // A scratch variable reused for each view that gets both a field and a click listener.
        View view;
        // Fields typed as plain View take the lookup result directly. Only fields with a narrower
        // type go through castView.
        target.nightLight = Utils.findRequiredView(source, R.id.nightLight, "field 'nightLight'");
        // castView checks that the found view is a ClockView or an AlarmView before the
        // assignment, so the layout must declare those classes for these ids.
        target.clockView = Utils.castView(Utils.findRequiredView(source, R.id.clockView, "field 'clockView'"), R.id.clockView, "field 'clockView'", ClockView.class);
        target.alarmView = Utils.castView(Utils.findRequiredView(source, R.id.alarmView, "field 'alarmView'"), R.id.alarmView, "field 'alarmView'", AlarmView.class);
        // Clickable views follow one pattern. The view is looked up once, assigned to the fragment
        // field and kept here for unbind, and then gets a listener that calls the named fragment
        // method.
        view = Utils.findRequiredView(source, R.id.tapSpace, "field 'tapSpace' and method 'tapSpaceClicked'");
        target.tapSpace = view;
        tapSpaceView = view;
        // The listener holds the fragment in its field, so unbind must detach it. Otherwise the
        // view keeps the fragment reachable through it.
        view.setOnClickListener(new TapSpaceClickListener(target));
        // The dividers, holders and bottom sheet get no listener, so unbind only nulls their
        // fragment fields.
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
        target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
        // The layout must declare bottomSheet as a RelativeLayout and the four holders as
        // LinearLayouts, or castView throws.
        target.bottomSheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheet'"), R.id.bottomSheet, "field 'bottomSheet'", RelativeLayout.class);
        target.styleHolder = Utils.castView(Utils.findRequiredView(source, R.id.styleHolder, "field 'styleHolder'"), R.id.styleHolder, "field 'styleHolder'", LinearLayout.class);
        target.settingHolder = Utils.castView(Utils.findRequiredView(source, R.id.settingHolder, "field 'settingHolder'"), R.id.settingHolder, "field 'settingHolder'", LinearLayout.class);
        target.colourHolder = Utils.castView(Utils.findRequiredView(source, R.id.colourHolder, "field 'colourHolder'"), R.id.colourHolder, "field 'colourHolder'", LinearLayout.class);
        target.settingsHolder = Utils.castView(Utils.findRequiredView(source, R.id.settingsHolder, "field 'settingsHolder'"), R.id.settingsHolder, "field 'settingsHolder'", LinearLayout.class);
        // Description strings name both the field and the method, so the error for a missing id
        // points at both uses.
        view = Utils.findRequiredView(source, R.id.saveStyle, "field 'saveStyle' and method 'saveStyle'");
        // The cast result goes to the fragment and the uncast view is kept for unbind. Both refer
        // to the same object.
        target.saveStyle = Utils.castView(view, R.id.saveStyle, "field 'saveStyle'", Button.class);
        saveStyleView = view;
        view.setOnClickListener(new SaveStyleListener(target));
        view = Utils.findRequiredView(source, R.id.closeSettings, "field 'closeSettings' and method 'closeSettings'");
        target.closeSettings = Utils.castView(view, R.id.closeSettings, "field 'closeSettings'", Button.class);
        closeSettingsView = view;
        view.setOnClickListener(new CloseSettingsListener(target));
        // The id is settingsbutton in lower case while the field is settingsButton. It is a
        // different view from settingButton further down, which calls showSetting rather than
        // showSettings.
        view = Utils.findRequiredView(source, R.id.settingsbutton, "field 'settingsButton' and method 'showSettings'");
        target.settingsButton = Utils.castView(view, R.id.settingsbutton, "field 'settingsButton'", ImageView.class);
        settingsButtonView = view;
        view.setOnClickListener(new ShowSettingsListener(target));
        // The fragment method here is OpenAlarmsScreen, with a capital O. The id and field are
        // alarmsbutton, but the View field is alarmsButtonView.
        view = Utils.findRequiredView(source, R.id.alarmsbutton, "field 'alarmsbutton' and method 'OpenAlarmsScreen'");
        target.alarmsbutton = Utils.castView(view, R.id.alarmsbutton, "field 'alarmsbutton'", ImageView.class);
        alarmsButtonView = view;
        view.setOnClickListener(new OpenAlarmsScreenListener(target));
        view = Utils.findRequiredView(source, R.id.saveColour, "field 'saveColour' and method 'saveColour'");
        target.saveColour = Utils.castView(view, R.id.saveColour, "field 'saveColour'", Button.class);
        saveColourView = view;
        view.setOnClickListener(new SaveColourListener(target));
        // customColour is bound only as a Button. No listener is set here, and it has no View
        // field for unbind.
        target.customColour = Utils.castView(Utils.findRequiredView(source, R.id.customColour, "field 'customColour'"), R.id.customColour, "field 'customColour'", Button.class);
        // The three save buttons for style, colour and settings each call a fragment method with
        // the same name as their field.
        view = Utils.findRequiredView(source, R.id.saveSettings, "field 'saveSettings' and method 'saveSettings'");
        target.saveSettings = Utils.castView(view, R.id.saveSettings, "field 'saveSettings'", Button.class);
        saveSettingsView = view;
        view.setOnClickListener(new SaveSettingsListener(target));
        // The theme buttons use the ids theme0 and theme1, which map to the clean and retro themes
        // respectively.
        view = Utils.findRequiredView(source, R.id.theme0, "field 'cleanThemeButton' and method 'applyCleanTheme'");
        target.cleanThemeButton = Utils.castView(view, R.id.theme0, "field 'cleanThemeButton'", ImageView.class);
        cleanThemeButtonView = view;
        view.setOnClickListener(new ApplyCleanThemeListener(target));
        view = Utils.findRequiredView(source, R.id.theme1, "field 'retroThemeButton' and method 'applyRetroTheme'");
        target.retroThemeButton = Utils.castView(view, R.id.theme1, "field 'retroThemeButton'", ImageView.class);
        retroThemeButtonView = view;
        view.setOnClickListener(new ApplyRetroThemeListener(target));
        // The sixteen swatches colour1 to colour16 each get their own listener class, whose
        // doClick calls the matching applyColourN. The index in the id, the fragment field, the
        // View field and the listener agree for every swatch. Adding a swatch means adding all
        // four, plus its two lines in unbind.
        view = Utils.findRequiredView(source, R.id.colour1, "field 'colour1' and method 'applyColour1'");
        target.colour1 = view;
        colour1View = view;
        view.setOnClickListener(new ApplyColour1Listener(target));
        view = Utils.findRequiredView(source, R.id.colour2, "field 'colour2' and method 'applyColour2'");
        target.colour2 = view;
        colour2View = view;
        view.setOnClickListener(new ApplyColour2Listener(target));
        view = Utils.findRequiredView(source, R.id.colour3, "field 'colour3' and method 'applyColour3'");
        target.colour3 = view;
        colour3View = view;
        view.setOnClickListener(new ApplyColour3Listener(target));
        view = Utils.findRequiredView(source, R.id.colour4, "field 'colour4' and method 'applyColour4'");
        target.colour4 = view;
        colour4View = view;
        view.setOnClickListener(new ApplyColour4Listener(target));
        view = Utils.findRequiredView(source, R.id.colour5, "field 'colour5' and method 'applyColour5'");
        target.colour5 = view;
        colour5View = view;
        view.setOnClickListener(new ApplyColour5Listener(target));
        view = Utils.findRequiredView(source, R.id.colour6, "field 'colour6' and method 'applyColour6'");
        target.colour6 = view;
        colour6View = view;
        view.setOnClickListener(new ApplyColour6Listener(target));
        view = Utils.findRequiredView(source, R.id.colour7, "field 'colour7' and method 'applyColour7'");
        target.colour7 = view;
        colour7View = view;
        view.setOnClickListener(new ApplyColour7Listener(target));
        view = Utils.findRequiredView(source, R.id.colour8, "field 'colour8' and method 'applyColour8'");
        target.colour8 = view;
        colour8View = view;
        view.setOnClickListener(new ApplyColour8Listener(target));
        view = Utils.findRequiredView(source, R.id.colour9, "field 'colour9' and method 'applyColour9'");
        target.colour9 = view;
        colour9View = view;
        view.setOnClickListener(new ApplyColour9Listener(target));
        view = Utils.findRequiredView(source, R.id.colour10, "field 'colour10' and method 'applyColour10'");
        target.colour10 = view;
        colour10View = view;
        view.setOnClickListener(new ApplyColour10Listener(target));
        view = Utils.findRequiredView(source, R.id.colour11, "field 'colour11' and method 'applyColour11'");
        target.colour11 = view;
        colour11View = view;
        view.setOnClickListener(new ApplyColour11Listener(target));
        view = Utils.findRequiredView(source, R.id.colour12, "field 'colour12' and method 'applyColour12'");
        target.colour12 = view;
        colour12View = view;
        view.setOnClickListener(new ApplyColour12Listener(target));
        view = Utils.findRequiredView(source, R.id.colour13, "field 'colour13' and method 'applyColour13'");
        target.colour13 = view;
        colour13View = view;
        view.setOnClickListener(new ApplyColour13Listener(target));
        view = Utils.findRequiredView(source, R.id.colour14, "field 'colour14' and method 'applyColour14'");
        target.colour14 = view;
        colour14View = view;
        view.setOnClickListener(new ApplyColour14Listener(target));
        view = Utils.findRequiredView(source, R.id.colour15, "field 'colour15' and method 'applyColour15'");
        target.colour15 = view;
        colour15View = view;
        view.setOnClickListener(new ApplyColour15Listener(target));
        view = Utils.findRequiredView(source, R.id.colour16, "field 'colour16' and method 'applyColour16'");
        target.colour16 = view;
        colour16View = view;
        view.setOnClickListener(new ApplyColour16Listener(target));
        // Panel buttons: colorButton, spelled without the u in both id and field, calls
        // showColour. styleButton calls showStyle, and settingButton calls showSetting.
        view = Utils.findRequiredView(source, R.id.colorButton, "field 'colorButton' and method 'showColour'");
        target.colorButton = Utils.castView(view, R.id.colorButton, "field 'colorButton'", ImageView.class);
        colorButtonView = view;
        view.setOnClickListener(new ShowColourListener(target));
        view = Utils.findRequiredView(source, R.id.styleButton, "field 'styleButton' and method 'showStyle'");
        target.styleButton = Utils.castView(view, R.id.styleButton, "field 'styleButton'", ImageView.class);
        styleButtonView = view;
        view.setOnClickListener(new ShowStyleListener(target));
        view = Utils.findRequiredView(source, R.id.settingButton, "field 'settingButton' and method 'showSetting'");
        target.settingButton = Utils.castView(view, R.id.settingButton, "field 'settingButton'", ImageView.class);
        settingButtonView = view;
        view.setOnClickListener(new ShowSettingListener(target));
        // The id and fragment field are nightlightbutton in lower case, while the View field here
        // is nightLightButtonView.
        view = Utils.findRequiredView(source, R.id.nightlightbutton, "field 'nightlightbutton' and method 'toggleNightLight'");
        target.nightlightbutton = Utils.castView(view, R.id.nightlightbutton, "field 'nightlightbutton'", ImageView.class);
        nightLightButtonView = view;
        view.setOnClickListener(new ToggleNightLightListener(target));
        // The seek bars and the unlit-segment title are bound without listeners, so any change
        // handling for them is not set up in this class.
        target.brightness = Utils.castView(Utils.findRequiredView(source, R.id.brightness, "field 'brightness'"), R.id.brightness, "field 'brightness'", AppCompatSeekBar.class);
        target.clockBrightness = Utils.castView(Utils.findRequiredView(source, R.id.clockBrightness, "field 'clockBrightness'"), R.id.clockBrightness, "field 'clockBrightness'", AppCompatSeekBar.class);
        target.clockSize = Utils.castView(Utils.findRequiredView(source, R.id.clockSize, "field 'clockSize'"), R.id.clockSize, "field 'clockSize'", AppCompatSeekBar.class);
        target.unlitSegmentTitle = Utils.castView(Utils.findRequiredView(source, R.id.unlitSegmentTitle, "field 'unlitSegmentTitle'"), R.id.unlitSegmentTitle, "field 'unlitSegmentTitle'", TextView.class);
        target.unlitSegmentIntensity = Utils.castView(Utils.findRequiredView(source, R.id.unlitSegmentIntensity, "field 'unlitSegmentIntensity'"), R.id.unlitSegmentIntensity, "field 'unlitSegmentIntensity'", AppCompatSeekBar.class);
        // Switch views are cast to SwitchCompat fields. Their listeners cast the clicked view back
        // to SwitchCompat and hand it to the fragment method.
        view = Utils.findRequiredView(source, R.id.talkingClockSwitch, "field 'talkingClockSwitch' and method 'setTalkingClockEnabled'");
        target.talkingClockSwitch = Utils.castView(view, R.id.talkingClockSwitch, "field 'talkingClockSwitch'", SwitchCompat.class);
        talkingClockSwitchView = view;
        view.setOnClickListener(new TalkingClockSwitchListener(target));
        // The id and fragment field are spelled donotDisturbSwitch, while the View field and the
        // listener class use DoNotDisturb.
        view = Utils.findRequiredView(source, R.id.donotDisturbSwitch, "field 'donotDisturbSwitch' and method 'setDoNotDisturbEnabled'");
        target.donotDisturbSwitch = Utils.castView(view, R.id.donotDisturbSwitch, "field 'donotDisturbSwitch'", SwitchCompat.class);
        doNotDisturbSwitchView = view;
        view.setOnClickListener(new DoNotDisturbSwitchListener(target));
        // The id and field are antiburnSwitch, but the fragment method is antiBurnSwitchEnabled.
        view = Utils.findRequiredView(source, R.id.antiburnSwitch, "field 'antiburnSwitch' and method 'antiBurnSwitchEnabled'");
        target.antiburnSwitch = Utils.castView(view, R.id.antiburnSwitch, "field 'antiburnSwitch'", SwitchCompat.class);
        antiburnSwitchView = view;
        view.setOnClickListener(new AntiBurnSwitchListener(target));
        // This is the last binding. unbind's listener removal ends with this same view.
        view = Utils.findRequiredView(source, R.id.autoStartSwitch, "field 'autoStartSwitch' and method 'autoStartSwitchEnabled'");
        target.autoStartSwitch = Utils.castView(view, R.id.autoStartSwitch, "field 'autoStartSwitch'", SwitchCompat.class);
        autoStartSwitchView = view;
        view.setOnClickListener(new AutoStartSwitchListener(target));
    }

    /**
     * Call unbind at most once. A second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public final void unbind() {
        // Copying target to a local before clearing the field lets the rest of the method still
        // reach the fragment.
        NightClockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent, even if a later line throws.
        this.target = null;

        // Every fragment field set in the constructor is nulled, including those without
        // listeners, so the fragment no longer references the layout's views.
        target.nightLight = null;
        target.clockView = null;
        target.alarmView = null;
        target.tapSpace = null;
        target.divider1 = null;
        target.divider2 = null;
        target.divider3 = null;
        target.divider4 = null;
        target.bottomSheet = null;
        target.styleHolder = null;
        target.settingHolder = null;
        target.colourHolder = null;
        target.settingsHolder = null;
        target.saveStyle = null;
        target.closeSettings = null;
        target.settingsButton = null;
        target.alarmsbutton = null;
        target.saveColour = null;
        target.customColour = null;
        target.saveSettings = null;
        target.cleanThemeButton = null;
        target.retroThemeButton = null;
        target.colour1 = null;
        target.colour2 = null;
        target.colour3 = null;
        target.colour4 = null;
        target.colour5 = null;
        target.colour6 = null;
        target.colour7 = null;
        target.colour8 = null;
        target.colour9 = null;
        target.colour10 = null;
        target.colour11 = null;
        target.colour12 = null;
        target.colour13 = null;
        target.colour14 = null;
        target.colour15 = null;
        target.colour16 = null;
        target.colorButton = null;
        target.styleButton = null;
        target.settingButton = null;
        target.nightlightbutton = null;
        target.brightness = null;
        target.clockBrightness = null;
        target.clockSize = null;
        target.unlitSegmentTitle = null;
        target.unlitSegmentIntensity = null;
        target.talkingClockSwitch = null;
        target.donotDisturbSwitch = null;
        target.antiburnSwitch = null;
        target.autoStartSwitch = null;

        // Each listener, which holds the fragment, is detached, and then this binding's own view
        // reference is dropped. These lines use the View fields because the fragment fields were
        // nulled above.
        tapSpaceView.setOnClickListener(null);
        tapSpaceView = null;
        saveStyleView.setOnClickListener(null);
        saveStyleView = null;
        closeSettingsView.setOnClickListener(null);
        closeSettingsView = null;
        settingsButtonView.setOnClickListener(null);
        settingsButtonView = null;
        alarmsButtonView.setOnClickListener(null);
        alarmsButtonView = null;
        saveColourView.setOnClickListener(null);
        saveColourView = null;
        saveSettingsView.setOnClickListener(null);
        saveSettingsView = null;
        cleanThemeButtonView.setOnClickListener(null);
        cleanThemeButtonView = null;
        retroThemeButtonView.setOnClickListener(null);
        retroThemeButtonView = null;
        colour1View.setOnClickListener(null);
        colour1View = null;
        colour2View.setOnClickListener(null);
        colour2View = null;
        colour3View.setOnClickListener(null);
        colour3View = null;
        colour4View.setOnClickListener(null);
        colour4View = null;
        colour5View.setOnClickListener(null);
        colour5View = null;
        colour6View.setOnClickListener(null);
        colour6View = null;
        colour7View.setOnClickListener(null);
        colour7View = null;
        colour8View.setOnClickListener(null);
        colour8View = null;
        colour9View.setOnClickListener(null);
        colour9View = null;
        colour10View.setOnClickListener(null);
        colour10View = null;
        colour11View.setOnClickListener(null);
        colour11View = null;
        colour12View.setOnClickListener(null);
        colour12View = null;
        colour13View.setOnClickListener(null);
        colour13View = null;
        colour14View.setOnClickListener(null);
        colour14View = null;
        colour15View.setOnClickListener(null);
        colour15View = null;
        colour16View.setOnClickListener(null);
        colour16View = null;
        colorButtonView.setOnClickListener(null);
        colorButtonView = null;
        styleButtonView.setOnClickListener(null);
        styleButtonView = null;
        settingButtonView.setOnClickListener(null);
        settingButtonView = null;
        nightLightButtonView.setOnClickListener(null);
        nightLightButtonView = null;
        talkingClockSwitchView.setOnClickListener(null);
        talkingClockSwitchView = null;
        doNotDisturbSwitchView.setOnClickListener(null);
        doNotDisturbSwitchView = null;
        antiburnSwitchView.setOnClickListener(null);
        antiburnSwitchView = null;
        // Each click-bound view from the constructor appears here once. A view given a listener
        // there needs a matching pair of lines here, or its listener stays attached.
        autoStartSwitchView.setOnClickListener(null);
        autoStartSwitchView = null;
    }
}
