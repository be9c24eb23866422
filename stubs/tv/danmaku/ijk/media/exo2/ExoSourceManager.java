// Stand-in for GSYVideoPlayer's exo2 tv.danmaku.ijk.media.exo2.ExoSourceManager (not served): keeps
// the app's media-source intercept listener for Exo2PlayerManager.
package tv.danmaku.ijk.media.exo2;

/**
 * Holds only the listener, unlike the library's ExoSourceManager, which also builds media sources
 * and manages the cache.
 */
public class ExoSourceManager {

    private static ExoMediaSourceInterceptListener sExoMediaSourceInterceptListener;

    public static void setExoMediaSourceInterceptListener(ExoMediaSourceInterceptListener exoMediaSourceInterceptListener) {
        sExoMediaSourceInterceptListener = exoMediaSourceInterceptListener;
    }

    public static ExoMediaSourceInterceptListener getExoMediaSourceInterceptListener() {
        return sExoMediaSourceInterceptListener;
    }
}
