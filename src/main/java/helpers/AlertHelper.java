package helpers;

import androidx.fragment.app.FragmentManager;

/**
 * The dialog that an alert screen shows while the alarm rings: the snooze/dismiss dialog or the
 * math problem dialog.
 */
public interface AlertHelper {
    void show(FragmentManager manager, String tag);
}
