/*
 * Uses reflection to null out InputMethodManager fields that still hold a view from the given
 * activity's window, so the service stops referencing that view tree.
 */
package app.input.bus

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.welbelor.base.BaseApp

/**
 * 统一清理 InputMethodManager 的 IME View 引用，避免内存泄漏
 */
object InputMethodCleaner {
    fun releaseImeViews(activity: Activity) {
        val imm = BaseApp.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val fieldNames = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
        // A field that is missing or inaccessible throws, and that name is skipped silently.
        fieldNames.forEach { fieldName ->
            try {
                val field = InputMethodManager::class.java.getDeclaredField(fieldName)?.apply {
                    if (!isAccessible) isAccessible = true
                } ?: return@forEach
                val obj = field.get(imm)
                // Only a View whose root is the activity's decor root is cleared; views of other
                // windows stay.
                if (obj is View && obj.rootView == activity.window.decorView.rootView) {
                    field.set(imm, null)
                }
            } catch (e: Throwable) {
                // 字段不存在或无法访问时忽略
            }
        }
    }
}
