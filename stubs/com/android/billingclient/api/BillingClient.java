// Stand-in for Play Billing's BillingClient (the billing service is not served): it takes no
// payment, so the user owns nothing. queryPurchasesAsync answers OK with no purchases; only a
// test's own call to setPurchasesForTest gives the user a purchase, which is then also reported
// to the PurchasesUpdatedListener.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static final List<Purchase> sPurchases = Collections.synchronizedList(new ArrayList<Purchase>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public static final class BillingResponseCode {
        public static final int OK = 0;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    /** Answers on the main thread with the purchases the user owns: none unless a test set some. */
    public void queryPurchasesAsync(@NonNull String productType, @NonNull final PurchasesResponseListener listener) {
        final List<Purchase> purchases;
        synchronized (sPurchases) {
            purchases = new ArrayList<>(sPurchases);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    /** For tests only: the user now owns {@code purchases}; the update goes to this client's listener. */
    @VisibleForTesting
    public void setPurchasesForTest(@NonNull List<Purchase> purchases) {
        synchronized (sPurchases) {
            sPurchases.clear();
            sPurchases.addAll(purchases);
        }
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    new ArrayList<>(purchases));
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
