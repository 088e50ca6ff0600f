/*
 * Handles the single-permission result for a SinglePermissionRequester. A grant calls onGranted,
 * logs a granted event with the stage and stores the permission as "true". A denial logs a
 * not-granted event. It then calls onPermanentlyDenied if the system would no longer show a
 * rationale, or onDenied otherwise. The pending flag is cleared after either outcome.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import com.applovin.impl.te_2
import com.zipoapps.premiumhelper.PremiumHelper

class SinglePermissionCallback(private val requester: SinglePermissionRequester) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val permission = requester.permission
        val stage = requester.stage
        if (result) {
            requester.onGranted?.invoke(requester)
            // Logs the event together with the request stage
            te_2.d(
                "stage",
                stage.value,
                PremiumHelper.getInstance().analytics.eventLogger,
                "Permissions_granted",
                4
            )
            PremiumHelper.getInstance().permissionStore.put(permission, true.toString())
        } else {
            te_2.d(
                "stage",
                stage.value,
                PremiumHelper.getInstance().analytics.eventLogger,
                "Permissions_not_granted",
                4
            )
            // No rationale can be shown for the permission any more
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requester.activity, permission)) {
                requester.onPermanentlyDenied?.invoke(requester)
            } else {
                // The Boolean is true when no rationale preceded this request, that is, when
                // pending was false.
                requester.onDenied?.invoke(requester, !requester.pending)
            }
        }
        requester.pending = false
    }
}
