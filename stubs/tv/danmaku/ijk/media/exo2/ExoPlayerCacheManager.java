// Stand-in for GSYVideoPlayer's exo2 tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager (not served): the
// cache manager class the app hands to CacheFactory. The stand-in player caches nothing.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

public class ExoPlayerCacheManager implements ICacheManager {
}
