/*
 * Shows a centered input dialog; trimmed, non-empty text is written to the default MMKV store
 * under a key from StringHelper.combine, and then the dialog closes. Empty input only shows a
 * toast and leaves the dialog open. Close and submit clicks are debounced, and the soft keyboard
 * is hidden on every dismissal.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.tencent.mmkv.MMKV

import app.StringHelper
import app.util.ToastUtil

import reels.movie.video.R

class SwitchVersionPop(context: Context) : BasePop(context) {

    override fun getLayoutId(): Int {
        return R.layout.pop_switch_vbersion
    }


    private var closeView: ImageView? = null
    var editText: EditText? = null
        private set
    private var submitView: TextView? = null
    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        setKeyboardAdaptive(true)
        setOverlayNavigationBar(true)
        closeView = findViewById(R.id.ivClose)
        editText = findViewById(R.id.editText)
        submitView = findViewById(R.id.tvSubmit)
        // Clicks within 500 ms of the last handled one are ignored
        var lastCloseClickTime = 0L
        closeView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The check is strictly greater than: after a click handled at 1000 ms, a click at
            // 1500 ms (gap 500) is ignored and one at 1501 ms is handled.
            if (currentTimeMillis - lastCloseClickTime > 500L) {
                dismiss()
                lastCloseClickTime = currentTimeMillis
            }
        }
        var lastSubmitClickTime = 0L
        submitView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastSubmitClickTime > 500L) {
                // Because of the trim, whitespace-only input counts as empty, and a missing field
                // gives null, which TextUtils.isEmpty also treats as empty.
                val text = editText?.text?.toString()?.trim()
                context?.let {
                    if(TextUtils.isEmpty(text)) {
                        ToastUtil.showToast(StringHelper.combine("", ""))
                    } else {
                        MMKV.defaultMMKV().putString(StringHelper.combine("", ""), text)
                        ToastUtil.showToast(StringHelper.combine("", ""))
                        this@SwitchVersionPop.dismiss()
                    }
                }
                // This is updated on both branches, so an empty submit also starts the 500 ms
                // window.
                lastSubmitClickTime = currentTimeMillis
            }
        }

    }


    override fun onDismiss() {
        // The keyboard is hidden before super.onDismiss, so it closes whichever handler called
        // dismiss.
        editText?.let { KeyboardUtils.hideSoftInput(it) }
        super.onDismiss()
    }
}
