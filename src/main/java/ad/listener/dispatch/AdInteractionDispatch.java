/*
 * Static helpers forward ad start, end, visibility and close events to an
 * AdapterAdInteractionListener. Each helper makes one no-argument call on the listener, so a null
 * listener throws NullPointerException.
 */
package ad.listener.dispatch;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

public abstract class AdInteractionDispatch {
    public static void notifyAdClosed(AdapterAdInteractionListener listener, Map data) {
        listener.onAdClosed();
    }

    public static void notifyAdEnded(AdapterAdInteractionListener listener, Map data) {
        listener.onAdEnded();
    }

    public static void notifyAdStarted(AdapterAdInteractionListener listener, Map data) {
        listener.onAdStarted();
    }

    public static void notifyAdVisible(AdapterAdInteractionListener listener, Map data) {
        listener.onAdVisible();
    }
}
