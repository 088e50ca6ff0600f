/*
 * Turns remote configuration and loaded billing offers into the premium screen's OfferState.
 * getSkuIds picks which configured product ids to request, and buildOfferState reads the returned
 * offers by position: index 0 is the main product and, in offer mode, index 1 is the second
 * one-time product. Offer mode means isOfferEnabled is true and startLikePro is false, and both
 * calls must get the same flags so that the positions line up.
 */
package app.premium

import android.app.Application
import app.billing.Offer
import app.config.Configuration
import app.keys.ConfigKeys
import app.pricing.PriceFormatter
import app.pricing.SubscriptionPeriod
import app.pricing.TrialPeriod
import com.pelvera.ledclock.R
import timber.log.Timber
import java.text.MessageFormat

class OfferStateBuilder(val application: Application, val priceFormatter: PriceFormatter, val configuration: Configuration) {
    fun getSkuIds(isOfferEnabled: Boolean, startLikePro: Boolean): ArrayList<String> {
        // listOfNotNull drops the null second key, so outside offer mode only the main key is
        // resolved, while in offer mode the list holds two keys.
        val keys = listOfNotNull(
            when {
                isOfferEnabled && !startLikePro -> ConfigKeys.ONETIME_OFFER_SKU
                else -> ConfigKeys.MAIN_SKU
            },
            when {
                isOfferEnabled && !startLikePro -> ConfigKeys.ONETIME_OFFER_SECOND_SKU
                else -> null
            }
        )

        // Each key is replaced by its configured product id, and the order is kept.
        return ArrayList(keys.map { key -> configuration.get<String>(key) })
    }

    fun buildOfferState(offers: List<Offer>, isOfferEnabled: Boolean, startLikePro: Boolean): OfferState {
        // An empty offer list throws instead of producing a state.
        val mainOffer = offers.firstOrNull()
            ?: throw RuntimeException("Main Offer details not found")

        val mainButtonLabelResId = when {
            isOfferEnabled && !startLikePro -> R.string.ph_get_special_price
            else -> {
                val sku = (mainOffer as? Offer.Sku)?.productDetails
                // hasDetails is true only for an Offer.Sku main offer, so an Offer.None main offer
                // skips the trial check and gets the generic trial label.
                val hasDetails = sku?.let { true } ?: false
                if (hasDetails || mainOffer is Offer.Fallback) {
                    val trialPeriodDays: TrialPeriod = when (mainOffer) {
                        is Offer.None -> TrialPeriod.NONE
                        is Offer.Sku -> {
                            val offerDetails = mainOffer.productDetails
                            val productId = offerDetails.productId;
                            // The trial length comes from a substring of the product id: an id
                            // containing trial_7d gives SEVEN_DAYS, and an id with none of these
                            // markers counts as no trial and gets the plain premium label.
                            when {
                                productId.contains("trial_0d") -> TrialPeriod.NONE
                                productId.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                                productId.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                                productId.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                                else -> TrialPeriod.NONE
                            }
                        }

                        else -> if (mainOffer is Offer.Fallback) {
                            throw NullPointerException("sku")
                        } else {
                            TrialPeriod.NONE
                        }
                    }

                    // When there is a trial, a non-blank start_like_pro_text_trial string always
                    // wins. Only when that string is blank does PH_SHOW_TRIAL_ON_CTA choose
                    // between the generic trial label and one that names the trial length.
                    if (trialPeriodDays != TrialPeriod.NONE) {
                        val string = application.getString(R.string.start_like_pro_text_trial)
                        val hasTrialPlaceholder = !string.isBlank()

                        if (hasTrialPlaceholder) {
                            R.string.start_like_pro_text_trial
                        } else when {
                            !configuration.get(ConfigKeys.PH_SHOW_TRIAL_ON_CTA) -> R.string.ph_start_trial_cta
                            else -> when (trialPeriodDays) {
                                TrialPeriod.NONE -> R.string.ph_start_premium_cta
                                TrialPeriod.THREE_DAYS -> R.string.ph_start_3_day_trial_cta
                                TrialPeriod.SEVEN_DAYS -> R.string.ph_start_7_day_trial_cta
                                TrialPeriod.THIRTY_DAYS -> R.string.ph_start_30_day_trial_cta
                            }
                        }
                    } else {
                        R.string.ph_start_premium_cta
                    }
                } else {
                    R.string.ph_start_trial_cta
                }
            }
        }

        // In offer mode the main price is the product's one-time purchase price. It is null when
        // the main offer is not a Sku or has no one-time details.
        val mainSku = if (isOfferEnabled && !startLikePro) {
            when (mainOffer) {
                is Offer.Fallback -> null
                is Offer.None -> null
                is Offer.Sku -> {
                    val productDetails = mainOffer.productDetails
                    productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                }
            }
        } else {
            // Outside offer mode the format is fixed to LONG, so the SHORT branches below are
            // never taken and a Sku price is expanded through a period pattern.
            val priceFormat = PriceFormatter.PriceFormat.LONG
            Timber.tag("PremiumHelper")
            Timber.a("Formatting SKU price for offer: $mainOffer")
            when (mainOffer) {
                is Offer.Fallback -> {
                    if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                        throw NullPointerException("sku")
                    }
                    null
                }

                is Offer.None -> ""
                is Offer.Sku -> {
                    val skuId = mainOffer.skuId
                    // Price of the last pricing phase of the first subscription offer
                    val formattedPrice = mainOffer.productDetails.subscriptionOfferDetails
                        ?.getOrNull(0)
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.lastOrNull()
                        ?.formattedPrice
                    // Offer.None, or a subscription without offer details or pricing phases,
                    // yields an empty string rather than null.
                    if (formattedPrice == null) {
                        ""
                    } else if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                        // The billing period comes from the id suffix, so an id ending in _yearly
                        // selects YEARLY, and an unknown suffix is treated as a one-time purchase.
                        val period = when {
                            skuId.endsWith("_onetime") -> SubscriptionPeriod.NONE
                            skuId.endsWith("_weekly") -> SubscriptionPeriod.WEEKLY
                            skuId.endsWith("_monthly") -> SubscriptionPeriod.MONTHLY
                            skuId.endsWith("_yearly") -> SubscriptionPeriod.YEARLY
                            else -> SubscriptionPeriod.NONE
                        }
                        val trialPeriod = when {
                            skuId.contains("trial_0d") -> TrialPeriod.NONE
                            skuId.contains("trial_3d") -> TrialPeriod.THREE_DAYS
                            skuId.contains("trial_7d") -> TrialPeriod.SEVEN_DAYS
                            skuId.contains("trial_30d") -> TrialPeriod.THIRTY_DAYS
                            else -> TrialPeriod.NONE
                        }
                        val resources = priceFormatter.context.resources
                        // The trial's ordinal indexes the period's price array, so each array
                        // needs one entry per TrialPeriod constant in declaration order; for
                        // example, a monthly id containing trial_3d reads sku_monthly_prices at
                        // THREE_DAYS.ordinal.
                        val pattern = when (period) {
                            SubscriptionPeriod.WEEKLY -> resources.getStringArray(R.array.sku_weekly_prices)[trialPeriod.ordinal]
                            SubscriptionPeriod.MONTHLY -> resources.getStringArray(R.array.sku_monthly_prices)[trialPeriod.ordinal]
                            SubscriptionPeriod.YEARLY -> resources.getStringArray(R.array.sku_yearly_prices)[trialPeriod.ordinal]
                            SubscriptionPeriod.NONE -> resources.getString(R.string.sku_price_onetime)
                        }
                        // MessageFormat puts the formatted price into the pattern's {0}
                        // placeholder, and single quotes in the pattern act as MessageFormat
                        // quoting.
                        MessageFormat.format(pattern, formattedPrice)
                    } else {
                        formattedPrice
                    }
                }
            }
        }

        // The second price is read only in offer mode, and only when a second offer exists and is
        // a Sku; otherwise it stays null.
        val secondSku = if (isOfferEnabled && !startLikePro && offers.getOrNull(1) is Offer.Sku) {
            val productDetails = (offers[1] as Offer.Sku).productDetails
            productDetails.oneTimePurchaseOfferDetails?.formattedPrice
        } else {
            null
        }

        return OfferState(
            mainSku = mainSku,
            secondSku = secondSku,
            isOfferEnabled = isOfferEnabled,
            mainButtonLabelResId = mainButtonLabelResId,
            startLikePro = startLikePro
        )
    }
}
