/*
 * Fetches startup data for the splash screen through two independent requests. loadConfig fetches
 * a category list and stores it on the application instance through SplashConfigObserver.
 * reportVersion sends the device's Android release and exposes the returned init data through
 * splashData. The two calls share no state and may run in either order; only reportVersion updates
 * the LiveData.
 */
package reels.movie.video.screen.splash

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.welbelor.base.base.BaseViewModel
import app.StringHelper
import api.ApiClient
import api.ResponseSubscriber
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.reels.InitBean

class SplashViewModel : BaseViewModel() {

    val splashData = MutableLiveData<InitBean?>()

    fun loadConfig() {
        // The result lands in ReelsApp.app.videoList rather than in splashData.
        ApiClient.getCategories(70L)
            .subscribe(SplashConfigObserver())
    }

    fun reportVersion() {
        ApiClient.getInit(
            StringHelper.combine("", ""),
            Build.VERSION.RELEASE,
            StringHelper.combine("", "")
        ).subscribe(object : ResponseSubscriber<BaseBean<*>?>() {

            fun handleResult(bean: BaseBean<*>?) {
                if (bean != null) {
                    // The response is untyped, so data is cast to InitBean here; a null data field
                    // posts null.
                    splashData.value = bean.data as InitBean?
                } else {
                    splashData.value = null
                }
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                splashData.value = null
            }

            override fun onNext(bean: BaseBean<*>?) {
                handleResult(bean)
            }

            override fun onComplete() {
            }
        })
    }

    // Stores the fetched list on the application instance
    class SplashConfigObserver : ResponseSubscriber<BaseBean<*>?>() {

        /**
         * A null bean leaves videoList unchanged.
         */
        public fun handleResult(bean: BaseBean<*>?) {
            if (bean != null) {
                // When content is hidden, any list stored earlier is cleared rather than kept.
                if (ReelsApp.app.isServerContentHidden) {
                    ReelsApp.app.videoList = null
                } else {
                    ReelsApp.app.videoList = bean.data as List<Nothing>?
                }
            }
        }


        /**
         * Errors only log, so videoList keeps whatever it held before.
         */
        override fun onError(e: Throwable?) {
            e?.printStackTrace()
        }

        override fun onNext(bean: BaseBean<*>?) {
            handleResult(bean)
        }

        override fun onComplete() {
        }

    }
}
