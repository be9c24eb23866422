/*
 * Closes a stream without throwing: a failed close is logged through CrashLogger. Only IOException
 * is caught, so runtime exceptions still propagate.
 */
package app.common;

import java.io.Closeable;
import java.io.IOException;

import app.crashcore.CrashLogger;

public final class StreamUtils {

    /**
     * Closes, logging message with the failure instead of throwing; a null is skipped.
     */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            CrashLogger.getLogger().error(message, e);
        }
    }
}
