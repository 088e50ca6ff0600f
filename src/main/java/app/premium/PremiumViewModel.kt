/*
 * Base view model for the premium screen that exposes a PaywallViewModel's state and events and
 * starts loading offers from init. Construction reads the launch mode and source from saved state,
 * resolves the layout and builds the paywall view model. It then launches a LoadOffersContinuation
 * that requests product ids, maps the loaded offers to OfferState through OfferStateBuilder and,
 * in offer mode, starts the one-time offer timer. That timer is held in offerTimer and cancelled
 * when the view model is cleared.
 */
package app.premium

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.keys.ConfigKeys
import app.paywall.LaunchMode
import app.paywall.LoadOffersContinuation
import app.paywall.PaywallController
import app.paywall.PaywallEvent
import app.paywall.PaywallParams
import app.paywall.PaywallViewModel
import app.pricing.PriceFormatter
import app.pricing.ScreenMode
import com.pelvera.ledclock.R
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class PremiumViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), PaywallController<OfferState> {
    /**
     * HandleOffersLoadedAction sets this, and the timer's own onFinish resets it to null; while it
     * is non-null, no second countdown is started.
     */
    var offerTimer: OneTimeOfferTimer? = null

    val offerStateBuilder: OfferStateBuilder = OfferStateBuilder(
        application,
        PriceFormatter(application),
        PremiumHelper.getInstance().configuration
    )

    /**
     * Evaluated once on first access and then cached for the life of the view model.
     */
    private val offerEnabledLazy: Lazy<Boolean> = lazy(OneTimeOfferCheck(0))

    val screenState: PaywallViewModel<OfferState>

    val startLikePro: Boolean

    val timerText = MutableStateFlow<String?>(null)

    val timerTextState: StateFlow<String?>

    override val state: StateFlow<PaywallUiState<OfferState>>
        get() = screenState.uiState

    override val events: Flow<PaywallEvent>
        get() = screenState.eventFlow

    override fun onCleared() {
        offerTimer?.cancel()
    }

    init {
        // A missing launch mode defaults to RELAUNCH, and the source may be null.
        val launchMode = savedStateHandle.get<LaunchMode>("premium_screen_type") ?: LaunchMode.RELAUNCH
        val screenIdentifier = savedStateHandle.get<String>("source")

        val params = PaywallParams(launchMode, screenIdentifier)

        val resources = application.resources
        val layoutId = getLayoutResId()
        val layoutIdentifier = resources.getResourceName(layoutId)

        this.screenState = PaywallViewModel<OfferState>(
            scope = viewModelScope,
            layoutId = layoutIdentifier,
            params = params,
            screenMode = ScreenMode.DEFAULT,
            settings = com.google.gson.internal.e_2.c(application)
        )

        this.startLikePro = screenState.launchMode == LaunchMode.START_LIKE_PRO
        this.timerTextState = timerText.asStateFlow()

        val dispatchHandler = LoadOffersContinuation(
            viewModel = screenState,
            initialAction = ViewModelInitAction(this)::invoke,
            mapResultAction = ViewModelCallback(this, 0),
            runLoopAction = ViewModelOffersAction(this)::invoke,
            completionAction = null,
        )

        // Offer loading runs on the paywall's IO dispatcher, and ViewModelOffersAction moves back
        // to the main dispatcher to start the timer.
        screenState.scope.launch(screenState.ioDispatcher, block = dispatchHandler::invoke)
    }

    fun getLayoutResId(): Int {
        if (startLikePro) {
            val configuration = PremiumHelper.getInstance().configuration
            val appConfig: PremiumHelperConfiguration = configuration.appConfig
            // An empty layout list in the app config means there is no variant, so the default
            // premium layout is used; otherwise a variant is chosen under the onboarding layout
            // variant key.
            val layoutVariant: Int? = if (appConfig.startLikeProActivityLayout.isEmpty()) {
                null
            } else {
                configuration.selectVariant(
                    appConfig.startLikeProActivityLayout,
                    ConfigKeys.PH_ONBOARDING_LAYOUT_VARIANT
                )
            }
            return layoutVariant ?: R.layout.activity_premium
        } else if (isOfferEnabled()) {
            return PremiumHelper.getInstance().configuration.getOneTimeOfferLayout()
        } else {
            return PremiumHelper.getInstance().configuration.getPremiumLayout()
        }
    }


    fun isOfferEnabled(): Boolean {
        return offerEnabledLazy.value
    }
}
