/*
 * A Kotlin object that passes session calls on to GSYVideoManager's static methods and keeps two
 * timing values in its own fields.
 */
package player

import android.content.Context
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * The app's handle on the one video session (GSYVideoManager): pause, resume and release it, the
 * play tag and position of what plays, leaving fullscreen; and the control timing the players use:
 * how long the controls stay shown after a touch, and the idle time since the last touch or ad.
 */
object PlayerManager {
    /** Milliseconds the player controls stay shown after a touch. */
    var dismissControlTime: Int = 2500

    /** When (clock time in ms) the user last touched a player or an ad closed. */
    private var idleSince: Long = System.currentTimeMillis()

    @JvmStatic
    fun getInstance(): PlayerManager = this

    @JvmStatic
    fun pause() = GSYVideoManager.onPause()

    @JvmStatic
    fun resume() = GSYVideoManager.onResume()

    /**
     * Releases every video GSYVideoManager holds, not only one screen's.
     */
    @JvmStatic
    fun release() = GSYVideoManager.releaseAllVideos()

    @JvmStatic
    fun getCurrentPlayer(): GSYVideoManager = GSYVideoManager.instance()

    /** Leaves fullscreen; false when no fullscreen player shows. */
    @JvmStatic
    fun backFromFullscreen(context: Context): Boolean = GSYVideoManager.backFromWindowFull(context)

    /** Sets the idle time, in milliseconds; a touch sets it to 0. */
    fun setIdleTime(idleTime: Long) {
        // Stores a back-dated start rather than the length, so the idle time (now minus idleSince)
        // keeps growing. For example, setIdleTime(3000) at clock 100000 stores 97000, and two
        // seconds later the idle time is 5000 ms. There is no @JvmStatic here, so Java callers
        // reach it through INSTANCE.
        idleSince = System.currentTimeMillis() - idleTime
    }

    /** An interstitial closed: the user is back, so the idle time starts again. */
    @JvmStatic
    fun notifyAdClosed() = setIdleTime(0)
}
