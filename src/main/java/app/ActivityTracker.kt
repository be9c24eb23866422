/*
 * Abstract lifecycle-callback base whose getInstance returns a val initialized to null.
 */
package app

import android.app.Application

abstract class ActivityTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance: ActivityTracker? = null

        fun getInstance(): ActivityTracker? {
            return instance
        }
    }
}
