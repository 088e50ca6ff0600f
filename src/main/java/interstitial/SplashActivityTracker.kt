/*
 * Mirrors the splash lifecycle into InterstitialState. Creating a PHSplashActivity clears
 * splashFinished, and destroying one that is finishing sets it, so destruction during a
 * configuration change leaves the flag unchanged.
 */
package interstitial

import android.app.Activity
import android.os.Bundle
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity
import util.ActivityLifecycleAdapter

class SplashActivityTracker constructor(
  private val state: InterstitialState
) : ActivityLifecycleAdapter() {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    if (activity is PHSplashActivity) {
      state.splashFinished = false
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    if (activity is PHSplashActivity && activity.isFinishing) {
      state.splashFinished = true
    }
  }
}
