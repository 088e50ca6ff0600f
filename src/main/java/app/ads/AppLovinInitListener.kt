/*
 * Resumes a suspended coroutine when the AppLovin SDK reports it is initialized, ignoring the
 * configuration it delivers.
 */
package app.ads

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AppLovinInitListener(
    private val continuation: CancellableContinuation<Unit>
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        // Guarded so a cancelled or already resumed caller is not resumed again.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
