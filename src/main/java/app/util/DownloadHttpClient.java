/*
 * Wraps one OkHttpClient, built on the first getInstance call with timeouts read from
 * DownloadManager's config at that moment, so later config changes do not reach the shared client.
 * All three request methods go through newRequest, which builds a GET carrying the caller's
 * headers. Each method then enqueues the call, so its result or failure arrives only through the
 * callback.
 */
package app.util;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import video.download.DownloadConfig;
import video.download.DownloadManager;

/**
 * The OkHttp client of direct-file downloads (MultiThreadDownloadTask): every call is an
 * asynchronous GET with the task's headers, answered on OkHttp's dispatcher threads. The timeouts
 * are the downloader's (DownloadManager.Builder.setTimeout) when it has been set up.
 */
public final class DownloadHttpClient {
    private static volatile DownloadHttpClient instance;

    public final OkHttpClient client;

    public DownloadHttpClient() {
        DownloadConfig config = DownloadManager.getInstance().config;
        // A missing config or a zero or negative timeout falls back to 12000 ms; for example, a
        // readTimeout of 0 becomes 12 seconds.
        int connectTimeout = config != null && config.connectTimeout > 0 ? config.connectTimeout : 12000;
        int readTimeout = config != null && config.readTimeout > 0 ? config.readTimeout : 12000;
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Uses double-checked locking; the volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static DownloadHttpClient getInstance() {
        if (instance == null) {
            synchronized (DownloadHttpClient.class) {
                if (instance == null) {
                    instance = new DownloadHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * The whole resource.
     */
    public void request(String url, Map<String, String> headers, Callback callback) {
        client.newCall(newRequest(url, headers).build()).enqueue(callback);
    }

    /**
     * The probe before a download: the caller reads the length, Accept-Ranges and Content-Type
     * from the answer and closes its body.
     */
    public void requestInfo(String url, Map<String, String> headers, Callback callback) {
        // Builds and enqueues the request exactly as request does.
        client.newCall(newRequest(url, headers).build()).enqueue(callback);
    }

    /**
     * Bytes start to end inclusive; a server that supports ranges answers 206.
     */
    public void requestRange(String url, Map<String, String> headers, long start, long end, Callback callback) {
        Request.Builder builder = newRequest(url, headers);
        // Set after the task's headers, so it replaces any Range header they carried; start 0 and
        // end 1023 ask for the first 1024 bytes.
        builder.header("Range", "bytes=" + start + "-" + end);
        client.newCall(builder.build()).enqueue(callback);
    }

    private Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        // A null map sends only the URL; header replaces rather than adds, so each name keeps one
        // value.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
