// Stand-in for GSYVideoPlayer's exo2 tv.danmaku.ijk.media.exo2.Exo2PlayerManager (not served): a plain
// player manager that, like the ExoPlayer one, takes the media source, else the HTTP data source factory
// with the URL's headers, from ExoSourceManager's intercept listener, and keeps it. Nothing is opened or
// decoded.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Exo2PlayerManager extends BasePlayerManager {

    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean cache, File cachePath) {
        super.initVideoPlayer(context, url, headers, cache, cachePath);
        ExoMediaSourceInterceptListener listener = ExoSourceManager.getExoMediaSourceInterceptListener();
        if (listener != null) {
            mediaSource = listener.getMediaSource(url, false, cache, false, cachePath);
            if (mediaSource == null) {
                dataSourceFactory = listener.getHttpDataSourceFactory(Util.getUserAgent(context, context.getPackageName()),
                        null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, headers != null ? headers : new HashMap<>(), true);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        mediaSource = null;
        dataSourceFactory = null;
    }
}
