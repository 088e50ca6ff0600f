// Stand-in for Play Billing's ConsumeResponseListener (AAR-only).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
