/*
 * Builds and releases the HttpURLConnections used for network reads. openConnection reads the
 * timeouts from DownloadManager's config on every call, sets the headers and sends the request, so
 * callers can read the response code and stream at once. disconnect is meant for a finally block
 * after openConnection and accepts null.
 */
package video.download.utils;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import video.download.DownloadConfig;
import video.download.DownloadManager;

/**
 * HttpURLConnection helpers of the downloader (playlists, segments, keys, probes).
 */
public final class HttpUtils {

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Opens a GET with the given headers and the downloader's timeouts and sends it, so redirects
     * are followed and getURL() is the final URL when this returns. useCaches is passed to the
     * connection's cache setting.
     */
    public static HttpURLConnection openConnection(String url, Map<String, String> headers, boolean useCaches) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        DownloadConfig config = DownloadManager.getInstance().config;
        // A missing config, or a timeout of 0 or less, falls back to 12000 ms for each timeout.
        connection.setConnectTimeout(config != null && config.connectTimeout > 0 ? config.connectTimeout : 12000);
        connection.setReadTimeout(config != null && config.readTimeout > 0 ? config.readTimeout : 12000);
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(useCaches);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // setRequestProperty replaces an earlier value of the same name, so the last entry
                // of a duplicated header wins.
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // After this call the request has been sent and request properties can no longer be
        // changed. Network failures surface as exceptions from here.
        connection.getResponseCode();
        return connection;
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
