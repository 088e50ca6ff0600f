/*
 * Base class for interstitial network providers; it fixes the callback type to AdCallback and uses
 * the same log tag as the manager.
 */
package interstitial

import adbase.AdProvider
import ads.AdCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Base class for interstitial ad providers.
 */
abstract class InterstitialProvider<AdType : Any>(phScope: CoroutineScope) : AdProvider<AdType, AdCallback>(phScope) {
    private val logTag = "[InterstitialManager]"
    override fun getLogTag() = logTag
}
