// Stand-in for LevelPlay's com.unity3d.mediation.banner.LevelPlayBannerAdViewListener (ad service, not
// served). The stand-in banner only ever calls onAdLoadFailed, with a no-fill error.
package com.unity3d.mediation.banner;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayBannerAdViewListener {

    void onAdLoaded(LevelPlayAdInfo adInfo);

    void onAdLoadFailed(LevelPlayAdError error);

    default void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
    }
}
