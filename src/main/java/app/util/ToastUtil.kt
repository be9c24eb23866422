package app.util

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.o0O0O00_2

/**
 * toast提示
 */
object ToastUtil {
    fun showToast(tip: String) {
        ToastUtils.OooOOO0().OooOOoo(14)
            .setGravity(Gravity.BOTTOM, -1, o0O0O00_2.OooO00o(100.0f)).OooOo0O(
                tip
            )
    }
}
