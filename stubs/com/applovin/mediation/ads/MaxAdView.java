// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView (ad service, not served): an empty
// banner view; every load reports no fill to the listener on the main Looper, and auto refresh does
// nothing; destroy drops the listener.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports no fill without any request, where the library fetches a banner from the
        // network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            }
        });
    }

    /**
     * Empty, where the library resumes banner auto refresh.
     */
    public void startAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}
