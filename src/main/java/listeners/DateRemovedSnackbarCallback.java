package listeners;

import android.view.View;

import com.app.norronia.fragment.AlarmDetailsFragment;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * When the date-removed snackbar goes without "undo", the date button is hidden: the alarm no
 * longer has an exact date.
 */
public final class DateRemovedSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    public final AlarmDetailsFragment fragment;

    public DateRemovedSnackbarCallback(AlarmDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        if (fragment.dateRemoved) {
            fragment.dateRemoved = false;
            fragment.dateButton.setVisibility(View.GONE);
        }
    }
}
