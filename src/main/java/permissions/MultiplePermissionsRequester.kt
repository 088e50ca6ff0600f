/*
 * Requests a fixed set of runtime permissions through one launcher, whose results go to
 * MultiplePermissionsCallback. On construction it also registers application-wide activity
 * callbacks wrapped with the host activity's class. When the host activity dies,
 * RequesterLifecycleCallbacks uses them to mark this requester destroyed and unregister it.
 * requestPermissions can report that everything is granted, or hand the permissions that need a
 * rationale to onShowRationale and set pending. Otherwise it logs a view event and launches the
 * request. A second call while pending skips the rationale and launches directly.
 */
package permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.applovin.impl.te_2
import com.zipoapps.premiumhelper.PremiumHelper
import permissions.PermissionUtils.hasPermission
import timber.log.Timber
import util.RequestStage
import util.ScopedActivityCallbacks

class MultiplePermissionsRequester(activity: AppCompatActivity, val permissions: Array<String>) :
    BasePermissionRequester(activity) {
    override val launcher =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiplePermissionsCallback(this)
        )

    var onAllGranted: ((MultiplePermissionsRequester) -> Unit)? = null
    var onPermanentlyDenied: ((MultiplePermissionsRequester, Map<String, Boolean>) -> Unit)? = null
    var onShowRationale: (
        (MultiplePermissionsRequester, List<String>) -> Unit
    )? = null

    var onDenied: (
        (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit
    )? = null

    @Suppress("JoinDeclarationAndAssignment")
    val lifecycleCallbacks: ScopedActivityCallbacks
    /**
     * Set by RequesterLifecycleCallbacks; once true, requestPermissions does nothing.
     */
    var isDestroyed = false

    val stage: RequestStage = RequestStage.MAIN

    init {
        lifecycleCallbacks = ScopedActivityCallbacks(
            activity.javaClass,
            RequesterLifecycleCallbacks(this)
        )

        // If the activity has no application yet, the destroy callbacks are never registered, and
        // only an error is logged.
        activity.application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            ?: run {
                Timber.e("Initialization of MultiplePermissionsRequester should be done when host activity had already created")
            }
    }

    /**
     * The loop stops at the first permission not held, and every path in its body returns.
     * Example: with [A, B] where A is held and B is not, the B iteration decides between rationale
     * and launch, and the launch asks for just [B].
     */
    override fun requestPermissions() {
        if (isDestroyed || activity.isFinishing) return

        // Check if all permissions has been granted already
        permissions.forEach { permission ->
            if (!hasPermission(activity, permission)) {
                // Pending means a rationale was already shown, so this call goes straight to the
                // system prompt.
                if (!pending) {

                    // Show rationale before the request if needed
                    val handler = onShowRationale
                    // The rationale test covers the whole array, not only the permission that
                    // triggered this branch.
                    if (handler != null
                        && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                    ) {
                        pending = true
                        handler.invoke(
                            this,
                            permissions.filter { permission ->
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity,
                                    permission
                                )
                            })
                        return
                    }
                }

                // Logs the event together with the request stage
                te_2.d(
                    "stage",
                    stage.value,
                    PremiumHelper.getInstance().analytics.eventLogger,
                    "Permissions_view",
                    4
                )

                launcher.launch(
                    permissions
                        .filter { permission -> !hasPermission(activity, permission) }
                        .toTypedArray()
                )
                return
            }
        }

        // Reached only when every permission is already held, including when the array is empty.
        onAllGranted?.invoke(this)
    }
}
