/*
 * Chooses one ad network provider from remote configuration, loads interstitials through it, runs
 * each show request through an ordered series of checks, and records load analytics. Load
 * callbacks move a request state kept in the shared InterstitialState. onLoadStart stores a
 * Request and onLoadFailed turns it into Failed. onLoadFinished reports the state and, after a
 * success or a recorded failure, resets it to Idle. Unrecoverable load errors raise a flag that
 * waitForInterstitial suspends on. Until initProviders has run, both loading and showing stop
 * early, because no provider is set.
 */
package interstitial

import android.app.Activity
import adbase.AdManager
import admob.AdmobInterstitialProvider
import ads.AdCallback
import ads.AdError
import ads.AdError.LoadFailure
import ads.AdType
import analytics.AdAnalytics
import analytics.ConfigKeys
import androidx.lifecycle.ProcessLifecycleOwner
import applovin.AppLovinInterstitialProvider
import com.app.norronia.NorroNiaApplication
import com.zipoapps.premiumhelper.a_2
import com.zipoapps.premiumhelper.b_2
import config.Configuration
import interstitial.ErrorReasonMapper.toErrorReason
import interstitial.InterstitialState.RequestState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import stats.AdCounter
import stats.EventBus
import stats.LoadTimeEvent
import timber.log.Timber
import util.CappingTimer
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class InterstitialManager constructor(
    phScope: CoroutineScope,
    application: NorroNiaApplication,
    configuration: Configuration,
    preferences: a_2,
    analytics: AdAnalytics,
    private val state: InterstitialState
) : AdManager(phScope, application, configuration, preferences, analytics), InterstitialController {

    /**
     * Read only by showInterstitialAd, which skips the show only when this is true. Null, the
     * value before anything sets it, lets the show go ahead.
     */
    var inBackground: Boolean? = null

    /**
     * Epoch milliseconds used by the background threshold check; null means no recorded time, and
     * that check then passes.
     */
    var lastBackgroundTime: Long? = null

    /**
     * Built on first access, so the CappingTimer is created only when canShow or
     * showInterstitialAd first needs it.
     */
    private val capping: Lazy<CappingTimer> = lazy {
        CappingTimer(preferences, configuration)
    }

    private val logTag = "[InterstitialManager]"
    override fun getLogTag() = logTag

    private val adType = AdType.INTERSTITIAL
    override fun getAdType() = adType

    private val dependencies = InterstitialDeps(phScope, analytics)
    /**
     * Completed in initProviders, and getProvider returns null until then. A second complete call
     * returns false and keeps the first provider.
     */
    private val providerHolder = CompletableDeferred<InterstitialProvider<*>>()
    fun getProvider(): InterstitialProvider<*>? =
        if (providerHolder.isCompleted) providerHolder.getCompleted() else null

    /**
     * Set to true on an unrecoverable load error and reset to false at the start of each
     * waitForInterstitial call; waiters resume on the first true.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * The observers are registered on the process-wide lifecycle rather than an activity's, so
     * they see the app as a whole move between foreground and background.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.apply {
            addObserver(LifecycleForegroundObserver(this@InterstitialManager))
            addObserver(LifecycleBackgroundObserver(this@InterstitialManager))
        }
    }
    /**
     * Returns false before initProviders. Returns true only when preferences.h() is false, the
     * provider reports a non-null ad state and the capping interval has passed.
     */
    override fun canShow(): Boolean {
        return !preferences.h()
                && getProvider()?.adState?.value != null && capping.value.isPassed()
    }

    /**
     * Returns silently when the ad type is not allowed, no provider is set yet, or the unit id is
     * blank; otherwise it passes this manager to the provider's load.
     */
    override suspend fun loadAd(activity: Activity) {
        if (!configuration.isAdTypeAllowed(AdType.INTERSTITIAL)) {
            Timber.w("$logTag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            return
        }

        val provider = getProvider() ?: run {
            Timber.w("$logTag loadFullScreenAd: provider is null, config not ready yet")
            return
        }
        val adUnitId = adUnitIds.getInterstitialAdUnitId()
        if (adUnitId.isBlank()) {
            AdError.NoAdUnitId.log(logTag, adType)
            return
        }
        provider.load(activity, adUnitId, this)
    }

    override fun initProviders() {
        val providerParam = ConfigKeys.PH_ADS_PROVIDER
        val providerKey = providerParam.key
        val providerDefault = providerParam.defaultValue
        val providerValue = configuration.getRawValue(configuration, providerKey, providerDefault) as String
        // Fall back to the default network when the remote value is not a known network
        val network = try {
            // Upper-cased with Locale.ROOT so that, for example, "applovin" resolves to APPLOVIN
            // whatever the device locale is.
            Configuration.AdNetwork.valueOf(providerValue.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            Timber.e(
                "Invalid remote value for for '${providerKey.javaClass.simpleName}': $providerValue. Returning key's default value."
            )
            // The default must itself name an AdNetwork constant, or valueOf throws here and
            // initProviders fails.
            Configuration.AdNetwork.valueOf((providerDefault as String).uppercase(Locale.ROOT))
        }

        // Initialize the configured provider
        val provider = when (network) {
            Configuration.AdNetwork.ADMOB -> AdmobInterstitialProvider(
                dependencies.phScope,
                dependencies.analytics
            )

            Configuration.AdNetwork.APPLOVIN -> AppLovinInterstitialProvider(
                dependencies.phScope,
                dependencies.analytics
            )

        }
        // Completed before super.initProviders, so getProvider already returns this provider to
        // anything that call triggers.
        providerHolder.complete(provider)
        super.initProviders()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        b_2.a().n.tracker.logEvent(
            "First_interstitial_loaded",
            emptyMap()
        )
    }

    override fun onLoadFailed(activity: Activity, failure: LoadFailure) {
        val tracker = analytics.tracker

        // Cancelled failures leave requestState unchanged. A cancelled Request therefore stays in
        // place, and a later onLoadFinished(false) reports nothing for it.
        if (failure.error != AdError.Cancelled) {
            val state = state.requestState
            // Only a Request can become Failed, so the first failure of a request is the one kept;
            // an Idle or already Failed state is left alone.
            if (state is RequestState.Request) {
                this.state.requestState = RequestState.Failed(failure, state)
            }
        }
        super.onLoadFailed(activity, failure)

        // Detect unrecoverable errors and complete the waiter
        when (failure.error) {
            // Setting the flag resumes any suspended waitForInterstitial caller with true. Errors
            // outside this list, such as Cancelled, leave waiters running until their timeout.
            AdError.NoFill,
            AdError.NetworkError,
            AdError.Timeout,
            AdError.NoConnection,
            AdError.ConfigError -> {
                Timber.w("$logTag Unrecoverable error detected: ${failure.error}")
                loadingState.value = true
            }
            else -> {}
        }

        // NetworkError, NoConnection and Timeout share one event; ConfigError and every other
        // error log no event here.
        when (failure.error) {
            AdError.NoFill -> {
                tracker.logEvent(
                    "No_fill_for_first_interstitial",
                    emptyMap()
                )
            }

            AdError.NetworkError, AdError.NoConnection, AdError.Timeout -> {
                tracker.logEvent(
                    "Failure_from_network_connectivity",
                    emptyMap()
                )
            }

            else -> {}
        }
    }

    override fun onLoadStart() {
        super.onLoadStart()
        // Incremented on every load start; the same counter object is posted with each
        // LoadTimeEvent in onLoadFinished.
        AdCounter.getInstance().count += 1
        val configuration = state.configuration

        val uuid = UUID.randomUUID().toString()
        val startTime = System.currentTimeMillis()

        // True only when preferences.h() is false and both the ad-fraud flag and the
        // wait-first-interstitial flag are enabled.
        val waitOnSplash = !state.preferences.h() &&
                configuration.get(ConfigKeys.PH_PREVENT_AD_FRAUD) &&
                configuration.get(ConfigKeys.PH_WAIT_FIRST_INTERSTITIAL_ON_AD_FRAUD)

        // Overwrites the current state, so a Failed state that onLoadFinished has not yet reported
        // is dropped when a new load starts.
        state.requestState = RequestState.Request(
            id = uuid,
            startTime = startTime,
            waitOnSplash = waitOnSplash
        )

        // Only included in the event; this method does not apply the timeout.
        val timeout = configuration[ConfigKeys.PH_PREVENT_AD_FRAUD_TIMEOUT_SECONDS]

        val providerParam = ConfigKeys.PH_ADS_PROVIDER
        val providerDefault = providerParam.defaultValue
        val providerKey = providerParam.key
        val providerValue = configuration.getRawValue(configuration, providerKey, providerDefault) as String
        // Fall back to the default network when the remote value is not a known network
        val network = try {
            // The network is resolved again from configuration at each load start, in the same way
            // as initProviders, and only its name is used in the event.
            Configuration.AdNetwork.valueOf(providerValue.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            Timber.e(
                "Invalid remote value for for '${providerKey.javaClass.simpleName}': $providerValue. Returning key's default value."
            )
            Configuration.AdNetwork.valueOf((providerDefault as String).uppercase(Locale.ROOT))
        }

        val tracker = state.analytics.tracker
        // lastRequestId changes only when logEvent returns true, so a rejected event keeps the
        // previous id.
        if (tracker.logEvent(
                "Interstitial_load_start",
                mapOf(
                    "request_id" to uuid,
                    "wait_on_splash" to waitOnSplash,
                    "timeout_in_seconds" to timeout,
                    "network" to network.name
                )
            )
        ) {
            tracker.lastRequestId = uuid
        }
    }

    override fun onLoadFinished(success: Boolean) {
        // loadStartTime comes from the base class. This duration feeds only the log line and the
        // LoadTimeEvent, while the analytics latency is measured from the request's own startTime.
        val loadTime = System.currentTimeMillis() - loadStartTime
        Timber.d("$logTag onLoadingFinished:time=$loadTime")

        val counter = AdCounter.getInstance()
        EventBus.post(LoadTimeEvent(loadTime, counter))

        val prevState = state.requestState
        val analytics = state.analytics

        // A failed finish while the state is still a plain Request, as after a Cancelled error,
        // keeps that state and reports nothing. Example: onLoadStart, then onLoadFailed(NoFill),
        // then onLoadFinished(false) reports success=false with reason no_fill and resets the
        // state to Idle.
        if (success || prevState is RequestState.Failed) {
            state.requestState = RequestState.Idle
            when (prevState) {
                is RequestState.Failed -> {
                    val failure = prevState.error
                    val pendingRequest = prevState.request
                    val errorReason = failure.toErrorReason()

                    // The numeric code is sent only when the reason is "error", that is, for
                    // errors without a named reason. A null error maps to "unknown" and sends no
                    // code.
                    analytics.trackLoad(
                        requestId = pendingRequest.id,
                        success = success,
                        latencyMs = System.currentTimeMillis() - pendingRequest.startTime,
                        waitOnSplash = pendingRequest.waitOnSplash,
                        splashFinished = state.splashFinished,
                        errorReason = errorReason,
                        errorCode = if (errorReason == "error") failure.error?.code?.toString() else null
                    )
                }

                is RequestState.Request -> {
                    // The success path sends no error fields. Example: a request started at 1000
                    // ms and finished at 4500 ms reports a latency of 3500.
                    analytics.trackLoad(
                        requestId = prevState.id,
                        success = success,
                        latencyMs = System.currentTimeMillis() - prevState.startTime,
                        waitOnSplash = prevState.waitOnSplash,
                        splashFinished = state.splashFinished,
                        errorReason = null,
                        errorCode = null
                    )
                }

                is RequestState.Idle -> {}
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails answers the callback with its
     * AdError. Only the steps from the pending-request check on reserve or release pendingRequest.
     */
    fun showInterstitialAd(activity: Activity, callback: AdCallback) {
        Timber.d("$logTag showInterstitialAd")
        if (!configuration.isAdTypeAllowed(AdType.INTERSTITIAL)) {
            Timber.w("$logTag Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")
            callback.onResult(AdError.ForbiddenByConfig)
            return
        }
        // Check remote ad fraud configuration
        if (configuration.get(
                ConfigKeys.PH_PREVENT_AD_FRAUD
            )
        ) {
            // With ad-fraud prevention on, a show needs a provider whose ad state is non-null. A
            // missing provider also ends here, with Fraud rather than NoProvider.
            if (getProvider()?.adState?.value == null) {
                Timber.w("$logTag Ad forbidden by AD Fraud")
                callback.onResult(AdError.Fraud)
                return
            }
        }

        // Forced callbacks bypass only the capping check; every later check still applies.
        if (!callback.forced && !capping.value.isPassed()) {
            val remainingTime = capping.value.run {
                val interval = interval()
                // Example: startTime 1000, interval 30000 and now 11000 give 20000 ms, which is
                // logged as 20 seconds.
                val currentInterval = startTime + interval - System.currentTimeMillis()
                TimeUnit.MILLISECONDS.toSeconds(currentInterval)
            }

            Timber.w("$logTag Skip Ad. Capping time not passed. Remaining time=$remainingTime")
            callback.onResult(AdError.Capping)
            return
        }

        if (inBackground == true) {
            Timber.w("$logTag Skip Ad. App is in background")
            callback.onResult(AdError.BackgroundSkip)
            return
        }

        val intervalSeconds = configuration.get(
            ConfigKeys.PH_BACKGROUND_INTERSTITIAL_THRESHOLD
        )
        // With no recorded background time the value is Long.MAX_VALUE, so the check passes.
        // Example: a threshold of 10 s and a return after 4 s gives 4 <= 10, so the show is
        // skipped.
        val elapsedSeconds = lastBackgroundTime?.let { TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - it) }
            ?: Long.MAX_VALUE
        if (elapsedSeconds <= intervalSeconds) {
            Timber.w("$logTag Skip Ad. Background threshold time not passed")
            callback.onResult(AdError.Threshold)
            return
        }

        if (preferences.h()) {
            Timber.w("$logTag User is Premium. Don't show ad for Premium users")
            callback.onResult(AdError.Premium)
            return
        }

        // Locking on this manager means two concurrent callers cannot both claim pendingRequest;
        // the one that comes second gets PreviousRequest.
        synchronized(this) {
            if (pendingRequest != null) {
                Timber.w("$logTag Skip Ad. Previous request still in progress")
                callback.onResult(AdError.PreviousRequest)
                return
            }
            pendingRequest = callback
        }

        // Every early return from here on clears pendingRequest before answering the callback;
        // otherwise later shows would be rejected with PreviousRequest.
        val provider = getProvider() ?: run {
            Timber.w("$logTag showInterstitialAd: provider is null")
            pendingRequest = null
            callback.onResult(AdError.NoProvider)
            return
        }
        val adUnitId = adUnitIds.getInterstitialAdUnitId()
        if (adUnitId.isBlank()) {
            AdError.NoAdUnitId.log(logTag, adType)
            pendingRequest = null
            callback.onResult(AdError.NoAdUnitId)
            return
        }

        // The listener carries the callback's forced and waitTimeMs values. show runs in the
        // provider's scope, so this method returns before the ad appears, and the outcome arrives
        // through the listener.
        val adListener = AdShowListener(this, callback, activity, callback.forced, callback.waitTimeMs)
        provider.scope.launch {
            provider.show(activity, adUnitId, this@InterstitialManager, adListener)
        }
    }

    /**
     * Clears the flag, then suspends until an unrecoverable load error sets it, and returns true.
     * Returns false if timeoutMs passes first or another exception occurs. waitOnSplash is not
     * read.
     */
    suspend fun waitForInterstitial(
        timeoutMs: Long,
        waitOnSplash: Boolean
    ): Boolean {
        // Clear any previous unrecoverable-error flag before waiting
        loadingState.value = false
        return try {
            val result = withTimeout(timeoutMs) {
                loadingState.first { it }
            }
            Timber.d("$logTag waitForInterstitial finished before timeout")
            result
        } catch (e: TimeoutCancellationException) {
            Timber.w("$logTag waitForInterstitial timeout exceeded (${timeoutMs}ms)")
            false
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not turned into a false result.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "$logTag waitForInterstitial error")
            false
        }
    }
}
