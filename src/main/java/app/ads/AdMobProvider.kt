/*
 * Supplies the AdMob steps for the shared AdProvider base: initialization suspends until the SDK's
 * completion callback arrives, and muting applies app-wide.
 */
package app.ads

import adprovider.AdProvider
import com.app.norronia.NorroNiaApplication
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.suspendCancellableCoroutine
import config.ProviderContext

internal class AdMobProvider(
    application: NorroNiaApplication,
    appContext: ProviderContext
) : AdProvider(application, appContext) {

    /**
     * Completes with Unit once AdMobInitListener resumes; the InitializationStatus is never
     * inspected.
     */
    override suspend fun initializeSdk() = suspendCancellableCoroutine { cont ->
        MobileAds.initialize(application, AdMobInitListener(cont))
    }

    override fun muteAds() = MobileAds.setAppMuted(true)
}
