/*
 * A single Activity check, the same test PageStateChecker.isDestroyed makes with its operands
 * swapped.
 */
package app.util

import android.app.Activity

object ActivityStateUtils {

    /**
     * True once the activity is finishing or destroyed, when nothing should be shown on it.
     */
    @JvmStatic
    fun isUnavailable(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }
}
