/*
 * Asks for one runtime permission at a time and interprets the answer. GetPermission returns true
 * at once when the permission is held; otherwise it shows an explanation dialog whose OK button
 * starts the system request, or it starts the request directly, and it returns false. The outcome
 * arrives later through the activity, which can pass it to HandlePermissionRequestResult to learn
 * whether the first permission was granted.
 */
package bralalio.com.commonlibrary;

import com.pelvera.ledclock.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

/**
 * PermissionsUtil - convenience class that encapsulates the permission stuff.
 */
public final class PermissionsUtil
{
    /**
     * Request code passed to every requestPermissions call here; HandlePermissionRequestResult
     * matches the same value, 8080, written as a literal, so both places change together.
     */
    public static final int PERMISSION_REQUEST_CALLBACK = 8080;

    /**
     * Returns true only if the permission is already granted; false means a request was started or
     * a dialog shown, or, when a rationale is suggested but the explanation is null, that nothing
     * was requested at all.
     */
    public static boolean GetPermission(final Activity activity, final String requiredPermission, final String explanation)
    {
        if (ContextCompat.checkSelfPermission(activity, requiredPermission) == PackageManager.PERMISSION_GRANTED)
        {
            // Permission is granted
            if(LogUtil.IsLogging())
                LogUtil.LogUtilMessage(requiredPermission + " PERMISSION GRANTED");
            return true;
        } else
        {
            // Permission is not granted
            if(LogUtil.IsLogging())
                LogUtil.LogUtilMessage(requiredPermission + " PERMISSION DENIED");

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermission))
            {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                if(LogUtil.IsLogging())
                    LogUtil.LogUtilMessage(requiredPermission + " ANDROID SUGGESTS TO SHOW EXPLANATION");

                // With no explanation text, neither a dialog nor a request happens in this branch,
                // so the call only logs and returns false.
                if(explanation != null)
                {
                    if(LogUtil.IsLogging())
                        LogUtil.LogUtilMessage(requiredPermission + " SHOWING EXPLANATION TO USER");
                    LogUtil.LogUtilMessage(requiredPermission + " " + explanation);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(explanation);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if(LogUtil.IsLogging())
                                LogUtil.LogUtilMessage(requiredPermission + " REQUESTING PERMISSION");
                            // The request starts only after the user taps OK; dismissing the
                            // dialog any other way leaves the permission unrequested.
                            ActivityCompat.requestPermissions(activity, new String[] { requiredPermission }, PERMISSION_REQUEST_CALLBACK );
                        }
                    });
                    builder.show();
                }else
                {
                    if(LogUtil.IsLogging())
                        LogUtil.LogUtilMessage(requiredPermission + " WARNING!!! NO EXPLANATION TO SHOW");
                }
            } else
            {
                // No explanation needed, we can request the permission.
                if(LogUtil.IsLogging())
                    LogUtil.LogUtilMessage(requiredPermission + " REQUESTING PERMISSION");

                ActivityCompat.requestPermissions(activity, new String[] { requiredPermission }, PERMISSION_REQUEST_CALLBACK );
            }

            // Reached on every non-granted path; the real outcome comes later through the
            // activity's permission result callback.
            return false;
        }
    }

    public static boolean HandlePermissionRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, boolean showToast)
    {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode)
        {
            // Same value as PERMISSION_REQUEST_CALLBACK; any other request code goes to default
            // and yields false.
            case 8080:
            {
                // Only the first result is checked, matching GetPermission's one-permission
                // requests; an empty array, as on a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    if(LogUtil.IsLogging())
                        LogUtil.LogUtilMessage(permissions[0] + " PERMISSION GRANTED");

                }else
                {

                    // permission denied
                    if(LogUtil.IsLogging())
                        LogUtil.LogUtilMessage((permissions.length > 0 ? permissions[0] : "") + " PERMISSION DENIED");

                    if(showToast)
                        Toast.makeText(activity, R.string.permission_info_device_enable, Toast.LENGTH_LONG).show();

                    return false;
                }
                break;
            }
            default:
                return false;
        }

        // Reached only when the first result was granted.
        return true;
    }

}
