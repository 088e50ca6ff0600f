/*
 * Requests one runtime permission with a launcher registered at construction, whose results go to
 * SinglePermissionCallback. requestPermissions reports onGranted when the permission is already
 * held. When the system asks for a rationale, it shows one once through onShowRationale. Otherwise
 * it logs a view event and launches the system prompt. A failure while logging or launching is
 * logged and reported as a permanent denial.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.zipoapps.premiumhelper.PremiumHelper
import permissions.PermissionUtils.hasPermission
import timber.log.Timber
import util.RequestStage

class SinglePermissionRequester(activity: AppCompatActivity, val permission: String) :
    BasePermissionRequester(activity) {

    @Suppress("JoinDeclarationAndAssignment")
    override val launcher: ActivityResultLauncher<String>

    var onGranted: ((SinglePermissionRequester) -> Unit)? = null
    var onPermanentlyDenied: ((SinglePermissionRequester) -> Unit)? = null
    var onShowRationale: ((SinglePermissionRequester) -> Unit)? = null
    var onDenied: ((SinglePermissionRequester, Boolean) -> Unit)? = null

    val stage: RequestStage = RequestStage.MAIN

    init {
        launcher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SinglePermissionCallback(this)
        )
    }

    override fun requestPermissions() {
        val permission = permission
        if (hasPermission(activity, permission)) {
            onGranted?.invoke(this)
            return
        }

        // Show rationale before the request
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !pending) {
            onShowRationale?.let {
                pending = true
                it.invoke(this)
                return
            }
        }

        // Any throwable from the event logger or the launcher ends in onPermanentlyDenied instead
        // of propagating.
        try {
            PremiumHelper.getInstance().analytics.eventLogger.logEvent(
                "Permissions_view",
                mapOf("stage" to stage.value)
            )
            launcher.launch(permission)
        } catch (e: Throwable) {
            Timber.e(e)
            onPermanentlyDenied?.invoke(this)
        }
    }
}
