/*
 * A speed choice: a label, a multiplier defaulting to 1.0, and a checked flag.
 */
package reels.movie.video.bean

class SpeedItem {
    var name: String = ""
    var speed: Float = 1.0f
    var check: Boolean = false
}
