/*
 * Maps a load failure's error to an analytics reason string; a null error gives "unknown" and
 * unlisted errors give "error".
 */
package interstitial

import ads.AdError
import ads.AdError.LoadFailure

object ErrorReasonMapper {
  fun LoadFailure.toErrorReason() = when (error) {
    AdError.NoFill -> "no_fill"
    AdError.Timeout -> "timeout"
    AdError.NetworkError, AdError.NoConnection -> "network_error"
    AdError.Cancelled -> "cancelled"
    null -> "unknown"
    else -> "error"
  }
}
