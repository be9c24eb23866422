/*
 * Describes one video item; numbers start at zero and finished starts false.
 */
package reels.movie.video.bean

class VideoBean {
    var name: String = ""
    var thumb: String = ""
    var filePath: String = ""
    var url: String = ""
    var duration: Long = 0
    var size: Long = 0
    var finished: Boolean = false
}
