/*
 * Supplies the device ID for the developer screen through a LiveData.
 */
package reels.movie.video.screen.develop

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.DeviceUtils
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.ReelsApp

class DevelopViewModel : BaseViewModel() {

    private val deviceIdData = MutableLiveData<String>()

    fun loadDeviceId(context: Context){
        var deviceId = ""
        // Prefers ReelsApp.app.uuid. TextUtils.isEmpty treats null and empty alike, and either
        // falls back to DeviceUtils.getUniqueDeviceId.
        if (!TextUtils.isEmpty(ReelsApp.app.uuid)) {
            deviceId = ReelsApp.app.uuid
        } else {
            deviceId = DeviceUtils.getUniqueDeviceId()
        }
        // setValue must be called on the main thread.
        deviceIdData.setValue(deviceId)
    }

    fun getDeviceIdData():MutableLiveData<String> = deviceIdData
}
