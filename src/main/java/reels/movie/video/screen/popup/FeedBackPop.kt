/*
 * Centered feedback dialog with a close button and a submit button. Submit trims the typed text:
 * if it is empty, a hint toast appears; otherwise the text goes to FeedbackReporter, a thanks
 * toast shows and the dialog dismisses. Both buttons ignore taps within 500 ms of the last handled
 * tap, and dismissing hides the soft keyboard.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils

import util.FeedbackReporter
import app.util.ToastUtil

import reels.movie.video.R

class FeedBackPop(context: Context) : BasePop(context) {

    private var closeButton: ImageView? = null
    private var submitButton: TextView? = null
    private var editText: EditText? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_feedback
    }


    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        setKeyboardAdaptive(true)
        setOverlayNavigationBar(true)

        closeButton = findViewById(R.id.ivClose)
        editText = findViewById(R.id.editText)
        submitButton = findViewById(R.id.tvSubmit)
        // 500 毫秒内的重复点击不处理
        var lastClickTime = 0L
        // The timestamp lives in this listener's closure, so each button keeps its own throttle;
        // starting at 0, the first tap always passes.
        closeButton?.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > 500) {
                dismiss()
                lastClickTime = currentTime
            }
        }

        var lastSubmitClickTime = 0L
        submitButton?.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastSubmitClickTime > 500) {
                // Whitespace-only input trims to an empty string, so it takes the hint branch
                // below.
                val editContent = editText?.text?.toString()?.trim()
                context?.let { ctx ->
                    // 检查内容是否为空
                    if (TextUtils.isEmpty(editContent)) {
                        ToastUtil.showToast(ctx.getString(R.string.feedback_hint))
                    } else {
                        // 提交反馈内容
                        FeedbackReporter.submit(editContent!!)

                        ToastUtil.showToast(ctx.getString(R.string.thanks_feedback))
                        dismiss()
                    }
                }
                // The throttle timestamp is updated even when the input was empty, so a retry
                // within 500 ms after the hint toast is also ignored.
                lastSubmitClickTime = currentTime
            }
        }
    }


    /**
     * Hides the soft keyboard tied to the edit field before the base dismissal runs.
     */
    override fun onDismiss() {
        editText?.let { editText ->
            KeyboardUtils.hideSoftInput(editText)
        }
        super.onDismiss()
    }
}
