/*
 * Mutable settings for one video download: the source URL, a user agent, the video width and
 * height, enabled and verbose flags, a retry count and an Android Context.
 */
package video.download;

import android.content.Context;

public class DownloadConfig {
    public String userAgent;
    public int width;
    public int height;
    public boolean enabled;
    public int retries;
    public boolean verbose;
    public String url;
    public Context context;
    public String downloadPath;
    public String cachePath;
    public int connectTimeout;
    public int readTimeout;
    public int threadCount;

    /**
     * The constructor leaves the paths, timeouts and thread count at null or 0, and callers set
     * those public fields directly. remainingRetries is stored in retries.
     */
    public DownloadConfig(String url, String ua, int width, int height, boolean enabled, int remainingRetries, boolean verbose, Context context) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.retries = remainingRetries;
        this.verbose = verbose;
        this.userAgent = ua;
        this.context = context;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVerbose() {
        return verbose;
    }
}
