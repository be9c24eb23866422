/*
 * Static helpers forward each banner event to a BannerSmashListener: init success or failure, load
 * success or failure, shown, clicked, screen presented or dismissed, and leaving the application.
 * Each helper makes one listener call and returns, and the failure helpers pass the
 * IronSourceError unchanged.
 */
package smash.listener.dispatch;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

public abstract class BannerDispatch {
    public static void notifyBannerInitSuccess(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerInitSuccess();
    }

    public static void notifyBannerAdClicked(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerAdClicked();
    }

    public static void notifyBannerAdLeftApplication(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerAdLeftApplication();
    }

    /**
     * Load failure and init failure (further down) both pass the IronSourceError as given, and
     * only the listener method differs.
     */
    public static void notifyBannerAdLoadFailed(BannerSmashListener smashListener, IronSourceError error, Map data) {
        smashListener.onBannerAdLoadFailed(error);
    }

    /**
     * The banner view and its layout parameters are handed to onBannerAdLoaded together, in the
     * same order, without checks.
     */
    public static void notifyBannerAdLoaded(BannerSmashListener smashListener, View view, FrameLayout.LayoutParams layoutParams, Map data) {
        smashListener.onBannerAdLoaded(view, layoutParams);
    }

    public static void notifyBannerAdScreenPresented(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerAdScreenPresented();
    }

    public static void notifyBannerAdScreenDismissed(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerAdScreenDismissed();
    }

    public static void notifyBannerAdShown(BannerSmashListener smashListener, Map data) {
        smashListener.onBannerAdShown();
    }

    public static void notifyBannerInitFailed(BannerSmashListener smashListener, IronSourceError error, Map data) {
        smashListener.onBannerInitFailed(error);
    }
}
