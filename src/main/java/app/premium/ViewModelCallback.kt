/*
 * A function object whose type picks its job. Type 0 maps a loaded offer list to OfferState using
 * the premium view model's offer flags. Any other type calls the placement scope's s with the
 * target Placeable and offsets 0, 0, then returns Unit.
 */
package app.premium

import androidx.compose.ui.layout.Placeable
import app.billing.Offer

class ViewModelCallback(private val target: Any?, private val type: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (type) {
            0 -> {
                val viewModel = target as PremiumViewModel
                val list = value as List<Offer>
                val offerStateBuilder = viewModel.offerStateBuilder

                offerStateBuilder.buildOfferState(list, viewModel.isOfferEnabled(), viewModel.startLikePro)
            }

            else -> {
                val placeable = target as Placeable
                Placeable.PlacementScope.s(value as Placeable.PlacementScope, placeable, 0, 0)

                Unit
            }
        }
    }
}
