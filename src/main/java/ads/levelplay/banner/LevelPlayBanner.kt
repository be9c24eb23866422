/*
 * Package-internal no-op hooks, one for each banner listener event, each taking a nullable banner
 * listener and the ad info. Every body is empty, so a call does nothing and never invokes the
 * listener.
 */
package ads.levelplay.banner

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// 横幅监听回调的默认空实现

@PublishedApi
internal fun onAdLoaded(listener: LevelPlayBannerAdViewListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdClicked(listener: LevelPlayBannerAdViewListener?, info: LevelPlayAdInfo) {}

/**
 * Here the error comes after the info argument, while the interstitial and rewarded variants take
 * the error first.
 */
@PublishedApi
internal fun onAdLoadFailed(
    listener: LevelPlayBannerAdViewListener?,
    info: LevelPlayAdInfo,
    error: LevelPlayAdError
) {}

@PublishedApi
internal fun onAdExpanded(listener: LevelPlayBannerAdViewListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdCollapsed(listener: LevelPlayBannerAdViewListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdLeftApplication(listener: LevelPlayBannerAdViewListener?, info: LevelPlayAdInfo) {}
