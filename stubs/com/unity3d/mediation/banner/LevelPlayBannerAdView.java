// Stand-in for LevelPlay's com.unity3d.mediation.banner.LevelPlayBannerAdView (ad service, not served):
// an empty banner view; every load reports no fill to the listener on the main Looper.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdSize;

/**
 * Keeps the listener and config but ignores the ad unit ID, whereas the LevelPlay banner requests
 * its ads for that unit; destroy here only drops the listener.
 */
public class LevelPlayBannerAdView extends FrameLayout {

    private final Config config;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.config = config;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new LevelPlayAdError(LevelPlayAdError.NO_FILL, "No fill"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    /** The banner's size. */
    public static class Config {

        private final LevelPlayAdSize adSize;

        private Config(LevelPlayAdSize adSize) {
            this.adSize = adSize;
        }

        public static class Builder {

            private LevelPlayAdSize adSize;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Config build() {
                return new Config(adSize);
            }
        }
    }
}
