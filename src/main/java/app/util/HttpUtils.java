/*
 * Wraps one shared OkHttp client set up for direct connections, 8-second timeouts and TLS settings
 * from SslConfig. getInstance lazily builds the single HttpUtils. enqueueGet sends asynchronously
 * and reports through HttpCallback, while executeGet blocks and returns the raw Response. Both
 * substitute a one-entry default header map when given null.
 */
package app.util;

import android.text.TextUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.input.bus.SslConfig;

import app.StringHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    public OkHttpClient client;
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built object
     * to other threads, while the second check inside the lock stops two threads from each
     * building a client.
     */
    public static volatile HttpUtils instance;
    public HttpUtils(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A read, connect or write stalling past 8 seconds fails the call with an IOException,
        // which enqueueGet routes to onError.
        builder.readTimeout(8, TimeUnit.SECONDS);
        builder.connectTimeout(8, TimeUnit.SECONDS);
        builder.writeTimeout(8, TimeUnit.SECONDS);
        // Always connect directly, ignoring any system proxy
        builder.proxySelector(new ProxySelector() {
            @Override
            public List select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

            }
        });
        builder.sslSocketFactory(SslConfig.get().socketFactory(), SslConfig.get().trustManager());
        builder.hostnameVerifier(SslConfig.get().hostnameVerifier());
        client = builder.build();
    }

    public static HttpUtils getInstance(){
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public void enqueueGet(String url, Map headerMap, HttpCallback callback){
        Request.Builder builder = newRequestBuilder();
        // Only a null map gets the default entry; a caller-supplied map is sent as is.
        if (headerMap == null) {
            Map<String, String> header = new HashMap<>();
            header.put(StringHelper.combine("", ""), StringHelper.combine("", ""));
            headerMap = header;
        }
        // Keys and values must be Strings, otherwise iteration or the cast throws
        // ClassCastException.
        for (String headerKeyStr : (Set<String>) headerMap.keySet()) {
            builder.addHeader(headerKeyStr, (String) headerMap.get(headerKeyStr));
        }
        // A malformed URL throws IllegalArgumentException here, before queuing, so it reaches the
        // caller rather than the callback.
        Request request = builder.get().url(url).build();
        // Callbacks run on OkHttp dispatcher threads, not the caller's, so UI work in them must be
        // posted back.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures pass a null response, so onError must handle that.
                callback.onError(call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads and closes the body, so it can be consumed only once.
                    String responseBody = response.body().string();
                    // An empty body counts as an error even on a 2xx status.
                    if (!TextUtils.isEmpty(responseBody)) {
                        callback.onSuccess(call, response, responseBody);
                    } else {
                        callback.onError(call, new Exception(StringHelper.combine("", "")), response);
                    }
                } else {
                    callback.onError(call, new Exception(StringHelper.combine("", "")), response);
                }
            }
        });
    }

    public Request.Builder newRequestBuilder() {
        return new Request.Builder();
    }

    /**
     * Blocks until a response or timeout. Any exception, including a malformed URL, is printed and
     * yields null, so callers must check for null and close any Response they get.
     */
    public Response executeGet(String url, Map headerMap){
        Request.Builder builder = newRequestBuilder();
        if (headerMap == null) {
            Map<String, String> header = new HashMap<>();
            header.put(StringHelper.combine("", ""), StringHelper.combine("", ""));
            headerMap = header;
        }
        for (Object headerKey : headerMap.keySet()) {
            String headerKeyStr = headerKey.toString();
            builder.addHeader(headerKeyStr, (String) headerMap.get(headerKeyStr));
        }
        Response response = null;
        try {
            Request request = builder.get().url(url).build();
            response = client.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public interface HttpCallback {
        void onSuccess(Call call, Response response, String body);

        void onError(Call call, Exception e, Response response);
    }
}
