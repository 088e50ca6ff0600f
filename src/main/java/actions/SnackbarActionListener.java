package actions;

import android.view.View;

import com.app.norronia.fragment.AlarmDetailsFragment;

/**
 * The snackbar actions of AlarmDetailsFragment. Variant 2 is "undo" on the date-removed snackbar:
 * the exact date is set again and the long repeat row comes back.
 */
public final class SnackbarActionListener implements View.OnClickListener {

    public final AlarmDetailsFragment fragment;
    public final int variant;

    public SnackbarActionListener(AlarmDetailsFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        if (variant == 2) {
            fragment.dateRemoved = false;
            fragment.exactDateSet = true;
            fragment.showLongRepeatSection();
        }
    }
}
