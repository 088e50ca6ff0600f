/*
 * Drives a paywall screen for first-start onboarding or relaunch. It publishes screen state as a
 * StateFlow that starts at Initial, and navigation actions as a buffered channel read as a flow. A
 * purchase starts billing observation on the activity and waits for the first billing result. A
 * successful result logs analytics, reports revenue when price data exists, and calls
 * finishOnboarding. finishOnboarding either marks onboarding complete and routes to the main or
 * intro activity, or registers relaunch callbacks and closes the screen. purchaseJob keeps a
 * second purchase from starting while one is still running.
 */
package app.paywall

import android.app.Activity
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.Offer
import app.billing.isSuccess
import app.billing.observeBilling
import app.common.PaywallType
import app.common.isRelaunch
import app.core.Configuration
import app.lifecycle.MainActivityCallbacks
import app.logging.Logger
import app.premium.PremiumScreenAction
import app.premium.PremiumScreenState
import app.settings.Settings
import app.ui.ScreenMode
import com.singular.sdk.Singular
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.toto.TotoOffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * SS is the payload type carried by PremiumScreenState. premiumHelper defaults to the shared
 * PremiumHelper instance, so callers may omit it.
 */
class PaywallViewModel<SS>(
    private val scope: CoroutineScope,
    val params: PaywallParams,
    private val premiumHelper: PremiumHelper = PremiumHelper.getInstance(),
    val paywallType: PaywallType,
    private val layoutId: String?,
    val screenMode: ScreenMode
) : PaywallController<SS> {

    private val settings = Settings.getInstance()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts at PremiumScreenState.Initial and reaches callers only through uiState, so collectors
     * get a read-only view.
     */
    private val stateFlow: MutableStateFlow<PremiumScreenState<SS>> =
        MutableStateFlow(PremiumScreenState.Initial)

    /**
     * With a buffered channel, trySend in finishOnboarding returns without suspending while the
     * buffer has room. receiveAsFlow fans actions out, so each action reaches only one collector
     * of eventFlow.
     */
    private val eventChannel: Channel<PremiumScreenAction> = Channel(Channel.BUFFERED)

    private val startMode = params.startMode

    /**
     * Sets the offer label attached to the analytics events. Onboarding always reports
     * "onboarding", and a relaunch reports params.offer, or "relaunch" when that is null. The when
     * has no else branch, so these two cases are all the LaunchMode values.
     */
    private val offer = when (startMode) {
        LaunchMode.START_LIKE_PRO -> "onboarding"
        LaunchMode.RELAUNCH -> params.offer ?: "relaunch"
    }

    private val eventFlow: Flow<PremiumScreenAction> = eventChannel.receiveAsFlow()
    private val uiState: StateFlow<PremiumScreenState<SS>> = stateFlow.asStateFlow()

    /**
     * Read in finishOnboarding through firstOrNull. A copy-on-write list allows that read from any
     * thread without locking.
     */
    private val purchaseResults = CopyOnWriteArrayList<Offer>()

    /**
     * Holds the running purchase coroutine. purchase returns at once while it is active, so only
     * one billing wait runs at a time.
     */
    private var purchaseJob: Job? = null

    /**
     * Runs only for START_LIKE_PRO. It marks the funnel's paywall as shown and logs Onboarding
     * once per view model instance. Missing response code or latency values are sent as "not
     * available" rather than left out.
     */
    init {
        if (startMode == LaunchMode.START_LIKE_PRO) {
            with(premiumHelper) {
                val totoInfo = totoService.lastGetConfigResponse?.info
                val totoResponseCode = totoInfo?.responseCode
                val totoLatency = totoInfo?.responseTime
                val totoTimeoutSeconds = totoTimeout

                analytics.run {
                    funnel.paywallShown = true
                    funnel.track("First_start_like_a_pro_shown", emptyMap())
                    tracker.logEvent(
                        "Onboarding",
                        mapOf(
                            "sku" to configuration.get(Configuration.PH_MAIN_SKU),
                            "timeout" to totoTimeoutSeconds.toString(),
                            "toto_response_code" to (totoResponseCode ?: "not available"),
                            "toto_latency" to (totoLatency ?: "not available")
                        )
                    )
                }
            }
        }
    }

    override fun getState(): StateFlow<PremiumScreenState<SS>> {
        return uiState
    }

    /**
     * Collectors react to the CloseScreen and OpenNewScreen actions sent by finishOnboarding.
     */
    override fun getEvents() = eventFlow

    /**
     * isCanceled only adds the close-button event. The routing below is the same whether or not
     * the user canceled.
     */
    fun finishOnboarding(isCanceled: Boolean = false) {
        premiumHelper.analytics.run {
            if (isCanceled) {
                tracker.logEvent(
                    "Purchase_close_button_clicked",
                    mapOf(
                        "offer" to offer,
                        "paywall_type" to paywallType.value,
                        "layout_id" to layoutId.orEmpty(),
                        "screen_mode" to screenMode.value
                    )
                )
            }
        }

        when (startMode) {
            LaunchMode.START_LIKE_PRO -> {
                premiumHelper.run {
                    // The completion flag is written before routing, so it is saved whether the
                    // screen opens an activity or just closes.
                    prefs.sharedPreferences.edit { putBoolean("is_onboarding_complete", true) }

                    // True only when the first stored result is an Offer.Details with non-null
                    // productDetails. An empty list gives null, the safe cast keeps null, and the
                    // comparison gives false.
                    val offerLoaded = purchaseResults.firstOrNull()
                        .let { it as? Offer.Details }?.productDetails != null

                    // Premium users go to the main activity and others go to the intro activity.
                    // For example, a non-premium user with no introActivityClass configured gets
                    // CloseScreen and no intro events.
                    val isPremium = isPremium()
                    val targetActivity = if (isPremium) {
                        configuration.appConfig.mainActivityClass
                    } else {
                        configuration.appConfig.introActivityClass
                    }

                    if (targetActivity == null) {
                        eventChannel.trySend(PremiumScreenAction.CloseScreen)
                    } else {
                        // Intro funnel events are logged only when the intro activity is about to
                        // open.
                        if (!isPremium) {
                            analytics.run {
                                funnel.introShown = true
                                funnel.track("First_intro_shown", emptyMap())
                                tracker.logEvent("Intro_start")
                            }
                        }
                        eventChannel.trySend(PremiumScreenAction.OpenNewScreen(targetActivity))
                    }

                    val sku = premiumHelper.configuration.get(Configuration.PH_MAIN_SKU)

                    // The summary reads funnel flags that are set elsewhere: paywallShown in init
                    // and introShown just above.
                    analytics.run {
                        funnel.track(
                            "First_onboarding_finished",
                            mapOf(
                                "intro_shown" to funnel.introShown,
                                "paywall_shown" to funnel.paywallShown,
                                "consent_shown" to funnel.consentShown,
                                "splash_time_millis" to funnel.splashTimeMillis,
                                "toto_success" to funnel.totoSuccess
                            )
                        )

                        tracker.logEvent(
                            "Onboarding_complete",
                            mapOf(
                                "sku" to sku,
                                "offer_loaded" to offerLoaded
                            )
                        )
                    }
                }
            }

            // The callbacks are registered on the application before the screen closes, so later
            // activity lifecycle events reach the tracker. Each call to this branch registers
            // another MainActivityCallbacks instance.
            LaunchMode.RELAUNCH -> {
                val lifecycleTracker = premiumHelper.lifecycleTracker
                lifecycleTracker.application.registerActivityLifecycleCallbacks(
                    MainActivityCallbacks(lifecycleTracker)
                )
                eventChannel.trySend(PremiumScreenAction.CloseScreen)
            }
        }
    }

    fun purchase(offer: Offer, activity: Activity) {
        // The guard runs before any logging, so a tap made while a purchase is running produces no
        // Purchase_started event.
        if (purchaseJob?.isActive == true) return

        premiumHelper.analytics.run {
            val sku = offer.sku

            tracker.logEvent(
                "Purchase_started",
                mapOf(
                    "offer" to this@PaywallViewModel.offer,
                    "sku" to sku,
                    "paywall_type" to paywallType.value,
                    "layout_id" to layoutId.orEmpty(),
                    "screen_mode" to screenMode.value
                )
            )
        }

        // In debug mode, an offer with an empty sku skips billing and finishes as if it had been
        // bought, without a Purchase_success event.
        if (premiumHelper.configuration.appConfig.isDebugMode && offer.sku.isEmpty()) {
            finishOnboarding()
            return
        }

        // The job runs in the injected scope and is canceled with it. totoOffer is set before
        // billing observation starts, so the observer sees the relaunch or onboarding value.
        purchaseJob = scope.launch {
            with(premiumHelper) {
                billing.totoOffer = if (isRelaunch(activity)) {
                    TotoOffer.Relaunch
                } else {
                    TotoOffer.Onboarding
                }

                // Billing observation is tied to the activity's lifecycle scope and starts only
                // when the activity is a LifecycleOwner. Otherwise this job still waits on
                // resultFlow for a result from elsewhere.
                if (activity is LifecycleOwner) {
                    activity.lifecycleScope.launch {
                        observeBilling(offer, billing, activity)
                    }
                }
                // first() suspends until the billing flow emits, then stops collecting, so this
                // job handles one result only.
                billing.resultFlow.first()
                    .let { purchasesResult ->
                        if (purchasesResult.billingResult.isSuccess) {
                            // The last purchase in the list supplies orderId and revenue data. A
                            // null or empty list gives an empty orderId and skips revenue
                            // reporting.
                            val purchase = purchasesResult.purchases?.lastOrNull()
                            val orderId = purchase?.purchase?.orderId
                            analytics.tracker.logEvent(
                                "Purchase_success",
                                mapOf(
                                    "offer" to this@PaywallViewModel.offer,
                                    "sku" to offer.sku.orEmpty(),
                                    "orderId" to orderId.orEmpty(),
                                    "paywall_type" to paywallType.value,
                                    "layout_id" to layoutId.orEmpty(),
                                    "screen_mode" to screenMode.value
                                )
                            )
                            if (purchase != null) {
                                if (analytics.singular != null) {
                                    val productDetails = purchase.productDetails
                                    if (productDetails != null) {
                                        // Price of the one-time offer, or of the first pricing phase of the first subscription offer
                                        val price: Pair<String, Long>? =
                                            if (productDetails.productType == "inapp") {
                                                // An "inapp" product is priced from its one-time
                                                // offer. Any other product type is priced from the
                                                // first pricing phase of its first subscription
                                                // offer. A missing link anywhere in the chain gives
                                                // a null price.
                                                productDetails.oneTimePurchaseOfferDetails
                                                    ?.let { it.priceCurrencyCode to it.priceAmountMicros }
                                            } else {
                                                productDetails.subscriptionOfferDetails
                                                    ?.firstOrNull()
                                                    ?.pricingPhases
                                                    ?.pricingPhaseList
                                                    ?.firstOrNull()
                                                    ?.let { it.priceCurrencyCode to it.priceAmountMicros }
                                            }
                                        if (price != null) {
                                            // priceAmountMicros counts millionths of the currency
                                            // unit; for example, 4990000 micros is reported as
                                            // 4.99.
                                            Singular.revenue(
                                                price.first,
                                                price.second / 1_000_000.0,
                                                purchase,
                                                mapOf("premium_helper_version" to "5.3.2")
                                            )
                                        }
                                    }
                                } else {
                                    Logger.log("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
                                }
                            }
                            // Only a successful result finishes onboarding. A failed result is
                            // logged and the screen stays open, and because the job has then
                            // completed, purchase can be called again.
                            finishOnboarding()
                        } else {
                            // The billing response code and debug message are logged, with a
                            // missing message sent as an empty string.
                            analytics.tracker.logEvent(
                                "Purchase_failed",
                                mapOf(
                                    "offer" to this@PaywallViewModel.offer,
                                    "sku" to offer.sku.orEmpty(),
                                    "error_code" to purchasesResult.billingResult.responseCode,
                                    "error_message" to purchasesResult.billingResult.debugMessage.orEmpty(),
                                    "paywall_type" to paywallType.value,
                                    "layout_id" to layoutId.orEmpty(),
                                    "screen_mode" to screenMode.value
                                )
                            )
                        }
                    }
            }
        }
    }

}
