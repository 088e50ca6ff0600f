/*
 * Receives the multi-permission result for a MultiplePermissionsRequester and routes it to the
 * requester's hooks. If every entry is granted, it calls onAllGranted, logs a granted event with
 * the stage and records each requested permission as "true" in the permission store. Otherwise it
 * logs a not-granted event. It then calls onPermanentlyDenied when no returned permission still
 * warrants a rationale, and onDenied in every other case. Either way the requester's pending flag
 * is cleared afterwards.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import com.applovin.impl.te_2
import com.zipoapps.premiumhelper.PremiumHelper

class MultiplePermissionsCallback(private val requester: MultiplePermissionsRequester) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val stage = requester.stage
        val permissions = requester.permissions
        // An empty result map also takes this branch, since all() is true when there are no
        // values.
        if (result.values.all { it }) {
            requester.onAllGranted?.invoke(requester)
            // Logs the event together with the request stage
            te_2.d(
                "stage",
                stage.value,
                PremiumHelper.getInstance().analytics.eventLogger,
                "Permissions_granted",
                4
            )
            permissions.forEach { permission ->
                PremiumHelper.getInstance().permissionStore.put(permission, true.toString())
            }
        } else {
            te_2.d(
                "stage",
                stage.value,
                PremiumHelper.getInstance().analytics.eventLogger,
                "Permissions_not_granted",
                4
            )

            // No rationale can be shown for any of the requested permissions
            if (!result.keys.any { permission ->
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requester.activity,
                        permission
                    )
                }
            ) {
                requester.onPermanentlyDenied?.invoke(requester, result)
            } else {
                // The last argument is true when no rationale was shown before this request, that
                // is, when pending was false.
                requester.onDenied?.invoke(requester, result, !requester.pending)
            }
        }
        requester.pending = false
    }
}
