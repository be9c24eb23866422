/*
 * Receives purchase-query results from the billing library through PurchasesResponseListener. A jh
 * listener and a Kotlin one-argument callback are stored at construction, and the response method
 * leaves both untouched.
 */
package app.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.jh;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BillingResponseHandler implements PurchasesResponseListener {
    public final jh listener;
    public final Function1 resultCallback;

    public BillingResponseHandler(jh listener, Function1 resultCallback) {
        this.listener = listener;
        this.resultCallback = resultCallback;
    }

    /**
     * Nothing is bought in this build, so the answer changes nothing.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    }
}
