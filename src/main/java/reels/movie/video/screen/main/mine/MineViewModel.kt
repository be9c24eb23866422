/*
 * Loads the device identifier and checks for a newer app build, publishing each result through its
 * own LiveData for the screen to observe. loadDeviceId prefers the UUID stored on the application
 * object and falls back to the library's unique device ID. checkUpdate asks the server for upgrade
 * info and posts the returned UpdateBean only when its version code is above the installed one;
 * otherwise it posts null.
 */
package reels.movie.video.screen.main.mine

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.welbelor.base.base.BaseViewModel

import api.ResponseSubscriber

import api.ApiClient

import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.BaseBean
import reels.movie.video.bean.api.UpdateBean

class MineViewModel : BaseViewModel() {
    val deviceIdLiveData = MutableLiveData<String?>()
    val updateLiveData = MutableLiveData<UpdateBean?>()

    fun loadDeviceId(context: Context) {

        // TextUtils.isEmpty treats null and "" alike, so either one selects the DeviceUtils
        // fallback.
        val uuId = if (!TextUtils.isEmpty(ReelsApp.app.uuid)) ReelsApp.app.uuid else DeviceUtils.getUniqueDeviceId()
        deviceIdLiveData.value = "" + uuId
    }

    fun checkUpdate() {
        ApiClient.getAppUpgrade(AppUtils.getAppVersionCode(), System.currentTimeMillis().toString())
            .subscribe(object : ResponseSubscriber<BaseBean<*>?>() {
                override fun onNext(baseBean: BaseBean<*>?) {
                    // A null response leaves updateLiveData unchanged rather than clearing it.
                    if (baseBean != null) {
                        val updateBean = (baseBean.data as UpdateBean?)
                        // If the bean, its info or its versioncode is null, null is posted and
                        // onNext returns early, skipping the version comparison.
                        val code = updateBean?.info?.versioncode ?: run {
                            updateLiveData.value = null
                            return
                        }
                        // Server 12 against installed 11 publishes the bean; server 11 or lower
                        // publishes null.
                        if (code > AppUtils.getAppVersionCode()) {
                            updateLiveData.value = updateBean
                        } else {
                            updateLiveData.value = null
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    updateLiveData.value = null
                }

                override fun onComplete() {
                    // 请求完成
                }
            })
    }
}
