/*
 * Thin wrapper over android.util.Log under one tag. log writes at debug level, while e and error
 * both write at error level in the same way.
 */
package app.input.bus

import android.util.Log

/**
 * App-wide log lines: log for network traces, e and error for failures.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
