// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd (ad service, not served): one
// instance per ad unit; every load reports no fill to the listener on the main Looper, and showing does
// nothing.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        String key = adUnitId == null ? "" : adUnitId;
        MaxRewardedAd ad = instances.get(key);
        if (ad == null) {
            ad = new MaxRewardedAd(key);
            instances.put(key, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports no fill without any request; the library fetches a rewarded ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            }
        });
    }

    /**
     * Does nothing, so onUserRewarded is never called, unlike the library.
     */
    public void showAd() {
    }
}
