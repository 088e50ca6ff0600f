// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (AAR-only).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
