package com.app.norronia.fragment;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.MainActivity;

import colours.ColourHelper;
import dialogs.OkButtonListener;
import prefs.PreferenceHelper;

/**
 * Dialog with sixteen colour swatches and a strength slider, all saved through PreferenceHelper.
 * The host activity must be a MainActivity.
 */
public class ColourDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    public PreferenceHelper settings;
    public Unbinder unbinder;
    @BindView
    AppCompatSeekBar colourStrength;
    @BindView
    View colour16;

    /**
     * Every swatch handler writes a colour resource id, not a resolved colour, to the same
     * "daycolour" key, so the last tap wins.
     */
    @OnClick
    public void applyColour1() {
        settings.putInt(R.color.color1, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour10() {
        settings.putInt(R.color.color10, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour11() {
        settings.putInt(R.color.color11, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour12() {
        settings.putInt(R.color.color12, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour13() {
        settings.putInt(R.color.color13, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour14() {
        settings.putInt(R.color.color14, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour15() {
        settings.putInt(R.color.color15, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour16() {
        settings.putInt(R.color.color16, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour2() {
        settings.putInt(R.color.color2, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour3() {
        settings.putInt(R.color.color3, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour4() {
        settings.putInt(R.color.color4, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour5() {
        settings.putInt(R.color.color5, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour6() {
        settings.putInt(R.color.color6, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour7() {
        settings.putInt(R.color.color7, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour8() {
        settings.putInt(R.color.color8, "daycolour");
        notifyColourChanged();
    }

    @OnClick
    public void applyColour9() {
        settings.putInt(R.color.color9, "daycolour");
        notifyColourChanged();
    }

    /**
     * Reapplies the stored colour and the activity theme. It needs an attached MainActivity host,
     * or getActivity() or the cast fails.
     */
    public void notifyColourChanged() {
        p3.a_2.e(ColourHelper.getColour(settings, getActivity()), 210);
        ((MainActivity) getActivity()).applyColourTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateDialog runs after onCreate and reads it straight away.
        settings = new PreferenceHelper(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        AlertController.AlertParams params = build.P;
        params.d = params.mContext.getText(R.string.color);
        build.c(android.R.string.ok, new OkButtonListener());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_settings, null);
        // Binding must come before any use of colourStrength, which stays null until then.
        unbinder = ButterKnife.a(inflate, this);
        notifyColourChanged();
        // The saved strength is restored before the listener is attached, so this setProgress
        // writes nothing back. An unset value reads as 100.
        colourStrength.setProgress(settings.getInt("daycolourstrength", 100));
        colourStrength.setOnSeekBarChangeListener(this);
        colourStrength.getProgressDrawable().setColorFilter(m3.b_2.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        params.o = inflate;
        return build.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and swatch listeners bound in onCreateDialog.
        unbinder.unbind();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (seekBar.getId()) {
            case R.id.colourStrength:
                // Keep the colour strength at 30 or above.
                if (i < 30) {
                    // For example, a drag to 12 stores 30 and moves the thumb back. setProgress
                    // can call back here with 30, which passes unchanged.
                    i = 30;
                    seekBar.setProgress(30);
                }
                settings.putInt(i, "daycolourstrength");
                notifyColourChanged();
                return;
            case R.id.unlitSegmentIntensity:
                // Stored without any lower limit, unlike colour strength.
                settings.putInt(i, "7_dayUnlitSegmentIntensity");
                ((MainActivity) getActivity()).getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. getDialog() is null when
            // the fragment is not shown as a dialog.
            dialog.getWindow().setLayout(-1, -2);
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener, because only progress changes matter here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
