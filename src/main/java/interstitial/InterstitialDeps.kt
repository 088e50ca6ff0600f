package interstitial

import analytics.AdAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * Dependency container for InterstitialManager.
 */
class InterstitialDeps(
  val phScope: CoroutineScope,
  val analytics: AdAnalytics
)
