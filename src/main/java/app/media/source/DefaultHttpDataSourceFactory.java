/*
 * Builds ExoPlayer HTTP data sources that share one user agent, connect and read timeouts,
 * redirect policy and optional transfer listener. The library's BaseFactory passes its default
 * request properties to createDataSourceInternal. That method copies the stored settings into each
 * new DefaultHttpDataSource.
 */
package app.media.source;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class DefaultHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    public final boolean allowCrossProtocolRedirects;
    /**
     * Both timeouts are in milliseconds and go unchanged into every created source.
     */
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final TransferListener transferListener;
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener transferListener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public DefaultHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        DefaultHttpDataSource defaultHttpDataSource = new DefaultHttpDataSource(this.userAgent, this.connectTimeoutMillis, this.readTimeoutMillis, this.allowCrossProtocolRedirects, requestProperties);
        TransferListener listener = this.transferListener;
        // A null listener is allowed; the source is then returned with no transfer listener
        // attached.
        if (listener != null) {
            defaultHttpDataSource.addTransferListener(listener);
        }
        return defaultHttpDataSource;
    }
}
