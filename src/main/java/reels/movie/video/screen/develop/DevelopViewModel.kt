package reels.movie.video.screen.develop

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.OooO0o_2
import com.welbelor.base.base.BaseViewModel
import reels.movie.video.ReelsApp

class DevelopViewModel : BaseViewModel() {

    private val versionData = MutableLiveData<String>()

    fun loadVersion(context: Context){
        var deviceId = ""
        if (!TextUtils.isEmpty(ReelsApp.getApp().getCachedUuid())) {
            deviceId = ReelsApp.getApp().getCachedUuid()
        } else {
            deviceId = OooO0o_2.OooO0Oo()
        }
        versionData.setValue("${deviceId}")
    }

    fun getVersionData():MutableLiveData<String> = versionData
}
