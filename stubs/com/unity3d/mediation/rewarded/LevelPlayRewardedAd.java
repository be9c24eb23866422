// Stand-in for LevelPlay's com.unity3d.mediation.rewarded.LevelPlayRewardedAd (ad service, not
// served): every load reports no fill to the listener on the main Looper; it is never ready, and
// showing does nothing.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdError;

public class LevelPlayRewardedAd {

    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) {
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.NO_FILL, "No fill"));
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
