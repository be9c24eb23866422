/*
 * Plain holder pairing a numeric typeId with a display name.
 */
package reels.movie.video.bean.reels

class ClassXBean {
    var typeId: Long = 0
    var name = ""
}
