/*
 * Package-internal no-op hooks for rewarded listener events, each taking a nullable rewarded
 * listener. The bodies are empty, so calling any of them has no effect.
 */
package ads.levelplay.rewarded

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

// 激励广告监听回调的默认空实现

@PublishedApi
internal fun onAdLoaded(listener: LevelPlayRewardedAdListener?, info: LevelPlayAdInfo) {}

@PublishedApi
internal fun onAdShown(listener: LevelPlayRewardedAdListener?, info: LevelPlayAdInfo) {}

/**
 * The error comes before the info here.
 */
@PublishedApi
internal fun onAdDisplayFailed(
    listener: LevelPlayRewardedAdListener?,
    error: LevelPlayAdError,
    info: LevelPlayAdInfo
) {}

@PublishedApi
internal fun onAdClosed(listener: LevelPlayRewardedAdListener?, info: LevelPlayAdInfo) {}
