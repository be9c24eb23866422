// Stand-in for Play Billing's PurchasesUpdatedListener (the billing service is not served):
// told when the purchases of the user change; nothing in this build is bought.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
}
