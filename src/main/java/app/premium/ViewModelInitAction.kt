/*
 * Supplies the product ids to load, chosen from the view model's offer and start-like-pro flags.
 */
package app.premium

class ViewModelInitAction(private val viewModel: PremiumViewModel) {
    suspend operator fun invoke(): ArrayList<String> {
        val premiumViewModel = viewModel
        return premiumViewModel.offerStateBuilder.getSkuIds(premiumViewModel.isOfferEnabled(), premiumViewModel.startLikePro)
    }
}
