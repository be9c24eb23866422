/*
 * Decides what a local player plays next and which source it plays from. The two next-item methods
 * walk ReelsApp.app.localPlaylist cyclically, wrapping to index 0 after the last entry. getPlayUrl
 * prefers an existing file on disk over videoBean.url. restorePlaybackSpeed copies a speed saved
 * in MMKV into the shared PlaybackTracker.
 */
package reels.movie.video.screen.play.local

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.welbelor.base.base.BaseViewModel
import com.tencent.mmkv.MMKV
import app.StringHelper
import player.PlaybackTracker
import reels.movie.video.ReelsApp
import reels.movie.video.bean.VideoBean

class LocalVodPlayViewModel : BaseViewModel() {
    
    /**
     * Returns the index after playIndex and wraps past the end. With three entries, 1 gives 2 and
     * 2 gives 0. An index already past the end gives 0, and a null playlist returns playIndex
     * unchanged.
     */
    fun getNextIndex(playIndex: Int): Int {
        val videoBeanNextIndex: Int
        val localM3U8Lists = ReelsApp.app.localPlaylist
        if (localM3U8Lists != null) {
            var nextIndex = playIndex
            if (nextIndex < localM3U8Lists.size) {
                nextIndex++
                if (nextIndex >= localM3U8Lists.size) {
                    nextIndex = 0
                }
                videoBeanNextIndex = nextIndex
            } else {
                videoBeanNextIndex = 0
            }
        } else {
            videoBeanNextIndex = playIndex
        }
        return videoBeanNextIndex
    }
    
    /**
     * Applies the same wrapping as getNextIndex, then falls back to the given videoBean when no
     * entry exists at that index.
     */
    fun getNextVideo(playIndex: Int, videoBean: VideoBean): VideoBean {
        val videoBeanNextIndex: Int
        val videoBeanNext: VideoBean
        val localM3U8Lists = ReelsApp.app.localPlaylist
        if (localM3U8Lists != null) {
            var nextIndex = playIndex
            videoBeanNextIndex = if (nextIndex < localM3U8Lists.size) {
                nextIndex++
                if (nextIndex >= localM3U8Lists.size) {
                    nextIndex = 0
                }
                nextIndex
            } else {
                0
            }
            // Only an empty playlist fails this check: index 0 is not below size 0, so the current
            // videoBean is returned instead of indexing into the list.
            videoBeanNext = if (videoBeanNextIndex < localM3U8Lists.size) {
                localM3U8Lists[videoBeanNextIndex]
            } else {
                videoBean
            }
        } else {
            videoBeanNext = videoBean
        }
        return videoBeanNext
    }
    
    fun getPlayUrl(videoBean: VideoBean): String {

        val url = if (!TextUtils.isEmpty(videoBean.filePath)) {
            // 本地文件存在时优先播放本地路径
            var localPath = videoBean.filePath
            // When the stored path contains the first marker but does not end with the second,
            // everything from the marker's first occurrence onward is replaced by "_local.m3u8".
            if (localPath.contains(StringHelper.combine("", "")) && !localPath.endsWith(StringHelper.combine("", ""))) {
                localPath = localPath.substring(0, localPath.indexOf(StringHelper.combine("", "")))
                localPath = localPath + "_local.m3u8"
            }
            // If the file is missing, the code uses videoBean.url rather than failing.
            if (FileUtils.isFileExists(localPath)) {
                "file://" + localPath
            } else {
                videoBean.url
            }
        } else {
            videoBean.url
        }
        // A URL with this prefix is checked again: the prefix is stripped to get a file path, and
        // if that file does not exist, videoBean.url is used instead.
        return if (url.startsWith(StringHelper.combine("", ""))) {
            // 本地资源
            val realPath: String = url.replace(StringHelper.combine("", ""), "")
            if (FileUtils.isFileExists(realPath)) {
                url
            } else {
                videoBean.url
            }
        } else {
            url
        }
    }

    /**
     * 初始化播放速度
     * 从内部存储恢复速度设置
     */
    fun restorePlaybackSpeed() {
        // 从内部存储获取保存的播放速度
        val mmkv = MMKV.defaultMMKV()
        // A missing key returns 1f, so normal speed applies until a speed has been saved; MMKV
        // must already be initialized before defaultMMKV is called.
        val savedSpeed = mmkv.getFloat(
            StringHelper.combine("", ""),
            1f
        )
        
        // 设置到播放跟踪器
        val tracker = PlaybackTracker.getInstance()
        // The speed is only stored on the tracker singleton; nothing here applies it to a running
        // player.
        tracker.speed = savedSpeed
    }
}
