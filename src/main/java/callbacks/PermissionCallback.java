package callbacks;

import com.app.norronia.activity.MainActivity;
import com.app.norronia.service.SmartControlPanelService;

/**
 * Answer to MainActivity's permission request: once granted, the Smart Control panel starts.
 */
public final class PermissionCallback {

    public final MainActivity activity;

    public PermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onPermissionResult(boolean granted) {
        if (granted) {
            SmartControlPanelService.startIfEnabled(activity);
        }
    }
}
