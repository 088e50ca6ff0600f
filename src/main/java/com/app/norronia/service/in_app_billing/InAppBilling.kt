/*
 * Wraps a Play Billing BillingClient so a screen can list products, buy, acknowledge and consume
 * them, and receive the results as LiveEvent streams. Registering a Lifecycle builds and connects
 * the client on ON_CREATE. A successful setup then queries product details for skuQueries and the
 * current purchases, caching both. Every public call returns early while the client is not ready,
 * and all asynchronous answers arrive through the listener callbacks this class implements, which
 * post to the matching event.
 */
package com.app.norronia.service.in_app_billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import java.io.IOException

/**
 * skuType is passed as the product type to every product, purchase and history query, so one
 * instance serves one product type.
 */
class InAppBilling(
    val context: Context?,
    var skuQueries: MutableList<String> = arrayListOf(),
    val skuType: String
) : LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    /**
     * Null until ON_CREATE runs with a non-null context; until then every safe call on it does
     * nothing.
     */
    var billingClient: BillingClient? = null
    private var lifecycle: Lifecycle? = null

    // current purchase
    private var currentAckPuchase: Purchase? = null

    // Status live event
    var purchaseSuccessEvent = LiveEvent<List<Purchase>>()
    /**
     * Carries both purchase-flow failures and setup failures as readable strings.
     */
    var purchaseFailEvent = LiveEvent<String>()
    /**
     * Receives the purchase last passed to acknowledgePurchase when the acknowledge callback
     * arrives.
     */
    var acknowledgePurchaseEvent = LiveEvent<Purchase>()

    // query events
    var querySkuDetailsEvent = LiveEvent<List<ProductDetails>>()
    var queryPurchased = LiveEvent<List<Purchase>>()
    var queryHistoryPurchased = LiveEvent<List<PurchaseHistoryRecord>>()

    // products on play store.
    var productDetailsList: MutableList<ProductDetails>? = null
    /**
     * Filled by queryPurchases on an OK result and stays null until then.
     */
    var purchases: List<Purchase>? = null

    /**
     * Linear search of the product details cached by the last successful query; returns null when
     * nothing is cached, the cache is empty, the sku is empty, or no productId matches exactly.
     */
    fun getSkuDetailsBySku(sku: String): ProductDetails? {
        if (productDetailsList?.isNotEmpty() != true || sku.isEmpty()) {
            return null
        }

        // The !! holds because the check above already returned when the list was null.
        for (skuDetails in productDetailsList!!) {
            if (sku == skuDetails.productId) {
                return skuDetails
            }
        }
        return null
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    /**
     * Runs when the registered lifecycle reaches CREATED; the outcome of the connection comes back
     * in onBillingSetupFinished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun connectionToBillingServer() {
        initBillingClient()
        // A freshly built client is not ready, so this starts the connection; with a null context
        // billingClient stays null, the comparison is false and no connection is attempted.
        if (billingClient?.isReady == false) {
            billingClient?.startConnection(this)
        }
    }

    /**
     * Ends the connection only when ready, and detaches so later lifecycle events no longer reach
     * this instance.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disconnectFromBillingServer() {
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
        lifecycle?.removeObserver(this)
    }


    /**
     * Each call builds a new client with this class as the purchases listener, replacing any
     * earlier client.
     */
    private fun initBillingClient() {
        if (context != null) {
            billingClient =
                BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
        }

    }

    /**
     * Repeats the product-details query; it does nothing until the client is ready.
     */
    fun initWith() {
        querySkuDetails()
    }

    /**
     * Called by the client after a billing flow ends or purchases change; OK with a list posts
     * success, cancellation posts nothing, and any other outcome, including OK with a null list,
     * posts a failure message with the code and debug text.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {

            // process item purchased.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                purchaseSuccessEvent.postValue(purchases)
            }

            // user cancelled purchasing process.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {

            }

            // All other possibilities.
            else -> {
                purchaseFailEvent.postValue("Purchase failure. ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * The client is only ready after OK, so both queries run here; codes other than the three
     * listed post nothing.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                querySkuDetails()
                queryPurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                purchaseFailEvent.postValue("Service unavailable!")
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                purchaseFailEvent.postValue("Service unavailable!")
            }
        }
    }

    // This method call when the connection to Google Play is lost.
    override fun onBillingServiceDisconnected() {
        // Reconnects only while the lifecycle is exactly CREATED; in STARTED or RESUMED, or with
        // no registered lifecycle, the client stays disconnected.
        if (lifecycle?.currentState == Lifecycle.State.CREATED) {
            billingClient?.startConnection(this)
        }
    }

    /**
     * Builds one product entry per id in skuQueries, all with skuType, and sends them in a single
     * request.
     */
    private fun querySkuDetails() {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return
        }

        if (skuQueries.isEmpty()) {
            Log.d(TAG, "skuQueries is empty")
            return
        }

        val params = ArrayList<QueryProductDetailsParams.Product>()
        skuQueries.forEach {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(skuType)
                .build()
            params.add(product)
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(params)
            .build()

        // On OK the cache is replaced even by an empty list, after which getSkuDetailsBySku
        // returns null; a non-OK result keeps the old cache and posts nothing.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            // Process the result
           if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
               if (productDetailsList.isEmpty()) {
                   Log.d(TAG, "onSkuDetailsResponse: null SkuDetails list")
               }

               this.productDetailsList = productDetailsList
               querySkuDetailsEvent.postValue(productDetailsList)
           }
        }
    }

    /**
     * Asks the client for currently owned purchases of skuType; on OK caches them in purchases and
     * posts them.
     */
    fun queryPurchases() {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return
        }

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(skuType)
            .build()

        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            ) {
                this.purchases = purchases
                queryPurchased.postValue(purchases)
            }
        }
    }

    /**
     * Posts purchase history records for skuType on OK; unlike queryPurchases, nothing is cached.
     */
    fun queryHistoryPurchases() {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return
        }

        val queryPurchasesParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(skuType)
            .build()

        billingClient?.queryPurchaseHistoryAsync(queryPurchasesParams) { billingResult, list ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                queryHistoryPurchased.postValue(list)
            }
        }
    }

    /**
     * Returns the client's response code, or 0 when the client is not ready or the activity is
     * null.
     */
    fun launchBillingFlow(activity: Activity?, flowParams: BillingFlowParams): Int {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return 0
        }

        if (activity == null) return 0

        val responseCode = billingClient?.launchBillingFlow(activity, flowParams)
        // Only the launch result is returned here; the purchase itself arrives later in
        // onPurchasesUpdated.
        return responseCode?.responseCode ?: 0
    }

    // consume purchased item
    fun consumeProduct(purchaseToken: String) {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return
        }

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // The outcome is only logged in onConsumeResponse; no event is posted.
        billingClient?.consumeAsync(consumeParams, this)
    }

    /**
     * Logs the code and debug message; the token is not used.
     */
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val result = String.format("consumePurchase: %s %s", responseCode, debugMessage)
        Log.d(TAG, result)
    }

    /**
     * Only purchases in PURCHASED state are handled; pending or unspecified ones are ignored.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        if (billingClient?.isReady != true) {
            Log.d(TAG, "querySkuDetails: BillingClient is not ready")
            return
        }

        when(purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // An already acknowledged purchase sends no request, so no callback fires and
                // acknowledgePurchaseEvent is not posted for it, though currentAckPuchase is still
                // updated.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams, this)
                }

                // The callback reads this field when it fires, so it posts the purchase from the
                // latest call.
                currentAckPuchase = purchase
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val result = String.format("acknowledgePurchase: %s %s", responseCode, debugMessage)
        Log.d(TAG, result)
        // Posted whatever the response code, so receiving it does not by itself mean the
        // acknowledgement succeeded.
        acknowledgePurchaseEvent.postValue(currentAckPuchase)
    }

    // Checks the purchase signature locally together with the order id and token shape
    fun verifyValidSignature(
        signedData: String,
        signature: String,
        orderId: String,
        purchaseToken: String?
    ): Boolean {
        // True only if the signature verifies, orderId starts with "GPA" ignoring case, and the
        // token is longer than 25 characters; a null token counts as length 0 and fails, and an
        // IOException from the check yields false.
        try {
            val purchaseVerified = Security.verifyPurchase(
                "YOUR_BASE64_ENCODED_PUBLIC_KEY", signedData, signature
            )
            return purchaseVerified
                    && orderId.startsWith("GPA", true)
                    && (purchaseToken?.length ?: 0) > 25
        } catch (e: IOException) {
            Log.e("TAG", "Got an exception trying to validate a purchase: $e")
            return false
        }
    }

    companion object {
        private const val TAG = "InAppBilling"
    }

}
