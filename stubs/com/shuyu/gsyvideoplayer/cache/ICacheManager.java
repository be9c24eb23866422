// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.cache.ICacheManager (not served): the type of
// the cache manager classes CacheFactory takes. The stand-in player caches nothing, so it has no members.
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {
}
