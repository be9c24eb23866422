/*
 * A lazily created singleton holding a mutable context, which stays null until something assigns
 * it, plus static helpers that need no instance.
 */
package app.util;

import android.content.Context;

import java.io.Closeable;

/**
 * Stream helpers of the download tasks, and the context the downloader was set up with
 * (DownloadManager.init stores it here).
 */
public final class IoUtils {
    private static volatile IoUtils instance;

    public Context context;

    public static IoUtils getInstance() {
        if (instance == null) {
            synchronized (IoUtils.class) {
                if (instance == null) {
                    instance = new IoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Closes without throwing; a null is skipped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two progress percents count as equal within a hundredth of a percent.
     */
    public static boolean isFloatEqual(float f1, float f2) {
        // For example, 45.004 and 45.0 count as equal, while 45.0 and 45.02 do not.
        return Math.abs(f1 - f2) < 0.01f;
    }

    /**
     * Runs the same test as isFloatEqual, used to compare a new percent with the last one.
     */
    public static boolean isProgressUnchanged(float percent, float lastPercent) {
        return isFloatEqual(percent, lastPercent);
    }
}
