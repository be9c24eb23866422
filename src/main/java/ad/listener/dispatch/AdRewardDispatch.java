/*
 * A single static helper forwards the reward event to an AdapterAdRewardListener through
 * onAdRewarded.
 */
package ad.listener.dispatch;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public abstract class AdRewardDispatch {
    public static void notifyAdRewarded(AdapterAdRewardListener listener, Map data) {
        listener.onAdRewarded();
    }
}
