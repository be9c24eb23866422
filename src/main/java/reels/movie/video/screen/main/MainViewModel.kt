/*
 * Fetches update info and ad config from the API and publishes each result, or null on failure,
 * through LiveData that MainActivity observes. It also loads the home category list from a bundled
 * asset into the app object.
 */
package reels.movie.video.screen.main

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.StringHelper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.reflect.TypeToken
import com.welbelor.base.base.BaseViewModel
import api.ResponseSubscriber
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.api.UpdateBean
import reels.movie.video.bean.reels.HomeCategoryBean

class MainViewModel : BaseViewModel() {

    /**
     * Null means no newer version or a failed request, and MainActivity turns that into the rate
     * prompt.
     */
    val updateLiveData: MutableLiveData<UpdateBean?> = MutableLiveData()
    val adConfigLiveData: MutableLiveData<AdConfig?> = MutableLiveData()

    /**
     * Sends the installed version code and a timestamp string. A bean is published only when the
     * server's version is strictly greater: installed 12 and server 13 publish it, while 12 or a
     * missing value publish null. A null response publishes nothing.
     */
    fun checkUpdate() {
        ApiClient
            .getAppUpgrade(AppUtils.getAppVersionCode(), System.currentTimeMillis().toString())
            .subscribe(object : ResponseSubscriber<BaseBean<UpdateBean>?>() {
                fun onSuccess(result: BaseBean<UpdateBean>?) {
                    if (result != null) {
                        if (result.data?.info?.versioncode != null && result.data?.info?.versioncode!! > AppUtils.getAppVersionCode()) {
                            updateLiveData.setValue(result.data)
                        } else {
                            updateLiveData.setValue(null)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    updateLiveData.setValue(null)
                }

                override fun onNext(t: BaseBean<UpdateBean>?) {
                    onSuccess(t)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Publishes result.data, which may itself be null, or null on error; a null makes MainActivity
     * fall back to the stored copy.
     */
    fun fetchAdConfig() {
        ApiClient
            .getAdConfig()
            .subscribe(object : ResponseSubscriber<BaseBean<AdConfig>?>() {
                fun onSuccess(result: BaseBean<AdConfig>?) {
                    if (result != null) {
                        adConfigLiveData.setValue(result.data)
                    } else {
                        adConfigLiveData.setValue(null)
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    adConfigLiveData.setValue(null)
                }

                override fun onNext(t: BaseBean<AdConfig>?) {
                    onSuccess(t)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Picks one of two asset names by isServerContentHidden and parses it. On an exception or a
     * null parse result, videoList is left unchanged and nothing is retried.
     */
    fun parseHomeCategoryList() {
        try {
            val jsonName = if (ReelsApp.app.isServerContentHidden) {
                StringHelper.combine("", "")
            } else {
                StringHelper.combine("", "")
            }

            val jsonData = ResourceUtils.readAssets2String(jsonName)
            // The anonymous TypeToken subclass keeps the full generic type, which a plain class
            // literal would erase.
            val type = object : TypeToken<BaseBean<List<HomeCategoryBean>>>() {}.getType()
            val homeCategoryBeanBaseBean =
                GsonUtils.fromJson<BaseBean<List<HomeCategoryBean>>>(jsonData, type)

            if (homeCategoryBeanBaseBean != null) {
                ReelsApp.app.videoList = homeCategoryBeanBaseBean.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
