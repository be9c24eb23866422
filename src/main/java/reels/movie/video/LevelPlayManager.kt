/*
 * Keeps one lazily created instance that starts the Unity LevelPlay SDK and, on success, sets a
 * readiness flag on the application object.
 */
package reels.movie.video

import android.app.Activity
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

class LevelPlayManager {
    private val appKey: String = app.StringHelper.combine(
        "",
        ""
    )

    companion object {
        private var instance: LevelPlayManager? = null
        fun getInstance(): LevelPlayManager {
            if (instance == null) {
                instance = LevelPlayManager()
            }
            return instance!!
        }
    }

    /**
     * Registers an impression listener before init, then builds the request from the appKey
     * argument rather than the class property. Only a successful init sets
     * ReelsApp.app.isAppLovinReady, and a failure leaves the flag as it was.
     */
    fun initLevelPlay(activity: Activity, appKey: String) {
        LevelPlay.addImpressionDataListener(object : LevelPlayImpressionDataListener {
            override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
                "onImpressionSuccess " + impressionData
            }
        })

        val initRequest = LevelPlayInitRequest.Builder(appKey).build()

        LevelPlay.init(
            activity,
            initRequest,
            object : LevelPlayInitListener {
                override fun onInitFailed(error: LevelPlayInitError) {
                    "onInitFailed error == " + error.getErrorCode() + ", " + error.getErrorMessage()
                }

                override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                    app.StringHelper.combine(
                        "",
                        ""
                    )
                    ReelsApp.app.isAppLovinReady = true
                }

        })
    }


}
