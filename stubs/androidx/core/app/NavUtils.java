// Stand-in for androidx.core's NavUtils (AAR-only): the parent activity intent read from the manifest's parentActivityName.
package androidx.core.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class NavUtils {

    private NavUtils() {
    }

    // A parent that has no parent of its own is opened as a main (launcher) activity.
    public static Intent getParentActivityIntent(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, componentName);
        if (parentActivity == null) {
            return null;
        }
        ComponentName target = new ComponentName(componentName.getPackageName(), parentActivity);
        return getParentActivityName(context, target) == null
                ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
    }

    private static String getParentActivityName(Context context, ComponentName componentName)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getActivityInfo(componentName, 0).parentActivityName;
    }
}
