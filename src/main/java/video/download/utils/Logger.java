/*
 * Forwards downloader log lines to Android's log: info is written only when the DownloadManager
 * singleton holds a config whose isVerbose() is true, while error is always written.
 */
package video.download.utils;

import android.util.Log;

import video.download.DownloadConfig;
import video.download.DownloadManager;

/**
 * Downloader log: info lines only when the downloader is set up with setDebug(true), errors
 * always.
 */
public final class Logger {

    public static void info(String tag, String msg) {
        DownloadConfig config = DownloadManager.getInstance().config;
        // The config stays null until the downloader is configured, so info calls made before that
        // are dropped rather than failing.
        if (config != null && config.isVerbose()) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
