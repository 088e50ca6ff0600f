/*
 * Starts the one-time offer countdown when the view model has no timer yet. The first showing ever
 * saves the offer start time in shared preferences. Every later call works out the time left in
 * the 24-hour window from that saved moment, then stores the new timer on the view model and
 * starts it.
 */
package app.premium

import android.content.SharedPreferences
import com.zipoapps.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope

class HandleOffersLoadedAction(private val viewModel: PremiumViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val premiumViewModel = viewModel
        if (premiumViewModel.offerTimer == null) {
            val preferences = PremiumHelper.getInstance().storage.preferences

            // A stored 0 means no start time has been saved yet, so only the first showing writes
            // the current time and later launches keep the original start.
            if (preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L) == 0L) {
                val currentTimeMillis = System.currentTimeMillis()
                val editor: SharedPreferences.Editor = preferences.sharedPreferences.edit()
                editor.putLong("one_time_offer_start_time", currentTimeMillis)
                editor.apply()
            }

            val oneTimeOfferStartedTimestamp =
                PremiumHelper.getInstance().preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L)

            // The offer runs for 24 hours after it was first shown
            val timer = OneTimeOfferTimer(oneTimeOfferStartedTimestamp + 86400000L - System.currentTimeMillis(), premiumViewModel)
            premiumViewModel.offerTimer = timer
            timer.start()
        }
    }
}
