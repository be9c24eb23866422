/*
 * Static helpers forward ad load, show, open and click events to an AdapterAdListener, with one
 * listener call per helper. The listener must be non-null, because each helper calls it directly.
 */
package ad.listener.dispatch;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public abstract class AdDispatch {
    public static void notifyAdClicked(AdapterAdListener listener, Map data) {
        listener.onAdClicked();
    }

    /**
     * The error type, code and message reach onAdLoadFailed in the order they are given, without
     * checks or changes.
     */
    public static void notifyAdLoadFailed(AdapterAdListener listener, AdapterErrorType errorType, int errorCode, String errorMessage, Map data) {
        listener.onAdLoadFailed(errorType, errorCode, errorMessage);
    }

    public static void notifyAdLoadSucceeded(AdapterAdListener listener, Map data) {
        listener.onAdLoadSuccess();
    }

    public static void notifyAdOpened(AdapterAdListener listener, Map data) {
        listener.onAdOpened();
    }

    public static void notifyAdShowFailed(AdapterAdListener listener, int errorCode, String errorMessage, Map data) {
        listener.onAdShowFailed(errorCode, errorMessage);
    }
}
