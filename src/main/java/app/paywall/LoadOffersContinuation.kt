/*
 * Loads paywall offers for a view model and publishes them as a loading state. loadOffers stamps
 * the current session's start time and source, gets SKU strings from the supplied block, resolves
 * each one to an Offer and refills purchaseResults with the ones that load. A non-empty result
 * sets stateFlow to Success, tracks the first offer as shown and runs onComplete. An empty result
 * or an exception is logged as a Premium_error event, and settings.finish() runs in every case.
 */
package app.paywall

import analytics.EventLogger
import billing.Offer
import com.applovin.impl.te_2
import com.zipoapps.premiumhelper.util.c_2
import logging.Logger
import state.LoadState

class LoadOffersContinuation<T>(
    private val viewModel: PaywallViewModel<T>,
    private val block: suspend () -> List<String>,
    private val onOffersLoaded: (List<Offer>) -> T,
    private val onComplete: (suspend () -> Unit)?
) {

    suspend fun loadOffers() = try {
        with(viewModel) {
            // Marks the start of loading on the current session, if there is one
            settings.session?.let {
                it.startTime = System.currentTimeMillis()
                // hadPreviousLoad is true only when lastEndTime is non-zero.
                it.hadPreviousLoad = it.lastEndTime != 0L
            }
            // Any launch mode other than START_LIKE_PRO is recorded as "relaunch".
            val source = if (params.launchMode == LaunchMode.START_LIKE_PRO) "start_like_pro" else "relaunch"
            settings.session?.source = source

            val skus = block()
            // The list is cleared only after block returns, so if block throws, the old list
            // survives and the catch reports its first sku.
            purchaseResults.clear()
            val offers = skus.mapNotNull { sku ->
                val result = premiumHelper.x.n(sku)
                // A null result or an Offer.Failure is logged and dropped by mapNotNull, so one
                // bad sku does not stop the rest; three skus with one failure give two offers.
                c_2.a(result)?.takeUnless { it is Offer.Failure } ?: run {
                    Logger.error("[PREMIUM_DELEGATE] failed to load offer for sku: $sku")
                    null
                }
            }

            purchaseResults.addAll(offers)

            if (purchaseResults.isNotEmpty()) {
                val selected = purchaseResults.first()
                if (params.launchMode == LaunchMode.RELAUNCH) {
                    te_2.d("sku", selected.sku, premiumHelper.n.backend, "Relaunch", 4)
                }
                stateFlow.value = LoadState.Success(onOffersLoaded(purchaseResults))
                premiumHelper.n.trackOffersShown(
                    selected.sku,
                    offer,
                    paywallType,
                    layoutId,
                    screenMode
                )
                onComplete?.invoke()
            } else {
                // stateFlow is left unchanged and onComplete is not called here.
                Logger.warn("[PREMIUM_DELEGATE] no offers fetched")
                EventLogger.logEvent(
                    premiumHelper.n.backend,
                    "Premium_error",
                    mapOf("error" to "offer_not_loaded"),
                    4
                )
            }
        }
    } catch (e: Exception) {
        Logger.exception(e, "[PREMIUM_DELEGATE] exception")
        // For example, "IOException: timeout"; a null message leaves just "IOException: ".
        val error = "${e::class.simpleName}: ${e.message.orEmpty()}"
        EventLogger.logEvent(
            viewModel.premiumHelper.n.backend,
            "Premium_error",
            mapOf("error" to error),
            4
        )
        viewModel.premiumHelper.n.trackOfferError(
            viewModel.offer,
            viewModel.purchaseResults.firstOrNull()?.sku ?: "No sku",
            viewModel.paywallType,
            error
        )
    } finally {
        viewModel.settings.finish()
    }
}
