/*
 * When a destroy event reaches these callbacks, they mark the requester destroyed so later
 * requestPermissions calls return early. They also unregister themselves from the application and
 * unregister the requester's launcher.
 */
package permissions

import android.app.Activity
import util.ActivityLifecycleAdapter

class RequesterLifecycleCallbacks(private val requester: MultiplePermissionsRequester) :
    ActivityLifecycleAdapter() {
    override fun onActivityDestroyed(activity: Activity) {
        val callbacks = requester.lifecycleCallbacks
        requester.isDestroyed = true
        activity.application?.unregisterActivityLifecycleCallbacks(callbacks)
        requester.launcher.unregister()
    }
}
