/*
 * True for a finishing or destroyed activity; ActivityStateUtils.isUnavailable gives the same
 * answer.
 */
package app.util

import android.app.Activity

object PageStateChecker {

    /**
     * True once the activity is destroyed or on its way there (finishing).
     */
    @JvmStatic
    fun isDestroyed(activity: Activity): Boolean {
        return activity.isDestroyed || activity.isFinishing
    }
}
