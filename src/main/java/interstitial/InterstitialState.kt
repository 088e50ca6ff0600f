/*
 * Shared mutable state for interstitial loads. It holds the request phase, which moves from Idle
 * to Request, possibly to Failed, and back to Idle, and whether the splash activity has finished.
 */
package interstitial

import ads.AdError.LoadFailure
import analytics.AdAnalytics
import config.Configuration
import com.zipoapps.premiumhelper.a_2

class InterstitialState constructor(
  val preferences: a_2,
  val analytics: AdAnalytics,
  val configuration: Configuration
) {
  sealed interface RequestState {
    data object Idle : RequestState

    data class Request(
      val id: String,
      val startTime: Long,
      val waitOnSplash: Boolean
    ) : RequestState

    data class Failed(
      val error: LoadFailure,
      val request: Request
    ) : RequestState
  }


  var splashFinished: Boolean = false

  var requestState: RequestState = RequestState.Idle
}
