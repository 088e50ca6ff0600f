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

import viewbinding.ViewFinder;

/**
 * Binds the night clock layout's views into a NightClockFragment and wires their click handlers.
 * Each view that gets a listener is also kept in a field of this class, so unbind can remove the
 * listener after the fragment's own fields have been cleared. An instance binds one fragment to
 * one view tree, and unbind may run once.
 */
public class NightClockFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value here is how unbind detects a second
     * call.
     */
    public NightClockFragment target;

    /**
     * Clickable views are stored here as well as on the fragment. unbind nulls the fragment's
     * fields before removing listeners, so it has to reach each view through these fields.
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
     * Every view is looked up in source by id and written straight into the fragment's fields, so
     * the fragment must not read them before this constructor returns. Only the views bound with a
     * listener below also get an entry in this class's view fields.
     */
    public NightClockFragment_ViewBinding(final NightClockFragment target, View source) {
        this.target = target;

        // This variable is reused for every view that gets a listener. Each block stores it before
        // the next lookup overwrites it.
        View view;
        target.nightLight = ViewFinder.findRequiredView(source, "field 'nightLight'", R.id.nightLight);
        // castView takes the same id and description as the lookup, plus the expected class. That
        // class must match the widget declared in the layout for this id.
        target.clockView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'clockView'", R.id.clockView), R.id.clockView, "field 'clockView'", ClockView.class);
        target.alarmView = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'alarmView'", R.id.alarmView), R.id.alarmView, "field 'alarmView'", AlarmView.class);
        // tapSpace is kept as a plain View, so its widget type in the layout is free. The dividers
        // and colour1 to colour16 are kept the same way.
        view = ViewFinder.findRequiredView(source, "field 'tapSpace' and method 'tapSpaceClicked'", R.id.tapSpace);
        target.tapSpace = view;
        tapSpaceView = view;
        // Each listener holds a strong reference to the fragment until unbind detaches it from the
        // view.
        view.setOnClickListener(new TapSpaceClickListener(target));
        target.divider1 = ViewFinder.findRequiredView(source, "field 'divider1'", R.id.divider1);
        target.divider2 = ViewFinder.findRequiredView(source, "field 'divider2'", R.id.divider2);
        target.divider3 = ViewFinder.findRequiredView(source, "field 'divider3'", R.id.divider3);
        target.divider4 = ViewFinder.findRequiredView(source, "field 'divider4'", R.id.divider4);
        // The holders and dividers get no listener, so unbind only clears the fragment's fields
        // for them.
        target.bottomSheet = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'bottomSheet'", R.id.bottomSheet), R.id.bottomSheet, "field 'bottomSheet'", RelativeLayout.class);
        target.styleHolder = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'styleHolder'", R.id.styleHolder), R.id.styleHolder, "field 'styleHolder'", LinearLayout.class);
        target.settingHolder = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'settingHolder'", R.id.settingHolder), R.id.settingHolder, "field 'settingHolder'", LinearLayout.class);
        target.colourHolder = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'colourHolder'", R.id.colourHolder), R.id.colourHolder, "field 'colourHolder'", LinearLayout.class);
        target.settingsHolder = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'settingsHolder'", R.id.settingsHolder), R.id.settingsHolder, "field 'settingsHolder'", LinearLayout.class);
        view = ViewFinder.findRequiredView(source, "field 'saveStyle' and method 'saveStyle'", R.id.saveStyle);
        // The raw view, not the cast result, goes into saveStyleView. Both refer to the same
        // object.
        target.saveStyle = ViewFinder.castView(view, R.id.saveStyle, "field 'saveStyle'", Button.class);
        saveStyleView = view;
        view.setOnClickListener(new SaveStyleListener(target));
        view = ViewFinder.findRequiredView(source, "field 'closeSettings' and method 'closeSettings'", R.id.closeSettings);
        target.closeSettings = ViewFinder.castView(view, R.id.closeSettings, "field 'closeSettings'", Button.class);
        closeSettingsView = view;
        view.setOnClickListener(new CloseSettingsListener(target));
        // Field settingsButton is bound to id settingsbutton (lower-case b) and calls
        // showSettings. This is a different id and handler from settingButton further down, which
        // calls showSetting.
        view = ViewFinder.findRequiredView(source, "field 'settingsButton' and method 'showSettings'", R.id.settingsbutton);
        target.settingsButton = ViewFinder.castView(view, R.id.settingsbutton, "field 'settingsButton'", ImageView.class);
        settingsButtonView = view;
        view.setOnClickListener(new ShowSettingsListener(target));
        view = ViewFinder.findRequiredView(source, "field 'alarmsbutton' and method 'OpenAlarmsScreen'", R.id.alarmsbutton);
        target.alarmsbutton = ViewFinder.castView(view, R.id.alarmsbutton, "field 'alarmsbutton'", ImageView.class);
        alarmsButtonView = view;
        view.setOnClickListener(new OpenAlarmsScreenListener(target));
        view = ViewFinder.findRequiredView(source, "field 'saveColour' and method 'saveColour'", R.id.saveColour);
        target.saveColour = ViewFinder.castView(view, R.id.saveColour, "field 'saveColour'", Button.class);
        saveColourView = view;
        view.setOnClickListener(new SaveColourListener(target));
        // customColour is bound without a click listener here, so this class keeps no view field
        // for it.
        target.customColour = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'customColour'", R.id.customColour), R.id.customColour, "field 'customColour'", Button.class);
        view = ViewFinder.findRequiredView(source, "field 'saveSettings' and method 'saveSettings'", R.id.saveSettings);
        target.saveSettings = ViewFinder.castView(view, R.id.saveSettings, "field 'saveSettings'", Button.class);
        saveSettingsView = view;
        view.setOnClickListener(new SaveSettingsListener(target));
        // The clean and retro theme buttons use ids theme0 and theme1, not ids that match their
        // field names.
        view = ViewFinder.findRequiredView(source, "field 'cleanThemeButton' and method 'applyCleanTheme'", R.id.theme0);
        target.cleanThemeButton = ViewFinder.castView(view, R.id.theme0, "field 'cleanThemeButton'", ImageView.class);
        cleanThemeButtonView = view;
        view.setOnClickListener(new ApplyCleanThemeListener(target));
        view = ViewFinder.findRequiredView(source, "field 'retroThemeButton' and method 'applyRetroTheme'", R.id.theme1);
        target.retroThemeButton = ViewFinder.castView(view, R.id.theme1, "field 'retroThemeButton'", ImageView.class);
        retroThemeButtonView = view;
        view.setOnClickListener(new ApplyRetroThemeListener(target));
        // The sixteen colour swatches repeat one pattern: swatch N has id colourN, field colourN
        // and view field colourNView, and it calls applyColourN.
        view = ViewFinder.findRequiredView(source, "field 'colour1' and method 'applyColour1'", R.id.colour1);
        target.colour1 = view;
        colour1View = view;
        view.setOnClickListener(new ApplyColour1Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour2' and method 'applyColour2'", R.id.colour2);
        target.colour2 = view;
        colour2View = view;
        view.setOnClickListener(new ApplyColour2Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour3' and method 'applyColour3'", R.id.colour3);
        target.colour3 = view;
        colour3View = view;
        view.setOnClickListener(new ApplyColour3Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour4' and method 'applyColour4'", R.id.colour4);
        target.colour4 = view;
        colour4View = view;
        view.setOnClickListener(new ApplyColour4Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour5' and method 'applyColour5'", R.id.colour5);
        target.colour5 = view;
        colour5View = view;
        view.setOnClickListener(new ApplyColour5Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour6' and method 'applyColour6'", R.id.colour6);
        target.colour6 = view;
        colour6View = view;
        view.setOnClickListener(new ApplyColour6Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour7' and method 'applyColour7'", R.id.colour7);
        target.colour7 = view;
        colour7View = view;
        view.setOnClickListener(new ApplyColour7Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour8' and method 'applyColour8'", R.id.colour8);
        target.colour8 = view;
        colour8View = view;
        view.setOnClickListener(new ApplyColour8Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour9' and method 'applyColour9'", R.id.colour9);
        target.colour9 = view;
        colour9View = view;
        view.setOnClickListener(new ApplyColour9Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour10' and method 'applyColour10'", R.id.colour10);
        target.colour10 = view;
        colour10View = view;
        view.setOnClickListener(new ApplyColour10Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour11' and method 'applyColour11'", R.id.colour11);
        target.colour11 = view;
        colour11View = view;
        view.setOnClickListener(new ApplyColour11Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour12' and method 'applyColour12'", R.id.colour12);
        target.colour12 = view;
        colour12View = view;
        view.setOnClickListener(new ApplyColour12Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour13' and method 'applyColour13'", R.id.colour13);
        target.colour13 = view;
        colour13View = view;
        view.setOnClickListener(new ApplyColour13Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour14' and method 'applyColour14'", R.id.colour14);
        target.colour14 = view;
        colour14View = view;
        view.setOnClickListener(new ApplyColour14Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour15' and method 'applyColour15'", R.id.colour15);
        target.colour15 = view;
        colour15View = view;
        view.setOnClickListener(new ApplyColour15Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colour16' and method 'applyColour16'", R.id.colour16);
        target.colour16 = view;
        colour16View = view;
        view.setOnClickListener(new ApplyColour16Listener(target));
        view = ViewFinder.findRequiredView(source, "field 'colorButton' and method 'showColour'", R.id.colorButton);
        target.colorButton = ViewFinder.castView(view, R.id.colorButton, "field 'colorButton'", ImageView.class);
        colorButtonView = view;
        view.setOnClickListener(new ShowColourListener(target));
        view = ViewFinder.findRequiredView(source, "field 'styleButton' and method 'showStyle'", R.id.styleButton);
        target.styleButton = ViewFinder.castView(view, R.id.styleButton, "field 'styleButton'", ImageView.class);
        styleButtonView = view;
        view.setOnClickListener(new ShowStyleListener(target));
        view = ViewFinder.findRequiredView(source, "field 'settingButton' and method 'showSetting'", R.id.settingButton);
        target.settingButton = ViewFinder.castView(view, R.id.settingButton, "field 'settingButton'", ImageView.class);
        settingButtonView = view;
        view.setOnClickListener(new ShowSettingListener(target));
        // The toggle uses id nightlightbutton. nightLight, bound at the top, is a separate view
        // with no listener.
        view = ViewFinder.findRequiredView(source, "field 'nightlightbutton' and method 'toggleNightLight'", R.id.nightlightbutton);
        target.nightlightbutton = ViewFinder.castView(view, R.id.nightlightbutton, "field 'nightlightbutton'", ImageView.class);
        nightLightButtonView = view;
        view.setOnClickListener(new ToggleNightLightListener(target));
        // The seek bars and the unlit segment title get no listener from this binding.
        target.brightness = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'brightness'", R.id.brightness), R.id.brightness, "field 'brightness'", AppCompatSeekBar.class);
        target.clockBrightness = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'clockBrightness'", R.id.clockBrightness), R.id.clockBrightness, "field 'clockBrightness'", AppCompatSeekBar.class);
        target.clockSize = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'clockSize'", R.id.clockSize), R.id.clockSize, "field 'clockSize'", AppCompatSeekBar.class);
        target.unlitSegmentTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'unlitSegmentTitle'", R.id.unlitSegmentTitle), R.id.unlitSegmentTitle, "field 'unlitSegmentTitle'", TextView.class);
        target.unlitSegmentIntensity = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'unlitSegmentIntensity'", R.id.unlitSegmentIntensity), R.id.unlitSegmentIntensity, "field 'unlitSegmentIntensity'", AppCompatSeekBar.class);
        // The switches get a click listener, not a checked-change listener, so the handler runs on
        // user taps. Calling setChecked from code does not invoke it.
        view = ViewFinder.findRequiredView(source, "field 'talkingClockSwitch' and method 'setTalkingClockEnabled'", R.id.talkingClockSwitch);
        target.talkingClockSwitch = ViewFinder.castView(view, R.id.talkingClockSwitch, "field 'talkingClockSwitch'", SwitchCompat.class);
        talkingClockSwitchView = view;
        view.setOnClickListener(new TalkingClockSwitchListener(target));
        // The fragment field is donotDisturbSwitch (lower-case n), matching the id. The view field
        // here is spelled doNotDisturbSwitchView.
        view = ViewFinder.findRequiredView(source, "field 'donotDisturbSwitch' and method 'setDoNotDisturbEnabled'", R.id.donotDisturbSwitch);
        target.donotDisturbSwitch = ViewFinder.castView(view, R.id.donotDisturbSwitch, "field 'donotDisturbSwitch'", SwitchCompat.class);
        doNotDisturbSwitchView = view;
        view.setOnClickListener(new DoNotDisturbSwitchListener(target));
        view = ViewFinder.findRequiredView(source, "field 'antiburnSwitch' and method 'antiBurnSwitchEnabled'", R.id.antiburnSwitch);
        target.antiburnSwitch = ViewFinder.castView(view, R.id.antiburnSwitch, "field 'antiburnSwitch'", SwitchCompat.class);
        antiburnSwitchView = view;
        view.setOnClickListener(new AntiBurnSwitchListener(target));
        view = ViewFinder.findRequiredView(source, "field 'autoStartSwitch' and method 'autoStartSwitchEnabled'", R.id.autoStartSwitch);
        target.autoStartSwitch = ViewFinder.castView(view, R.id.autoStartSwitch, "field 'autoStartSwitch'", SwitchCompat.class);
        autoStartSwitchView = view;
        view.setOnClickListener(new AutoStartSwitchListener(target));
    }

    @Override
    public final void unbind() {
        // The field is copied to a local and nulled first, so a second call throws
        // IllegalStateException instead of clearing twice.
        NightClockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's references lets the old view tree be released while the fragment
        // instance lives on.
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

        // Removing each listener breaks the view-to-listener-to-fragment chain. These fields are
        // dereferenced without null checks, which holds because the constructor sets every one of
        // them.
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
        autoStartSwitchView.setOnClickListener(null);
        autoStartSwitchView = null;
    }
}
