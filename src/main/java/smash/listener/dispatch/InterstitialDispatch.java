/*
 * Static helpers forward interstitial events to an InterstitialSmashListener, covering init, load
 * (ready or failed), show (succeeded or failed), opening, visibility, clicks and closing. Each
 * helper makes one listener call, and the init, load and show failure helpers pass the
 * IronSourceError unchanged.
 */
package smash.listener.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

public abstract class InterstitialDispatch {
    public static void notifyInterstitialInitFailed(InterstitialSmashListener listener, IronSourceError error, Map data) {
        listener.onInterstitialInitFailed(error);
    }

    public static void notifyInterstitialAdClicked(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdClicked();
    }

    public static void notifyInterstitialAdClosed(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdClosed();
    }

    public static void notifyInterstitialAdLoadFailed(InterstitialSmashListener listener, IronSourceError error, Map data) {
        listener.onInterstitialAdLoadFailed(error);
    }

    public static void notifyInterstitialAdOpened(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdOpened();
    }

    public static void notifyInterstitialAdShowFailed(InterstitialSmashListener listener, IronSourceError error, Map data) {
        listener.onInterstitialAdShowFailed(error);
    }

    /**
     * A successful load is reported as onInterstitialAdReady, and no other helper here reports
     * load success.
     */
    public static void notifyInterstitialAdReady(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdReady();
    }

    /**
     * Show success goes to onInterstitialAdShowSucceeded, while visibility is a separate event
     * sent by notifyInterstitialAdVisible.
     */
    public static void notifyInterstitialAdShowSucceeded(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdShowSucceeded();
    }

    public static void notifyInterstitialAdVisible(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialAdVisible();
    }

    public static void notifyInterstitialInitSuccess(InterstitialSmashListener listener, Map data) {
        listener.onInterstitialInitSuccess();
    }
}
