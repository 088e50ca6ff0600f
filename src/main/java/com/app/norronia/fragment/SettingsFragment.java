/*
 * Runs the day-clock settings screen. Its layout has four panels, and the show methods make one of
 * them visible at a time. Saved font, colour strength and switch states are restored from the
 * PreferenceStore, and each change is written back at once. Colour swatch taps and strength
 * changes go through refreshTheme, which recomputes the translucent card colour, rebuilds the font
 * adapter and asks the hosting MainActivity to redraw. Closing the screen can copy the day
 * settings into the other display keys before handing control back, and several methods cast
 * getActivity() to MainActivity, so that must be the host.
 */
package com.app.norronia.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelvera.ledclock.R;
import com.app.norronia.AppFlags;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.activity.Preferences;
import com.app.norronia.adapter.ThemeAdapter;
import com.app.norronia.preference.PreferenceStore;
import com.app.norronia.utils.ColourUtils;

/**
 * Also acts as the listener for its own seek bar; the annotated view fields are filled when
 * ButterKnife.bind runs in onCreateView and cleared again in onDestroyView.
 */
public class SettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private Unbinder unbinder;
    
    private View rootView;
    
    @BindView(R.id.cardviewHolder)
    CardView cardviewHolder;
    @BindView(R.id.styleHolder)
    LinearLayout styleHolder;
    @BindView(R.id.settingHolder)
    LinearLayout settingHolder;
    @BindView(R.id.colourHolder)
    LinearLayout colourHolder;
    @BindView(R.id.settingsHolder)
    LinearLayout settingsHolder;
    @BindView(R.id.colorButton)
    ImageView colorButton;
    @BindView(R.id.styleButton)
    ImageView styleButton;
    @BindView(R.id.settingButton)
    ImageView settingButton;
    @BindView(R.id.closeSettings)
    Button closeSettings;
    @BindView(R.id.saveColour)
    Button saveColour;
    @BindView(R.id.saveStyle)
    Button saveStyle;
    @BindView(R.id.saveSettings)
    Button saveSettings;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.colourStrength)
    AppCompatSeekBar colourStrength;
    @BindView(R.id.colour16)
    View colour16;
    @BindView(R.id.startNightModeSwitch)
    SwitchCompat startNightModeSwitch;
    @BindView(R.id.autoStartSwitch)
    SwitchCompat autoStartSwitch;
    @BindView(R.id.themeList)
    AppCompatSpinner themeList;
    @BindView(R.id.nightclocksettings)
    ImageView nightclockSettings;
    
    /**
     * Font file names from the prefTimeFontValues array; index i matches spinner position i, which
     * is how a spinner selection maps to the stored "font" value.
     */
    private String[] fontValues;
    
    private ThemeAdapter themeAdapter;
    
    /**
     * Holds an R.color resource ID, not an ARGB int; the same ID is what the swatch handlers store
     * under "daycolour".
     */
    private int selectedColourRes;
    
    private int selectedTheme;
    
    /**
     * Created in onCreate so it already exists when onCreateView reads saved values from it.
     */
    private PreferenceStore preferences;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        preferences = new PreferenceStore(getActivity());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before any annotated view field is used; until it does, those fields are all
        // null.
        unbinder = ButterKnife.bind(this, rootView);
        
        fontValues = getResources().getStringArray(R.array.prefTimeFontValues);
        nightclockSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Preferences.class);
                startActivity(intent);
            }
        });
        
        // Needs fontValues and the bound views from the lines above, because it builds an adapter
        // from the font list and tints the card.
        refreshTheme();
        
        // Uses the cardColour that refreshTheme just computed, so the font rows are drawn on the
        // same translucent day colour as the card.
        themeAdapter = new ThemeAdapter(getActivity(), fontValues, cardColour);
        
        themeList.setAdapter(themeAdapter);
        // Restores the saved font before the listener below is attached.
        selectSavedFont();
        themeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int positon, long l) {
                // The position indexes fontValues directly, and the file name, not the position,
                // is stored; selectSavedFont matches by name, so saved choices survive a
                // reordering of the array.
                preferences.putString("font", fontValues[positon]);
                refreshMainActivity();
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            
            }
        });
        
        applyVisibility(AppFlags.showExtraSettings ? View.VISIBLE : View.GONE);
    
        colour16.setVisibility(View.INVISIBLE);
    
        // Restores the saved strength, defaulting to 100, before the listener is set below, so the
        // restore neither writes the value back nor calls refreshTheme.
        colourStrength.setProgress(preferences.getInt("daycolourstrength", 100));
    
        
        colourStrength.setOnSeekBarChangeListener(this);
        
        // SRC_ATOP keeps the drawable's shape and alpha while replacing its colour with white.
        colourStrength.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff
                .Mode.SRC_ATOP);
        
        // Both switches are only read here; changes are saved by the click handlers bound to them.
        startNightModeSwitch.setChecked(preferences.getBoolean("startup_mode", false));
        autoStartSwitch.setChecked(preferences.getBoolean("7_autoStart", false));
        
        return rootView;
    }
    
    private void applyVisibility(int visibility) {
        // No views are toggled here.
    }
    
    /**
     * Looks the stored file name up in fontValues and selects the first match; if the name is not
     * in the array, the spinner keeps its current position. Example: if the stored "four.ttf" sits
     * at index 2, position 2 is selected.
     */
    private void selectSavedFont() {
        String font = preferences.getString("font", "four.ttf");
        for (int i = 0; i < fontValues.length; i++) {
            if (fontValues[i].equals(font)) {
                themeList.setSelection(i);
                return;
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind throws, so this must pair
        // with the single bind in onCreateView.
        unbinder.unbind();
    }
    
    @OnClick(R.id.colorButton)
    public void showColour() {
        showColourHolder();
    }
    
    @OnClick(R.id.styleButton)
    public void showStyle() {
        showStyleHolder();
    }
    
    /**
     * Requires the host to be a MainActivity; any other activity makes the cast throw
     * ClassCastException.
     */
    private void refreshMainActivity() {
        ((MainActivity) getActivity()).refreshClock();
    }
    
    /**
     * Shows settingHolder and hides the other three panels, the same one-visible pattern the other
     * show methods use.
     */
    @OnClick(R.id.settingButton)
    public void showSetting() {
        styleHolder.setVisibility(View.GONE);
        settingHolder.setVisibility(View.VISIBLE);
        settingsHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.GONE);
    }
    
    /**
     * Day colour with its alpha forced to 210 of 255, recomputed on each refreshTheme call and
     * passed to every ThemeAdapter built here.
     */
    int cardColour;
    
    /**
     * Values above 3 are divided by 3 with integer division, then scaled to a fraction of 100.
     * Example: 90 becomes 30 and then 0.30f; 100 becomes 33 and 0.33f; 2 stays 2 and gives 0.02f.
     */
    private void updateBrightness(int brightness) {
        if (brightness > 3) {
            brightness = brightness / 3;
        }
        ((MainActivity) getActivity()).setUnlitSegmentIntensity((float) (brightness) / 100);
    }
    
    /**
     * Reads the day colour from the preferences each time, so it must run after a new colour or
     * strength has been stored. Setting a new adapter resets the spinner's position, which is why
     * the saved font is selected again afterwards; then the card is recoloured and MainActivity
     * refreshes its colours.
     */
    private void refreshTheme() {
        cardColour = ColourUtils.getDayColour(preferences, getActivity());
        // setAlphaComponent replaces only the alpha byte: 210 of 255 leaves the card about 82%
        // opaque.
        cardColour = ColorUtils.setAlphaComponent(cardColour,210);
    
        themeAdapter = new ThemeAdapter(getActivity(), fontValues, cardColour);
    
        themeList.setAdapter(themeAdapter);
    
        selectSavedFont();
        cardviewHolder.setCardBackgroundColor(cardColour);
        ((MainActivity) getActivity()).refreshColours();
    }
    
    
    /**
     * Bound as a click, not a checked-change listener; the switch has already toggled when the
     * click arrives, so isChecked gives the new state.
     */
    @OnClick(R.id.startNightModeSwitch)
    public void startNightModeSwitchChanged(SwitchCompat toggle) {
        preferences.putBoolean("startup_mode", toggle.isChecked());
    }
    
    
    @OnClick(R.id.autoStartSwitch)
    public void autoStartSwitchChanged(SwitchCompat toggle) {
        // Same pattern as the night-mode switch, stored under its own key.
        preferences.putBoolean("7_autoStart", toggle.isChecked());
    }
    
    
    /**
     * Shows only the colour swatch panel and hides the other three.
     */
    private void showColourHolder() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.GONE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.VISIBLE);
    }
    
    private void showStyleHolder() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.GONE);
        styleHolder.setVisibility(View.VISIBLE);
        colourHolder.setVisibility(View.GONE);
    }
    
    /**
     * Public, unlike the other panel switches; both save buttons end by returning to this panel.
     */
    public void showSettingsHolder() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.VISIBLE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.GONE);
    }
    
    /**
     * Every swatch handler follows this pattern: store the R.color resource ID under "daycolour"
     * at once, then call refreshTheme, so the choice is kept even if saveColour is never pressed.
     */
    @OnClick(R.id.colour1)
    public void applyColour1() {
        selectedColourRes = R.color.color1;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour10)
    public void applyColour10() {
        selectedColourRes = R.color.color10;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour11)
    public void applyColour11() {
        selectedColourRes = R.color.color11;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour12)
    public void applyColour12() {
        selectedColourRes = R.color.color12;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour13)
    public void applyColour13() {
        selectedColourRes = R.color.color13;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour14)
    public void applyColour14() {
        selectedColourRes = R.color.color14;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour15)
    public void applyColour15() {
        selectedColourRes = R.color.color15;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour16)
    public void applyColour16() {
        selectedColourRes = R.color.color16;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour2)
    public void applyColour2() {
        selectedColourRes = R.color.color2;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour3)
    public void applyColour3() {
        selectedColourRes = R.color.color3;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour4)
    public void applyColour4() {
        selectedColourRes = R.color.color4;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour5)
    public void applyColour5() {
        selectedColourRes = R.color.color5;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour6)
    public void applyColour6() {
        selectedColourRes = R.color.color6;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour7)
    public void applyColour7() {
        selectedColourRes = R.color.color7;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour8)
    public void applyColour8() {
        selectedColourRes = R.color.color8;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    @OnClick(R.id.colour9)
    public void applyColour9() {
        selectedColourRes = R.color.color9;
        preferences.putInt("daycolour", selectedColourRes);
        refreshTheme();
    }
    
    /**
     * Marks day launch setup complete before anything else, so the flag is set whichever way the
     * dialog is answered. While "asktocopysettings" is true, which is its default, the user is
     * asked whether to copy the day settings; otherwise the screen closes at once.
     */
    @OnClick(R.id.closeSettings)
    public void closeSettings() {
        preferences.putBoolean("day_launch_mode_complete", true);
        boolean askToCopyTimeSettings = preferences.getBoolean("asktocopysettings", true);
        if (askToCopyTimeSettings) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.copy_settings_question)
                    .checkBoxPromptRes(R.string.dont_ask_again, false, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Stores the inverse of the checkbox: ticking "don't ask again" writes
                            // false, so the next close skips the dialog.
                            preferences.putBoolean("asktocopysettings", !isChecked);
                        }
                    })
                    .content(R.string.copy_settings_desc)
                    .positiveText(android.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Copies before returning, so the display keys are already updated
                            // when MainActivity hides this screen.
                            dialog.dismiss();
                            copyDefaultSettings();
                            returnToMain();
                        }
                    })
                    .negativeText(android.R.string.no)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            returnToMain();
                        }
                    }).show();
        } else {
            returnToMain();
        }
    }
    
    private void copyDefaultSettings() {
        // Copies the day colour, brightness and font to the other display settings.
        preferences.putInt("displaycolour", preferences.getInt("daycolour", ColourUtils.getDefaultColourRes()));
        // Values are read fresh from the preferences, so whatever the swatches and seek bar last
        // stored is what gets copied, with the same defaults used elsewhere (100 for strength, 30
        // for unlit intensity).
        preferences.putInt("clockbrightness", preferences.getInt("daycolourstrength", 100));
        preferences.putInt("7_nightUnlitSegmentIntensity", preferences.getInt("7_dayUnlitSegmentIntensity", 30));
        // The "7_" colour keys receive a resolved ARGB colour through getResources().getColor,
        // while "displaycolour" above receives the raw resource ID; code reading each key gets
        // that form.
        preferences.putInt("7_timecolour", getResources().getColor(preferences.getInt("daycolour", ColourUtils.getDefaultColourRes())));
        preferences.putInt("7_secondarycolour", getResources().getColor(preferences.getInt("daycolour", ColourUtils.getDefaultColourRes())));
        preferences.putInt("7_datecolour", getResources().getColor(preferences.getInt("daycolour", ColourUtils.getDefaultColourRes())));
        preferences.putInt("7_baseColour", getResources().getColor(preferences.getInt("daycolour", ColourUtils.getDefaultColourRes())));
        preferences.putInt("7_dayDisplayBrightness", preferences.getInt("daycolourstrength", 100));
        preferences.putInt("7_nightDisplayBrightness", preferences.getInt("daycolourstrength", 100));
        // Copies the font file name as stored, with the same "four.ttf" default that
        // selectSavedFont uses.
        preferences.putString("7_timefont", preferences.getString("font", "four.ttf"));
        
    }
    
    /**
     * Hands control back to the host; the cast requires a MainActivity.
     */
    private void returnToMain() {
        ((MainActivity) getActivity()).hideSettings();
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dispatches on the bar's view ID so one listener can serve several bars; an ID not listed
        // matches no case and nothing is stored.
        int strength = 0;
        switch (seekBar.getId()) {
            case R.id.colourStrength:
                // Keeps strength at 30 or more. Setting the progress inside this callback calls it
                // again with 30, which takes the else branch. Example: dragging to 12 snaps the
                // bar to 30 and stores 30, while 75 is stored as it is. Every change, each drag
                // step included, stores and runs refreshTheme.
                if (progress < 30) {
                    seekBar.setProgress(30);
                    strength = 30;
                } else {
                    strength = progress;
                }
                preferences.putInt("daycolourstrength", strength);
                refreshTheme();
                break;
            case R.id.unlitSegmentIntensity:
                // Stores the raw progress; only the value passed to MainActivity goes through
                // updateBrightness's division.
                preferences.putInt("7_dayUnlitSegmentIntensity", progress);
                updateBrightness(progress);
                break;
            
        }
    }
    
    @OnClick(R.id.saveColour)
    public void saveColour() {
        showSettingsHolder();
    }
    
    @OnClick(R.id.saveStyle)
    public void saveStyle() {
        preferences.putInt("theme", selectedTheme);
        showSettingsHolder();
        
    }
    
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    
    }
    
}
