/*
 * After offers load, starts the one-time offer timer on the main dispatcher, but only in offer
 * mode outside start-like-pro launches.
 */
package app.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewModelOffersAction(private val viewModel: PremiumViewModel) {
    suspend operator fun invoke() {
        val premiumViewModel = viewModel
        if (premiumViewModel.isOfferEnabled() && !premiumViewModel.startLikePro) {
            withContext(Dispatchers.Main.immediate, HandleOffersLoadedAction(premiumViewModel)::invoke)
        }
    }
}
