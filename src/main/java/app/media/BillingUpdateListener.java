package app.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Has no fields, so a single instance can be shared freely.
 */
public final class BillingUpdateListener implements PurchasesUpdatedListener {

    /**
     * Nothing is bought in this build, so an update changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
