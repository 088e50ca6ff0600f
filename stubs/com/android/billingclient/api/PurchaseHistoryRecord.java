// Stand-in for Play Billing's PurchaseHistoryRecord (AAR-only): the stand-in client never returns one.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {

    private PurchaseHistoryRecord() {
    }
}
