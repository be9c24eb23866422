/*
 * speed starts at 1f; getInstance returns this object for Java callers.
 */
package player

/**
 * The playback speed chosen for the local player, shared by its screens.
 */
object PlaybackTracker {
    var speed: Float = 1f

    @JvmStatic
    fun getInstance(): PlaybackTracker = this
}
