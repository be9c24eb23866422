/*
 * Blocking centered dialog asking whether to download: outside taps and the back key are turned
 * off, so the cancel button is the only built-in way to close it. Cancel notifies the listener
 * then dismisses; submit only notifies, leaving the popup open until the caller dismisses it.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import reels.movie.video.R

class DownloadEpisodePop(context: Context) : BasePop(context) {
    private var cancelButton: TextView? = null
    private var submitButton: RelativeLayout? = null
    private var listener: DownloadEpisodeListener? = null

    override fun getLayoutId(): Int
        = R.layout.pop_download_episode

    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        // These three calls make the dialog modal; removing any of them lets it close without
        // onCancel being reported.
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        cancelButton = findViewById(R.id.tvCancel)
        submitButton = findViewById(R.id.tvSubmit)
        if (cancelButton != null) {
            // Each button holds its own lastClickTime, so the 500 ms guard applies per button.
            cancelButton!!.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L

                override fun onClick(v: View) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // ignore repeated taps within 500 ms
                    if (currentTimeMillis - lastClickTime > 500L) {
                        if (listener != null) {
                            listener!!.onCancel()
                        }
                        dismiss()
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
                        // Unlike cancel, no dismiss follows here, so the listener decides whether
                        // to close the popup.
                        if (listener != null) {
                            listener!!.onSubmit()
                        }
                        lastClickTime = currentTimeMillis
                    }
                }
            })
        }
    }

    fun setListener(listener: DownloadEpisodeListener?) {
        this.listener = listener
    }

    /**
     * Exposes the current listener so callers can check or reuse it.
     */
    fun getListener(): DownloadEpisodeListener? = listener

    interface DownloadEpisodeListener {
        fun onCancel()
        fun onSubmit()
    }
}
