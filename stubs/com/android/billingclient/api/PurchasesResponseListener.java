// Stand-in for Play Billing's PurchasesResponseListener (the billing service is not served):
// receives the answer to a purchases query; nothing in this build sends one.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases);
}
