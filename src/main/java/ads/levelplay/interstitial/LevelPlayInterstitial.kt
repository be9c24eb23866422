/*
 * Package-internal no-op hooks for interstitial listener events, each taking a nullable
 * interstitial listener and the ad info. The bodies are empty, so a call has no effect on the
 * listener.
 */
package ads.levelplay.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

// 插屏监听回调的默认空实现

@PublishedApi
internal fun onAdLoaded(listener: LevelPlayInterstitialAdListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdShown(listener: LevelPlayInterstitialAdListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdDisplayFailed(
    listener: LevelPlayInterstitialAdListener?,
    error: LevelPlayAdError,
    info: LevelPlayAdInfo
) {}

@PublishedApi
internal fun onAdClosed(listener: LevelPlayInterstitialAdListener?, info: LevelPlayAdInfo) {}
