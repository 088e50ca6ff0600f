/*
 * Shows a purchase screen offering a monthly subscription and a one-time purchase, tinted with the
 * day colour read from preferences. onCreate binds the views, sets up the toolbar and theming, and
 * then creates two InAppBilling instances, one for each product type, both registered with the
 * activity lifecycle. Each instance's product-details event fills its price label and stores the
 * ProductDetails that the matching click handler needs to launch the billing flow. Until that
 * event arrives, taps on the buttons do nothing. A successful purchase whose signature verifies is
 * acknowledged and recorded as a preference flag, and half a second later an ads-refresh string is
 * posted on the default EventBus.
 */
package com.app.norronia.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pelvera.ledclock.R;
import com.app.norronia.activity.base.BaseActivity;
import com.app.norronia.preference.PreferencesHelper;
import com.app.norronia.service.in_app_billing.InAppBilling;
import com.app.norronia.utils.ColourUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_subscription_price) TextView tvSubPrice;
  @BindView(R.id.tv_pay_one_price) TextView tvPayOnePrice;
  @BindView(R.id.coordinatorlayout) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.cardViewHolder) CardView cardViewHolder;
  @BindView(R.id.card_view_subscription) CardView cardViewSubscription;
  @BindView(R.id.card_view_pay_one_time) CardView cardViewPayOneTime;
  /**
   * Holds the binding made in onCreate so that onDestroy can release the view references.
   */
  Unbinder unbinder;
  /**
   * Day colour computed in applyTheming, from which the toolbar, status bar, background and card
   * tints are all derived.
   */
  int color;
  private PreferencesHelper prefsHelper;
  private InAppBilling inAppBillingSubs, inAppBillingPayOne;
  /**
   * Both stay null until the matching product-details event fires, which is why subscribe and
   * payOneTime check for null first.
   */
  private ProductDetails productDetailsSub, productDetailsPayOne;


  /**
   * Must run after ButterKnife.bind because toolbar is filled by the binding, and
   * getSupportActionBar is only usable after setSupportActionBar has been called.
   */
  private void setUpToolbar(final int title) {
    toolbar.setTitle(title);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_purchase);
    // The layout must be set before binding, or the required view lookups throw.
    unbinder = ButterKnife.bind(this);
    setUpToolbar(R.string.upgrade_pricealert_okbutton);
    // Created before applyTheming, which reads the day colour through it.
    prefsHelper = new PreferencesHelper(PurchaseActivity.this);
    applyTheming();
    initInAppBillingForSubs();
    initInAppBillingForPayOne();
  }

  private void applyTheming() {
    color = ColourUtils.getDayColour(prefsHelper, this);
    toolbar.setBackgroundColor(color);
    // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their default
    // status bar.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      final Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(ColourUtils.manipulateColor(color, 0.8f));
    }
    // The status bar uses factor 0.8 and the background uses 0.6 of the same base colour, so the
    // three surfaces differ while sharing one hue.
    coordinatorLayout.setBackgroundColor(ColourUtils.manipulateColor(color, 0.6f));
    int alphaValue = 210;
    // Alpha 210 out of 255 is about 82% opacity, so all three cards share a slightly see-through
    // version of the day colour.
    final int resultColor = ColorUtils.setAlphaComponent(color, alphaValue);
    cardViewHolder.setCardBackgroundColor(resultColor);
    cardViewSubscription.setCardBackgroundColor(resultColor);
    cardViewPayOneTime.setCardBackgroundColor(resultColor);
  }

  private void initInAppBillingForSubs() {
    List<String> subscriptionIds = new ArrayList<>();
    subscriptionIds.add("ledlock_monthly_remove_ads");
    inAppBillingSubs = new InAppBilling(this, subscriptionIds,
            BillingClient.ProductType.SUBS);
    inAppBillingSubs.registerLifecycle(getLifecycle());
    inAppBillingSubs.initWith();
    // Observers take this activity as their owner, so their callbacks are tied to its lifecycle.
    inAppBillingSubs.getPurchaseSuccessEvent().observe(this, purchaseItems -> {
      if (purchaseItems != null && purchaseItems.size() > 0) {
        // Then you can grant entitlement to the user. And start
        // acknowledge as soon as possible.
        for (Purchase p : purchaseItems) {
          // Only purchases that pass verifyValidSignature are acknowledged and unlock the flag,
          // and any other purchase in the list is skipped without notice.
          if (inAppBillingSubs.verifyValidSignature(p.getOriginalJson(),
                  p.getSignature(),
                  p.getOrderId(),
                  p.getPurchaseToken())) {
            // grant entitlement to the user
            inAppBillingSubs.acknowledgePurchase(p); // acknowledge
            // Persists the monthly entitlement so that code reading PREF_USER_SUBSCRIPTION_MONTHLY
            // sees it.
            prefsHelper.setBoolean(PreferencesHelper.PREF_USER_SUBSCRIPTION_MONTHLY, true);
            // Posts the refresh string on the main thread after 500 ms rather than at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
              EventBus.getDefault().post("EVENT_BUS_REFRESH_ADS");
            }, 500);
          }
        }
      }
    });

    inAppBillingSubs.getPurchaseFailEvent().observe(this, billingFailData -> {
    });

    inAppBillingSubs.getAcknowledgePurchaseEvent().observe(this, purchase -> {
    });

    // Only the first returned product is used, and its label shows the formatted price of the
    // first pricing phase of the first offer.
    inAppBillingSubs.getQuerySkuDetailsEvent().observe(this, productDetailsList -> {
      if (productDetailsList != null && productDetailsList.size() > 0) {
        List<ProductDetails.SubscriptionOfferDetails> subs = productDetailsList.get(0).getSubscriptionOfferDetails();

        if (subs != null && subs.size() > 0) {
          List<ProductDetails.PricingPhase> pricingPhases = subs.get(0).getPricingPhases().getPricingPhaseList();
          if (pricingPhases.size() > 0){
            tvSubPrice.setText(pricingPhases.get(0).getFormattedPrice());
          }
        }
        // Stored even when no price could be shown, so the subscribe button works whenever details
        // arrived.
        productDetailsSub = productDetailsList.get(0);
      }
    });
  }

  private void initInAppBillingForPayOne() {
    List<String> productIds = new ArrayList<>();
    productIds.add("ledlock_in_app_remove_ads");
    inAppBillingPayOne = new InAppBilling(this, productIds,
            BillingClient.ProductType.INAPP);
    inAppBillingPayOne.registerLifecycle(getLifecycle());
    inAppBillingPayOne.initWith();
    inAppBillingPayOne.getPurchaseSuccessEvent().observe(this, purchaseItems -> {
      if (purchaseItems != null && purchaseItems.size() > 0) {
        // Then you can grant entitlement to the user. And start
        // acknowledge as soon as possible.
        for (Purchase p : purchaseItems) {
          if (inAppBillingPayOne.verifyValidSignature(p.getOriginalJson(),
                  p.getSignature(),
                  p.getOrderId(),
                  p.getPurchaseToken())) {
            // grant entitlement to the user
            inAppBillingPayOne.acknowledgePurchase(p); // acknowledge
            prefsHelper.setBoolean(PreferencesHelper.PREF_USER_PAY_ONE_TIME, true);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
              EventBus.getDefault().post("EVENT_BUS_REFRESH_ADS");
            }, 500);
          }
        }
      }
    });

    inAppBillingPayOne.getPurchaseFailEvent().observe(this, billingFailData -> {
    });

    inAppBillingPayOne.getAcknowledgePurchaseEvent().observe(this, purchase -> {
    });

    inAppBillingPayOne.getQuerySkuDetailsEvent().observe(this, productDetailsList -> {
      if (productDetailsList != null && productDetailsList.size() > 0) {
        // For a one-time product the offer details can be null, and the label then keeps its
        // layout text.
        ProductDetails.OneTimePurchaseOfferDetails pur = productDetailsList.get(0).getOneTimePurchaseOfferDetails();
        if (pur != null) {
          tvPayOnePrice.setText(pur.getFormattedPrice());
        }
        // Enables payOneTime, which does nothing while this field is null.
        productDetailsPayOne = productDetailsList.get(0);
      }
    });
  }

  /**
   * Wired by the binding class through a debouncing click listener.
   */
  @OnClick(R.id.card_view_btn_subscription)
  void subscribe() {
    if (productDetailsSub != null) {
      String offerToken = "";
      if (productDetailsSub.getSubscriptionOfferDetails() != null && productDetailsSub.getSubscriptionOfferDetails().size() > 0) {
        // Uses the first offer's token, the same offer whose price is shown in tvSubPrice.
        offerToken = productDetailsSub.getSubscriptionOfferDetails().get(0).getOfferToken();
      }
      List<BillingFlowParams.ProductDetailsParams> productDetailsList = new ArrayList<>();
      productDetailsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
              .setProductDetails(productDetailsSub)
              .setOfferToken(offerToken)
              .build());
      BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsList).build();
      inAppBillingSubs.launchBillingFlow(this, params);
    }
  }

  @OnClick(R.id.card_view_btn_pay_one)
  void payOneTime() {
    // A tap before product details have loaded is ignored.
    if (productDetailsPayOne != null) {
      List<BillingFlowParams.ProductDetailsParams> productDetailsList = new ArrayList<>();
      // One-time products are launched with no offer token, unlike the subscription path.
      productDetailsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
              .setProductDetails(productDetailsPayOne)
              .build());
      BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsList).build();
      inAppBillingPayOne.launchBillingFlow(this, params);
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Nulls the bound view fields and click listeners, and a second unbind would throw
    // IllegalStateException.
    unbinder.unbind();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow arrives as the home item and is handled like the back button.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
