/*
 * Static helpers report the result of network initialization to a NetworkInitializationListener:
 * onInitFailed with the given code and message, or onInitSuccess with no arguments.
 */
package network.init.dispatch;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;

import java.util.Map;

public abstract class NetworkInitDispatch {
    public static void notifyInitFailed(NetworkInitializationListener listener, int errorCode, String message, Map data) {
        listener.onInitFailed(errorCode, message);
    }

    public static void notifyInitSuccess(NetworkInitializationListener listener, Map data) {
        listener.onInitSuccess();
    }
}
