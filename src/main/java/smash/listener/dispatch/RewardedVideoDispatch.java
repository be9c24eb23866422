/*
 * Static helpers forward rewarded video events to a RewardedVideoSmashListener: init and load
 * results, availability changes, the playback steps of open, start, visible, end and close,
 * clicks, rewards and show failures. Each helper makes one listener call, the failure helpers pass
 * the IronSourceError unchanged, and a null listener throws NullPointerException.
 */
package smash.listener.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

public abstract class RewardedVideoDispatch {
    /**
     * Availability is sent as a boolean through its own listener call, separate from the load
     * success and load failure helpers further down.
     */
    public static void notifyRewardedVideoAvailabilityChanged(RewardedVideoSmashListener smashListener, boolean isAvailable, Map data) {
        smashListener.onRewardedVideoAvailabilityChanged(isAvailable);
    }

    public static void notifyRewardedVideoAdClicked(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdClicked();
    }

    public static void notifyRewardedVideoAdClosed(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdClosed();
    }

    public static void notifyRewardedVideoAdEnded(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdEnded();
    }

    public static void notifyRewardedVideoAdOpened(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdOpened();
    }

    public static void notifyRewardedVideoAdShowFailed(RewardedVideoSmashListener smashListener, IronSourceError error, Map data) {
        smashListener.onRewardedVideoAdShowFailed(error);
    }

    /**
     * The reward has its own call, apart from the ended and closed events, so the listener
     * receives it as a distinct notification.
     */
    public static void notifyRewardedVideoAdRewarded(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdRewarded();
    }

    public static void notifyRewardedVideoAdStarted(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdStarted();
    }

    public static void notifyRewardedVideoAdVisible(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoAdVisible();
    }

    public static void notifyRewardedVideoInitFailed(RewardedVideoSmashListener smashListener, IronSourceError error, Map data) {
        smashListener.onRewardedVideoInitFailed(error);
    }

    public static void notifyRewardedVideoInitSuccess(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoInitSuccess();
    }

    /**
     * Load failure takes an IronSourceError like the init and show failures, but goes to
     * onRewardedVideoLoadFailed.
     */
    public static void notifyRewardedVideoLoadFailed(RewardedVideoSmashListener smashListener, IronSourceError error, Map data) {
        smashListener.onRewardedVideoLoadFailed(error);
    }

    public static void notifyRewardedVideoLoadSuccess(RewardedVideoSmashListener smashListener, Map data) {
        smashListener.onRewardedVideoLoadSuccess();
    }
}
