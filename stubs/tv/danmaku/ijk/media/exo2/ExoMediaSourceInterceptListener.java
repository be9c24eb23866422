// Stand-in for GSYVideoPlayer's exo2 tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener (not
// served), on ExoPlayer 2.19.1 types: lets the app supply the media source or the HTTP data source
// factory (with its headers) for a URL.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.util.Map;

public interface ExoMediaSourceInterceptListener {

    /** A media source of its own for the URL, or null to have one built from the data source factory. */
    MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable, boolean isLooping, File cacheDir);

    DataSource.Factory getHttpDataSourceFactory(String userAgent, TransferListener bandwidthMeter,
                                                int connectTimeoutMillis, int readTimeoutMillis,
                                                Map<String, String> mapHeadData,
                                                boolean allowCrossProtocolRedirects);
}
