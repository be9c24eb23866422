/*
 * Centered yes/no dialog: a title, description and submit label can be set after construction,
 * cancel just closes it, and submit notifies the listener before closing. Each button keeps its
 * own last-tap time, so a quick tap on one does not block the other.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.image.show
import reels.movie.video.R

class ConfirmPop(context: Context) : BasePop(context) {
    private var titleText: TextView? = null
    private var desText: TextView? = null
    private var cancelButton: TextView? = null
    private var submitButton: TextView? = null
    private var submitListener: OnSubmitListener? = null

    override fun getLayoutId(): Int
        = R.layout.pop_confirm

    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        titleText = findViewById(R.id.tvTitle)
        desText = findViewById(R.id.tvDes)
        cancelButton = findViewById(R.id.btnCancel)
        submitButton = findViewById(R.id.btnSubmit)
        if (cancelButton != null) {
            // Each anonymous listener holds its own lastClickTime, starting at 0 so the first tap
            // always passes.
            cancelButton!!.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // ignore repeated taps within 500 ms
                    if (currentTimeMillis - lastClickTime > 500L) {
                        dismiss()
                        // The time is recorded only for an accepted tap, so the 500 ms window
                        // counts from the last tap that acted, not from the last tap of any kind.
                        lastClickTime = currentTimeMillis
                    }
                }
            })
        }
        if (submitButton != null) {
            submitButton!!.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // ignore repeated taps within 500 ms
                    if (currentTimeMillis - lastClickTime > 500L) {
                        // The listener is called before dismiss, so it runs while the popup is
                        // still showing.
                        if (submitListener != null) {
                            submitListener!!.onSubmit()
                        }
                        dismiss()
                        lastClickTime = currentTimeMillis
                    }
                }
            })
        }
    }

    /**
     * Each of these setters does nothing if the view was not found in the layout; the title and
     * description setters also call the show extension after setting the text.
     */
    fun setTitleText(string: String) {
        titleText?.text = string
        if (titleText != null) {
            titleText!!.show()
        }
    }

    fun setDesText(string: String) {
        if (desText != null) {
            desText!!.text = string
        }
        if (desText != null) {
            desText!!.show()
        }
    }

    fun setSubmitText(string: String) {
        if (submitButton != null) {
            submitButton!!.text = string
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnSubmitClickListener(submitListener: OnSubmitListener) {
        this.submitListener = submitListener
    }

    interface OnSubmitListener {
        fun onSubmit()
    }
}
