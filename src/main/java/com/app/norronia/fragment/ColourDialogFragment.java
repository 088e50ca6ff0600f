/*
 * Shows a dialog with sixteen colour swatches and a strength slider for the day colour. Tapping a
 * swatch stores that colour's resource id under "daycolour", and the slider stores its value under
 * "daycolourstrength", both through the PreferencesHelper made in onCreate. After each such
 * change, notifyColourChanged has the host MainActivity re-apply its colour theme. onCreateDialog
 * inflates and binds the layout with ButterKnife, and onDestroyView releases that binding.
 */
package com.app.norronia.fragment;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvera.ledclock.R;
import com.app.norronia.activity.MainActivity;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.utils.ColourUtils;

public class ColourDialogFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Created in onCreate, which runs before onCreateDialog and before any click handler, so those
     * use it without a null check.
     */
    public PreferencesHelper settings;
    /**
     * Set by ButterKnife.bind in onCreateDialog; onDestroyView calls unbind on it, and a second
     * unbind throws.
     */
    public Unbinder unbinder;
    @BindView(R.id.colourStrength)
    AppCompatSeekBar colourStrength;
    @BindView(R.id.colour16)
    View colour16;

    @OnClick(R.id.colour1)
    public void applyColour1() {
        // Stores the resource id R.color.color1, not the resolved colour value; the other swatch
        // handlers follow the same pattern with their own id.
        settings.setInt("daycolour", R.color.color1);
        notifyColourChanged();
    }

    @OnClick(R.id.colour10)
    public void applyColour10() {
        settings.setInt("daycolour", R.color.color10);
        notifyColourChanged();
    }

    @OnClick(R.id.colour11)
    public void applyColour11() {
        settings.setInt("daycolour", R.color.color11);
        notifyColourChanged();
    }

    @OnClick(R.id.colour12)
    public void applyColour12() {
        settings.setInt("daycolour", R.color.color12);
        notifyColourChanged();
    }

    @OnClick(R.id.colour13)
    public void applyColour13() {
        settings.setInt("daycolour", R.color.color13);
        notifyColourChanged();
    }

    @OnClick(R.id.colour14)
    public void applyColour14() {
        settings.setInt("daycolour", R.color.color14);
        notifyColourChanged();
    }

    @OnClick(R.id.colour15)
    public void applyColour15() {
        settings.setInt("daycolour", R.color.color15);
        notifyColourChanged();
    }

    @OnClick(R.id.colour16)
    public void applyColour16() {
        settings.setInt("daycolour", R.color.color16);
        notifyColourChanged();
    }

    @OnClick(R.id.colour2)
    public void applyColour2() {
        settings.setInt("daycolour", R.color.color2);
        notifyColourChanged();
    }

    @OnClick(R.id.colour3)
    public void applyColour3() {
        settings.setInt("daycolour", R.color.color3);
        notifyColourChanged();
    }

    @OnClick(R.id.colour4)
    public void applyColour4() {
        settings.setInt("daycolour", R.color.color4);
        notifyColourChanged();
    }

    @OnClick(R.id.colour5)
    public void applyColour5() {
        settings.setInt("daycolour", R.color.color5);
        notifyColourChanged();
    }

    @OnClick(R.id.colour6)
    public void applyColour6() {
        settings.setInt("daycolour", R.color.color6);
        notifyColourChanged();
    }

    @OnClick(R.id.colour7)
    public void applyColour7() {
        settings.setInt("daycolour", R.color.color7);
        notifyColourChanged();
    }

    @OnClick(R.id.colour8)
    public void applyColour8() {
        settings.setInt("daycolour", R.color.color8);
        notifyColourChanged();
    }

    @OnClick(R.id.colour9)
    public void applyColour9() {
        settings.setInt("daycolour", R.color.color9);
        notifyColourChanged();
    }

    /**
     * The cast requires the dialog to be hosted by MainActivity; any other host gives a
     * ClassCastException on dialog creation or on the first colour change.
     */
    public void notifyColourChanged() {
        ColorUtils.setAlphaComponent(ColourUtils.getDayColour(settings, getActivity()), 210);
        ((MainActivity) getActivity()).applyColourTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new PreferencesHelper(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(R.string.color);
        build.setPositiveButton(android.R.string.ok, (dialog, which) -> { });
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_settings, null);
        // Binding must happen before colourStrength is read two lines down, since that field is
        // null until then.
        unbinder = ButterKnife.bind(this, inflate);
        notifyColourChanged();
        // Defaults to 100 when no strength has been saved. The progress is set before the listener
        // is attached, so this initial value is not written back as a change.
        colourStrength.setProgress(settings.getInt("daycolourstrength", 100));
        colourStrength.setOnSeekBarChangeListener(this);
        // SRC_ATOP tints the progress track white while keeping the drawable's shape.
        colourStrength.getProgressDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        build.setView(inflate);
        return build.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the sixteen swatch listeners and clears the bound fields, so the destroyed view
        // is no longer reachable from this fragment.
        unbinder.unbind();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (seekBar.getId()) {
            case R.id.colourStrength:
                // Keep the colour strength at 30 or above.
                if (i < 30) {
                    i = 30;
                    seekBar.setProgress(30);
                }
                settings.setInt("daycolourstrength", i);
                notifyColourChanged();
                return;
            case R.id.unlitSegmentIntensity:
                // Unlike the strength case, this saves the raw value with no lower bound and does
                // not call notifyColourChanged.
                settings.setInt("7_dayUnlitSegmentIntensity", i);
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width
            // while its height follows the content; the null check covers a fragment that has no
            // dialog.
            dialog.getWindow().setLayout(-1, -2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
