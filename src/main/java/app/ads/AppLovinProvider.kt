package app.ads

import com.pelvera.ledclock.R
import com.app.norronia.NorroNiaApplication
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import adprovider.AdProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import config.ProviderContext

/**
 * Ad provider implementation for AppLovin.
 */
internal class AppLovinProvider(application: NorroNiaApplication, appContext: ProviderContext) :
    AdProvider(application, appContext) {

    override suspend fun initializeSdk() {
        // Consent is set before initialize so the SDK starts with it already in place. No answer
        // of the user's reaches this provider, so none is claimed for them.
        AppLovinPrivacySettings.setHasUserConsent(false)

        // Build the SDK initialization configuration
        val initConfigBuilder = AppLovinSdkInitializationConfiguration.builder(
            application.getString(R.string.applovin_sdk_key)
        ).setMediationProvider("max")

        // Register test devices from the debug data so they receive test ads
        appContext.appConfig.debugData?.getStringArray("test_advertising_ids")?.let {
            // Applied only when debug data holds this array; otherwise no test devices are
            // registered.
            initConfigBuilder.setTestDeviceAdvertisingIds(it.asList())
        }

        // Init AppLovin
        suspendCancellableCoroutine { cont ->
            AppLovinSdk.getInstance(application)
                .initialize(initConfigBuilder.build(), AppLovinInitListener(cont))
        }
    }

    override fun muteAds() {
        // Mutes the same singleton instance that was initialized above.
        AppLovinSdk.getInstance(application).settings.isMuted = true
    }
}
