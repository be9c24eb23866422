/*
 * Singleton wrapper over android.util.Log that writes every crash-session message under one tag;
 * only error takes a throwable.
 */
package app.crashcore;

import android.util.Log;

/**
 * Log of the crash-session code.
 */
public final class CrashLogger {
    private static final String TAG = "CrashSession";
    private static final CrashLogger LOGGER = new CrashLogger();

    public static CrashLogger getLogger() {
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
