/*
 * Serializable play source grouping a key and name with an ordered list of PlayUrl entries.
 */
package reels.movie.video.bean

import java.io.Serializable

/**
 * 播放源
 *
 */
class VodPlayInfo : Serializable {

    /**
     * 播放key
     */
    var key: String = ""

    /**
     * 播放源名称
     */
    var name: String = ""

    var playUrlList: MutableList<PlayUrl> = ArrayList()
        set(value) {
            field = value
        }
}
