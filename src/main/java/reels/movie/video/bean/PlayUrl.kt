/*
 * Serializable holder for one playable link plus a fallback link, each with an optional header map
 * that starts null.
 */
package reels.movie.video.bean

import java.io.Serializable

/**
 * 播放链接
 *
 */
class PlayUrl : Serializable {

    /**
     * Display strings default to empty rather than null.
     */
    var vodPic: String = ""
    var vodName: String = ""
    var name: String = ""

    /**
     * 播放url
     */
    var url: String = ""

    /**
     * 备用播放url
     */
    var url2: String = ""

    /**
     * 备用播放url头
     */
    var head2: HashMap<String, String>? = null

    /**
     * 播放url头
     */
    var head: HashMap<String, String>? = null

    /**
     * 是否下载
     */
    var downloaded = false

}
