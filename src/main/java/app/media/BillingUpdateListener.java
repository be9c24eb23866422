package app.media;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Has no fields, so a single instance can be shared freely.
 */
public final class BillingUpdateListener implements PurchasesUpdatedListener {
}
