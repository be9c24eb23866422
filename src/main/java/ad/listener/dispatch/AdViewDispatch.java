/*
 * Static helpers forward view-ad events to an AdapterAdViewListener: load success, screen
 * presented, screen dismissed and leaving the application.
 */
package ad.listener.dispatch;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

public abstract class AdViewDispatch {
    public static void notifyAdLeftApplication(AdapterAdViewListener listener, Map data) {
        listener.onAdLeftApplication();
    }

    /**
     * The loaded view and its FrameLayout layout parameters go to onAdLoadSuccess as given, and
     * neither is checked for null here.
     */
    public static void notifyAdLoadSuccess(AdapterAdViewListener listener, View adView, FrameLayout.LayoutParams layoutParams, Map data) {
        listener.onAdLoadSuccess(adView, layoutParams);
    }

    public static void notifyAdScreenDismissed(AdapterAdViewListener listener, Map data) {
        listener.onAdScreenDismissed();
    }

    public static void notifyAdScreenPresented(AdapterAdViewListener listener, Map data) {
        listener.onAdScreenPresented();
    }
}
