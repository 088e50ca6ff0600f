/*
 * Runs a full-screen night clock. onCreate loads saved preferences into window brightness,
 * text-to-speech setup and layout params. onCreateView binds the views, restores each seek bar and
 * switch, loads the next alarm off the main thread and schedules the controls to fade out. Clicks
 * and seek bar moves write a preference and apply it at once, so the stored value and the screen
 * stay in step. With anti-burn on, each time tick moves the clock down 20 pixels until
 * updateClockMargin wraps it back to 168. The ringer mode is recorded in onResume, silenced when
 * do-not-disturb is on and permitted, and restored in onDestroy.
 */
package com.app.norronia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import alarm.AlarmHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.NorroNiaApplication;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.view.AlarmView;
import com.app.norronia.view.ClockView;
import com.app.norronia.model.Alarm;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.receiver.AlarmUpdateReceiver;
import com.app.norronia.receiver.TimeUpdateReceiver;
import com.app.norronia.utils.ColourUtils;
import com.app.norronia.utils.Typefaces;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import listener.SpeechProgressListener;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Full-screen night clock that follows time ticks and alarm changes and hosts the seek bars in its
 * bottom sheet.
 */
public class NightClockFragment extends Fragment implements TimeUpdateReceiver.TimeUpdateListener, AlarmUpdateReceiver.OnAlarmUpdateListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.alarmView) AlarmView alarmView;
    @BindView(R.id.bottomSheet) RelativeLayout bottomSheet;
    @BindView(R.id.theme0) ImageView cleanThemeButton;
    @BindView(R.id.colourHolder) LinearLayout colourHolder;
    @BindView(R.id.colour1) View colour1;
    @BindView(R.id.colour2) View colour2;
    @BindView(R.id.colour3) View colour3;
    @BindView(R.id.colour4) View colour4;
    @BindView(R.id.colour5) View colour5;
    @BindView(R.id.colour6) View colour6;
    @BindView(R.id.colour7) View colour7;
    @BindView(R.id.colour8) View colour8;
    @BindView(R.id.colour9) View colour9;
    @BindView(R.id.colour10) View colour10;
    @BindView(R.id.colour11) View colour11;
    @BindView(R.id.colour12) View colour12;
    @BindView(R.id.colour13) View colour13;
    @BindView(R.id.colour14) View colour14;
    @BindView(R.id.colour15) View colour15;
    @BindView(R.id.colour16) View colour16;
    @BindView(R.id.nightLight) View nightLight;
    @BindView(R.id.customColour) Button customColour;
    @BindView(R.id.unlitSegmentTitle) TextView unlitSegmentTitle;
    @BindView(R.id.unlitSegmentIntensity) AppCompatSeekBar unlitSegmentIntensity;
    @BindView(R.id.divider1) View divider1;
    @BindView(R.id.divider2) View divider2;
    @BindView(R.id.divider3) View divider3;
    @BindView(R.id.divider4) View divider4;
    @BindView(R.id.tapSpace) View tapSpace;
    @BindView(R.id.clockView) ClockView clockView;
    @BindView(R.id.settingButton) ImageView settingButton;
    @BindView(R.id.colorButton) ImageView colorButton;
    @BindView(R.id.settingsbutton) ImageView settingsButton;
    @BindView(R.id.styleButton) ImageView styleButton;
    @BindView(R.id.alarmsbutton) ImageView alarmsbutton;
    @BindView(R.id.nightlightbutton) ImageView nightlightbutton;
    @BindView(R.id.theme1) ImageView retroThemeButton;
    @BindView(R.id.clockBrightness) AppCompatSeekBar clockBrightness;
    @BindView(R.id.brightness) AppCompatSeekBar brightness;
    @BindView(R.id.clockSize) AppCompatSeekBar clockSize;
    @BindView(R.id.settingHolder) LinearLayout settingHolder;
    @BindView(R.id.styleHolder) LinearLayout styleHolder;
    @BindView(R.id.settingsHolder) LinearLayout settingsHolder;
    @BindView(R.id.donotDisturbSwitch) SwitchCompat donotDisturbSwitch;
    @BindView(R.id.antiburnSwitch) SwitchCompat antiburnSwitch;
    @BindView(R.id.talkingClockSwitch) SwitchCompat talkingClockSwitch;
    @BindView(R.id.autoStartSwitch) SwitchCompat autoStartSwitch;
    @BindView(R.id.saveSettings) Button saveSettings;
    @BindView(R.id.saveStyle) Button saveStyle;
    @BindView(R.id.saveColour) Button saveColour;
    @BindView(R.id.closeSettings) Button closeSettings;
    public View rootView;
    public PreferencesHelper preferences;
    /**
     * 0 selects the clean font and 1 the retro font. The click handlers change only this field;
     * saveStyle is what writes it to the "theme" preference.
     */
    public int theme;

    /**
     * The activity's own window attributes. The brightness is changed on this object and then set
     * back on the window to take effect.
     */
    public WindowManager.LayoutParams windowLayoutParams;
    /**
     * Music stream volume taken just before tapSpaceClicked swaps in the night volume for speech.
     */
    public int savedStreamVolume;
    public AudioManager audioManager;
    public NumberFormat numberFormat;

    /**
     * One shared params object for clockView. updateClockMargin changes only its top margin and
     * reapplies it.
     */
    public RelativeLayout.LayoutParams clockLayoutParams;
    /**
     * Height of clockView in pixels, refreshed by the layout listener in onCreateView.
     * updateClockMargin uses it to keep the clock on screen.
     */
    public int clockHeight;
    public Alarm nextAlarm;
    public BottomSheetBehavior<RelativeLayout> bottomSheetBehavior;

    //Broadcast receivers, unregistered when the view is destroyed
    public TimeUpdateReceiver alarmReceiver;
    public AlarmUpdateReceiver timeReceiver;
    public boolean isRegistered;
    public boolean isBound;

    public AlarmHandler appSettings;
    /**
     * Runs hideRunnable after a delay. Callers always remove it before posting again, so at most
     * one hide is pending.
     */
    public final Handler handler = new Handler();
    public boolean nightLightOn;
    /**
     * Taken from the fragment arguments. When true, the alarms button goes back instead of
     * starting a new activity.
     */
    public boolean openedFromDayClock;

    public TextToSpeech tts;
    /**
     * Speech parameters: they send speech to the music stream and tag each utterance with the id
     * "TTSVolume".
     */
    public final HashMap<String, String> ttsParams = new HashMap<>();
    public Disposable disposable;
    public Unbinder unbinder;
    /**
     * Anti-burn offset of the clock from the top, in pixels. 168 is the start position that every
     * reset returns to.
     */
    public int topMargin = 0;
    /**
     * The alpha starts at 0 before the view is made visible, so it never flashes at full opacity.
     * Clearing the listener drops any GONE-on-end listener left by an earlier fadeOut, which would
     * otherwise hide the view again when this fade finishes.
     */
    public static void fadeIn(View v) {
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        v.animate()
                .alpha(1f)
                .setDuration(325L)
                .setListener(null);
    }

    /**
     * Animates to transparent over 325 ms, then sets GONE so the faded view no longer takes
     * touches or layout space.
     */
    public static void fadeOut(View v) {
        v.animate()
                .alpha(0f)
                .setDuration(325L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * When opened from the day clock, going back returns to that screen instead of stacking a new
     * MainActivity on top.
     */
    @OnClick(R.id.alarmsbutton) public void OpenAlarmsScreen() {
        if (openedFromDayClock) {
            getActivity().onBackPressed();
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    /**
     * Called on each time update. With anti-burn on (the default is true), every call moves the
     * clock 20 pixels further down, and updateClockMargin wraps it back to the top near the bottom
     * edge.
     */
    @Override
    public final void onTimeChanged(Calendar time) {
        clockView.setTime(time);
        boolean antiBurnEnabled = preferences.getBoolean("8_antiburn", true);
        if (antiBurnEnabled) {
            topMargin += 20;
            updateClockMargin();
        }
    }

    @OnClick(R.id.antiburnSwitch) public void antiBurnSwitchEnabled(SwitchCompat switchCompat) {
        preferences.setBoolean("8_antiburn", switchCompat.isChecked());
    }

    /**
     * Previews the clean theme without saving it. The unlit segments are hidden and set to 0, so
     * no faint digit shapes show behind the font.
     */
    @OnClick(R.id.theme0) public void applyCleanTheme() {
        clockView.setFont(Typefaces.get(getActivity(), "montserrat"));
        clockView.setSize(getResources().getDimension(R.dimen.nightclock_clean_font_size));
        theme = 0;
        unlitSegmentIntensity.setVisibility(View.GONE);
        unlitSegmentTitle.setVisibility(View.GONE);
        applyUnlitIntensity(0);
    }

    /**
     * Stores the colour resource id, not a resolved colour. applyDisplayColour turns the id into a
     * colour when it applies it. The fifteen handlers that follow differ only in the id they
     * store.
     */
    @OnClick(R.id.colour1) public void applyColour1() {
        preferences.setInt("displaycolour", R.color.color1);
        applyDisplayColour();
    }

    @OnClick(R.id.colour10) public void applyColour10() {
        preferences.setInt("displaycolour", R.color.color10);
        applyDisplayColour();
    }

    @OnClick(R.id.colour11) public void applyColour11() {
        preferences.setInt("displaycolour", R.color.color11);
        applyDisplayColour();
    }

    @OnClick(R.id.colour12) public void applyColour12() {
        preferences.setInt("displaycolour", R.color.color12);
        applyDisplayColour();
    }

    @OnClick(R.id.colour13) public void applyColour13() {
        preferences.setInt("displaycolour", R.color.color13);
        applyDisplayColour();
    }

    @OnClick(R.id.colour14) public void applyColour14() {
        preferences.setInt("displaycolour", R.color.color14);
        applyDisplayColour();
    }

    @OnClick(R.id.colour15) public void applyColour15() {
        preferences.setInt("displaycolour", R.color.color15);
        applyDisplayColour();
    }

    /**
     * color16 is stored like the others, but applyDisplayColour maps this id to default_colour.
     */
    @OnClick(R.id.colour16) public void applyColour16() {
        preferences.setInt("displaycolour", R.color.color16);
        applyDisplayColour();
    }

    @OnClick(R.id.colour2) public void applyColour2() {
        preferences.setInt("displaycolour", R.color.color2);
        applyDisplayColour();
    }

    @OnClick(R.id.colour3) public void applyColour3() {
        preferences.setInt("displaycolour", R.color.color3);
        applyDisplayColour();
    }

    @OnClick(R.id.colour4) public void applyColour4() {
        preferences.setInt("displaycolour", R.color.color4);
        applyDisplayColour();
    }

    @OnClick(R.id.colour5) public void applyColour5() {
        preferences.setInt("displaycolour", R.color.color5);
        applyDisplayColour();
    }

    @OnClick(R.id.colour6) public void applyColour6() {
        preferences.setInt("displaycolour", R.color.color6);
        applyDisplayColour();
    }

    @OnClick(R.id.colour7) public void applyColour7() {
        preferences.setInt("displaycolour", R.color.color7);
        applyDisplayColour();
    }

    @OnClick(R.id.colour8) public void applyColour8() {
        preferences.setInt("displaycolour", R.color.color8);
        applyDisplayColour();
    }

    @OnClick(R.id.colour9) public void applyColour9() {
        preferences.setInt("displaycolour", R.color.color9);
        applyDisplayColour();
    }

    /**
     * Previews the retro theme. Its unlit-segment controls are shown, and the saved intensity is
     * reapplied (default 30, which becomes 0.10 in applyUnlitIntensity).
     */
    @OnClick(R.id.theme1) public void applyRetroTheme() {
        clockView.setFont(Typefaces.get(getActivity(), "retro"));
        clockView.setSize(getResources().getDimension(R.dimen.nightclock_retro_font_size));
        theme = 1;
        unlitSegmentIntensity.setVisibility(View.VISIBLE);
        unlitSegmentTitle.setVisibility(View.VISIBLE);
        applyUnlitIntensity(preferences.getInt("7_nightUnlitSegmentIntensity", 30));
    }

    @OnClick(R.id.autoStartSwitch) public void autoStartSwitchEnabled(SwitchCompat switchCompat) {
        preferences.setBoolean("7_autoStart", switchCompat.isChecked());
    }

    /**
     * The null check covers updates that arrive while the views are unbound.
     */
    @Override
    public final void onAlarmUpdated(Alarm alarm) {
        if (alarmView != null) {
            alarmView.setAlarm(alarm);
        }
    }

    /**
     * Closes the sheet and records launch_mode_complete, so onCreateView hides the sheet on later
     * launches. It then shows the controls again and restarts the 5-second hide timer.
     */
    @OnClick(R.id.closeSettings) public void closeSettings() {
        settingsHolder.setVisibility(View.VISIBLE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.GONE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        preferences.setBoolean("launch_mode_complete", true);
        fadeIn(alarmView);
        fadeIn(settingsButton);
        fadeIn(alarmsbutton);
        fadeIn(nightlightbutton);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Acts only when the silence preference is on. Without notification-policy access it shows a
     * message and turns both the preference and the switch off, so the option does not appear
     * active without effect. With access it sets the ringer to silent.
     */
    public final void checkDoNotDisturb() {
        boolean silenceDevice = preferences.getBoolean("7_settings_silencedevice", false);

        if (silenceDevice) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            boolean permittedNM = notificationManager.isNotificationPolicyAccessGranted();

            if (!permittedNM) {
                Toast.makeText(getActivity(), R.string.check_do_not_disturb_message, Toast.LENGTH_LONG).show();
                preferences.setBoolean("7_settings_silencedevice", false);
                donotDisturbSwitch.setChecked(false);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
    }

    /**
     * Scales the theme's base font size by (progress + 100) percent. For example, progress 50
     * gives 150, so a 40-pixel base becomes 60. The theme is read from the saved preference, not
     * from the field. A theme other than 0 or 1 leaves the base at 0.
     */
    public final void applyClockSize(int clockSize) {
        clockSize += 100;

        int theme1 = preferences.getInt("theme", 0);
        float textSize = 0f;

        if (theme1 == 0) {
            textSize = getResources().getDimension(R.dimen.nightclock_clean_font_size);
        } else if (theme1 == 1) {
            textSize = getResources().getDimension(R.dimen.nightclock_retro_font_size);
        }

        clockView.setSize(textSize * clockSize / 100);
    }

    /**
     * Same null check as onAlarmUpdated, for the case where no alarm is set.
     */
    @Override
    public final void onNoAlarmsSet() {
        if (alarmView != null) {
            alarmView.showNoAlarm();
        }
    }

    /**
     * Hides the on-screen controls and the date. It is posted 5 seconds after each reveal and also
     * run at once when the night light is turned off.
     */
    public final Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            fadeOut(alarmView);
            fadeOut(settingsButton);
            fadeOut(alarmsbutton);
            fadeOut(nightlightbutton);
            clockView.hideDateAndDay();
        }
    };

    /**
     * Resolves the stored colour id, with color16 standing for default_colour, then scales it by
     * clock brightness divided by 100 (100 gives 1.0, 10 gives 0.1). The one result tints every
     * icon, button text, divider and seek bar track, so the whole screen shares the clock colour.
     */
    public final void applyDisplayColour() {
        int colour = preferences.getInt("displaycolour", R.color.default_colour) == R.color.color16 ?
                ContextCompat.getColor(getActivity(), R.color.default_colour) :
                ContextCompat.getColor(getActivity(), preferences.getInt("displaycolour", R.color.default_colour));
        int alpha = preferences.getInt("clockbrightness", 100);
        colour = ColourUtils.manipulateColor(colour, (float) alpha / 100);

        colorButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        styleButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        settingButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        nightlightbutton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);

        clockView.setColour(colour);
        alarmView.setColour(colour);
        settingsButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        alarmsbutton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        cleanThemeButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        retroThemeButton.setColorFilter(colour, PorterDuff.Mode.SRC_IN);

        closeSettings.setTextColor(colour);
        saveColour.setTextColor(colour);
        customColour.setTextColor(colour);
        saveStyle.setTextColor(colour);
        saveSettings.setTextColor(colour);

        divider1.setBackgroundColor(colour);
        divider2.setBackgroundColor(colour);
        divider3.setBackgroundColor(colour);
        divider4.setBackgroundColor(colour);

        brightness.getProgressDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        clockBrightness.getProgressDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        clockSize.getProgressDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        unlitSegmentIntensity.getProgressDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Resets to 168 once the margin would push the clock past the screen bottom. For example, with
     * a 1920-pixel display and a 700-pixel clock the limit is 1220, so after 53 ticks from 168 the
     * margin reaches 1228 and snaps back.
     */
    public final void updateClockMargin() {

        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        if (topMargin > (height - (clockHeight))) {
            topMargin = 168;
        }

        clockLayoutParams.setMargins(0, topMargin, 0, 0);
        clockView.setLayoutParams(clockLayoutParams);
    }

    /**
     * Values above 3 are divided by 3 using integer division, then the result is turned into a
     * fraction. For example, 30 becomes 10 and then 0.10, while 3 stays 3 and becomes 0.03.
     */
    public final void applyUnlitIntensity(int intensity) {
        if (intensity > 3) {
            intensity = intensity / 3;
        }

        clockView.setUnlitIntensity(((float) intensity) / 100f);
    }

    /**
     * Needs an arguments bundle, because getArguments() is used without a null check. A missing
     * "openedfromdayclock" key reads as false.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get the settings ready
        appSettings = AlarmHandler.getInstance(NorroNiaApplication.getInstance());
        preferences = new PreferencesHelper(getActivity());
        windowLayoutParams = getActivity().getWindow().getAttributes();
        audioManager = (AudioManager) getActivity().getSystemService(android.content.Context.AUDIO_SERVICE);

        Bundle arguments = getArguments();
        openedFromDayClock = arguments.getBoolean("openedfromdayclock");

        //Used for the anti-burn
        int clockHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 263f, this.getResources().getDisplayMetrics());
        // This local clockHeight (263dp in pixels) only sizes the layout params. The field of the
        // same name is set later by the layout listener.
        clockLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, clockHeight);

        numberFormat = java.text.NumberFormat.getInstance();
        // Pads minutes to two digits for speech, so 5 is spoken as "05".
        numberFormat.setMinimumIntegerDigits(2);

        // If building the engine throws, the error is swallowed and tts stays null. Every later
        // use checks for null, so the talking clock simply stays silent.
        if (tts == null) {
            try {
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        // No action required.
                    }

                });
            } catch (Exception ignored) {
                // No action.
            }
        }
        if (tts != null) {
            tts.setOnUtteranceProgressListener(new SpeechProgressListener(this));
        }
        int volume = AudioManager.STREAM_MUSIC;
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(volume));
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");

        // Brightness is kept as a percentage, so the default 50 gives a window brightness of 0.5.
        int savedBrightness = preferences.getInt("brightness", 50);
        windowLayoutParams.screenBrightness = ((float) savedBrightness / 100f);

        getActivity().getWindow().setAttributes(windowLayoutParams);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nightclock, container, false);
        // Binding must come first, because every view field used below is null until it runs.
        unbinder = ButterKnife.bind(this, rootView);

        // The listener is never removed, so clockHeight follows every layout pass, including size
        // changes.
        clockView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                clockHeight = clockView.getHeight();
            }
        });

        // A peek height of 0 and a collapsed state leave the sheet fully out of view until a show
        // method expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        //Set up the seekbar listeners
        brightness.setOnSeekBarChangeListener(this);
        clockBrightness.setOnSeekBarChangeListener(this);
        clockSize.setOnSeekBarChangeListener(this);
        unlitSegmentIntensity.setOnSeekBarChangeListener(this);

        //Set up the clock view
        clockView.setSecondsEnabled(false);
        clockView.setTime(Calendar.getInstance());

        //Adjust the settings to match from saved
        int savedClockBrightness = preferences.getInt("clockbrightness", 100);
        clockBrightness.setProgress(savedClockBrightness);
        int savedBrightness = preferences.getInt("brightness", 50);
        brightness.setProgress(savedBrightness);
        clockSize.setProgress(preferences.getInt("clocksize", 50));

        boolean speakingClock = preferences.getBoolean("7_speakingClock", true);

        int actualUnlitIntensity = preferences.getInt("7_nightUnlitSegmentIntensity", 30);
        unlitSegmentIntensity.setProgress(actualUnlitIntensity);
        talkingClockSwitch.setChecked(speakingClock);
        donotDisturbSwitch.setChecked(preferences.getBoolean("7_settings_silencedevice", false));
        antiburnSwitch.setChecked(preferences.getBoolean("8_antiburn", true));
        autoStartSwitch.setChecked(preferences.getBoolean("7_autoStart", false));

        // applyDisplayColour needs every bound view, which is why it runs only after binding.
        theme = preferences.getInt("theme", 0);
        applyDisplayColour();

        String font = preferences.getString("font", "four.ttf");

        // This sets a first size and the unlit intensity for the saved font. applyClockSize later
        // replaces the size with the scaled night-clock size.
        if (font.matches("montserrat.otf")) {
            clockView.setSize(getResources().getDimension(R.dimen.alarmlist_clean_font_size));
            clockView.setUnlitIntensity(0);
        } else {
            clockView.setSize(getResources().getDimension(R.dimen.alarmlist_retro_font_size));
            applyUnlitIntensity(actualUnlitIntensity);
        }

        clockView.setFont(Typefaces.get(getActivity(), font));

        // The next alarm is looked up on an io thread and stored in nextAlarm. The alarm view is
        // updated on the main thread. The subscription is kept in disposable so onDestroyView can
        // cancel it.
        Single.create(emitter -> {
            boolean hasAlarm = appSettings.getNextAlarm() != null;

            if (hasAlarm) {
                nextAlarm = appSettings.getNextAlarm();
            }

            emitter.onSuccess(0);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (nextAlarm != null) {
                            alarmView.setAlarm(nextAlarm);
                        } else {
                            alarmView.showNoAlarm();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        Log.e("Norronia", message);
                    }
                });

        FragmentActivity context = requireActivity();

        // Runs after the font setup so the saved size scaling is the size that stays.
        applyClockSize(preferences.getInt("clocksize", 50));
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);

        //Show the bottom sheet only until the first launch has been completed.
        boolean settingsComplete = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("launch_mode_complete", false);

        if (!settingsComplete) {
            showSettings();
            NorroNiaApplication.log("Expanding Bottom Sheet");
        } else {
            bottomSheet.setVisibility(View.GONE);
        }

        // Each new view starts at the top anti-burn position.
        topMargin = 168;
        updateClockMargin();

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Restores the ringer mode recorded in onResume. Any exception is swallowed so the
            // text-to-speech shutdown below still runs.
            audioManager.setRingerMode(preferences.getInt("UserRingerMode", AudioManager.RINGER_MODE_NORMAL));
        } catch (Exception ignored) {
        }

        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // After unbind the view fields are null. That is why hideRunnable is removed below, so it
        // cannot fade views that are no longer bound.
        unbinder.unbind();

        if (disposable != null) {
            disposable.dispose();
        }
        handler.removeCallbacks(hideRunnable);
        AlarmHandler.release();
        isBound = false;
        isRegistered = false;

        // Each receiver is unregistered only if it is set, and then nulled so a second teardown
        // does not unregister it again.
        if (timeReceiver != null) {
            getActivity().unregisterReceiver(timeReceiver);
        }

        if (alarmReceiver != null) {
            getActivity().unregisterReceiver(alarmReceiver);
        }

        //references to receivers are now removed. delete.
        timeReceiver = null;
        alarmReceiver = null;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The bar's id picks which preference to save. The same value is applied right away, so
        // the screen follows the drag.
        switch (seekBar.getId()) {
            case R.id.brightness:
                preferences.setInt("brightness", i);
                windowLayoutParams.screenBrightness = ((float) i / 100f);
                getActivity().getWindow().setAttributes(windowLayoutParams);
                break;
            case R.id.clockBrightness:
                // Clock brightness is kept at 10 or more, so the clock never fades to fully black.
                if (i < 10) {
                    i = 10;
                }
                preferences.setInt("clockbrightness", i);
                applyDisplayColour();
                break;
            case R.id.clockSize:
                preferences.setInt("clocksize", i);
                applyClockSize(i);
                break;
            case R.id.unlitSegmentIntensity:
                preferences.setInt("7_nightUnlitSegmentIntensity", i);
                applyUnlitIntensity(i);
                break;
        }
    }

    /**
     * The user's ringer mode is saved before checkDoNotDisturb may silence it, so onDestroy can
     * put it back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        int ringerMode = audioManager.getRingerMode();
        preferences.setInt("UserRingerMode", ringerMode);
        checkDoNotDisturb();
    }

    /**
     * While a bar is dragged the panels get a see-through background, so the effect on the clock
     * behind stays visible. onStopTrackingTouch puts the solid background back.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar p1) {
        settingsHolder.setBackgroundColor(getResources().getColor(R.color.nightclockbottom_transback));
        styleHolder.setBackgroundColor(getResources().getColor(R.color.nightclockbottom_transback));
    }

    @Override
    public final void onStopTrackingTouch(SeekBar p1) {
        settingsHolder.setBackgroundColor(getResources().getColor(R.color.nightclockbottom_back));
        styleHolder.setBackgroundColor(getResources().getColor(R.color.nightclockbottom_back));
    }

    /**
     * Applies the colour once more, then returns to the settings panel.
     */
    @OnClick(R.id.saveColour) public void saveColour() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        applyDisplayColour();
        showSettings();
    }

    @OnClick(R.id.saveSettings) public void saveSettings() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        showSettings();
    }

    @OnClick(R.id.saveStyle) public void saveStyle() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Persists the theme chosen by applyCleanTheme or applyRetroTheme, with the font that
        // onCreateView restores for it.
        preferences.setInt("theme", theme);
        preferences.setString("font", theme == 0 ? "montserrat.otf" : "four.ttf");
        showSettings();
    }

    /**
     * Saves the switch state, then opens the system policy-access screen if access is missing. The
     * current ringer mode is recorded before checkDoNotDisturb, which silences the device or turns
     * the switch back off, depending on access at that moment.
     */
    @OnClick(R.id.donotDisturbSwitch) public void setDoNotDisturbEnabled(SwitchCompat switchCompat) {
        preferences.setBoolean("7_settings_silencedevice", switchCompat.isChecked());
        if (switchCompat.isChecked()) {
            NotificationManager notificationManager =
                    (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivity(intent);
            }
        }
        int ringerMode = audioManager.getRingerMode();
        preferences.setInt("UserRingerMode", ringerMode);
        checkDoNotDisturb();
    }

    @OnClick(R.id.talkingClockSwitch) public void setTalkingClockEnabled(SwitchCompat switchCompat) {
        preferences.setBoolean("7_speakingClock", switchCompat.isChecked());
    }

    /**
     * Each show method makes one panel visible and hides the other three, then expands the sheet.
     */
    @OnClick(R.id.colorButton) public void showColour() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.GONE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.settingButton) public void showSetting() {
        settingHolder.setVisibility(View.VISIBLE);
        settingsHolder.setVisibility(View.GONE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.settingsbutton) public void showSettings() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.VISIBLE);
        styleHolder.setVisibility(View.GONE);
        colourHolder.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.styleButton) public void showStyle() {
        settingHolder.setVisibility(View.GONE);
        settingsHolder.setVisibility(View.GONE);
        styleHolder.setVisibility(View.VISIBLE);
        colourHolder.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Reveals the controls and the date, restarts the 5-second hide timer and moves the clock back
     * to the top. If the talking clock is on, it speaks the time.
     */
    @OnClick(R.id.tapSpace) public void tapSpaceClicked() {
        fadeIn(alarmView);
        fadeIn(settingsButton);
        fadeIn(alarmsbutton);
        fadeIn(nightlightbutton);
        clockView.showDateAndDay();
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);

        topMargin = 168;
        updateClockMargin();

        //Say time
        boolean talkingClock = preferences.getBoolean("7_speakingClock", true);

        //Set up the talking clock
        if (talkingClock) {
            // The current volume is saved before the night volume replaces it. If no night volume
            // is stored, the current volume is used as the default, so nothing changes.
            savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int nightVolume = preferences.getInt(getString(R.string.prefkey_nightVolume), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nightVolume, 0);

            Calendar cal = Calendar.getInstance();
            StringBuilder time = new StringBuilder();

            // In 24-hour format the hour is spoken as is, for example "14 05". In 12-hour format,
            // HOUR reads 0 at noon and midnight and is spoken as 12, for example 00:07 becomes "12
            // 07 A M" and 13:30 becomes "1 30 P M".
            if (DateFormat.is24HourFormat(clockView.getContext())) {
                time.append(cal.get(Calendar.HOUR_OF_DAY));
                time.append(" ");
                time.append(numberFormat.format(cal.get(Calendar.MINUTE)));
            } else {
                if (cal.get(Calendar.HOUR_OF_DAY) >= 12) {
                    if (cal.get(Calendar.HOUR) == 0) {
                        time.append(12);
                        time.append(" ");
                        time.append(numberFormat.format(cal.get(Calendar.MINUTE)));
                        time.append(" P M");
                    } else {
                        time.append(cal.get(Calendar.HOUR));
                        time.append(" ");
                        time.append(numberFormat.format(cal.get(Calendar.MINUTE)));
                        time.append(" P M");
                    }
                } else {
                    if (cal.get(Calendar.HOUR) == 0) {
                        time.append(12);
                        time.append(" ");
                        time.append(numberFormat.format(cal.get(Calendar.MINUTE)));
                        time.append(" A M");
                    } else {
                        time.append(cal.get(Calendar.HOUR));
                        time.append(" ");
                        time.append(numberFormat.format(cal.get(Calendar.MINUTE)));
                        time.append(" A M");
                    }
                }
            }

            if (tts != null) {
                // QUEUE_FLUSH drops any speech still playing, so quick taps say only the newest
                // time.
                tts.speak(time.toString(), TextToSpeech.QUEUE_FLUSH, ttsParams);
            }
        }
    }

    /**
     * Turning the light on removes the pending hide, so the controls stay while it is on, and
     * resets the clock position. Turning it off posts hideRunnable with no delay, so the controls
     * hide on the next pass of the message loop.
     */
    @OnClick(R.id.nightlightbutton) public void toggleNightLight() {
        nightLightOn = !nightLightOn;

        Runnable cancelTasksRun = hideRunnable;

        if (nightLightOn) {
            fadeIn(nightLight);
            handler.removeCallbacks(cancelTasksRun);
            //set the position started in case anti-burn is enabled.
            topMargin = 168;
            updateClockMargin();
        } else {
            fadeOut(nightLight);
            handler.removeCallbacks(cancelTasksRun);
            handler.postDelayed(cancelTasksRun, 0);
        }
    }

}
