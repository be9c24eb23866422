package app.crashcore;

import android.util.Log;

/**
 * Log of the crash-session code.
 */
public final class Logger2 {
    private static final String TAG = "CrashSession";
    private static final Logger2 LOGGER = new Logger2();

    public static Logger2 getLogger() {
        return LOGGER;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    public void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
