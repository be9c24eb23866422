/*
 * Pairs a name with a checked flag, which starts false.
 */
package reels.movie.video.bean

class EpisodeCheckBean {
    var name: String = ""
    var check: Boolean = false
}
