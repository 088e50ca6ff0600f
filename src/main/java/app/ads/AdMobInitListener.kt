/*
 * Bridges the Mobile Ads SDK's initialization callback to a suspended coroutine, resuming it once
 * when completion is reported, whatever the status says.
 */
package app.ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdMobInitListener(
    private val continuation: CancellableContinuation<Unit>
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Resuming an already resumed continuation throws IllegalStateException, so an inactive
        // one is left alone.
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
