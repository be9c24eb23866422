/*
 * Shows a centered update prompt that touches outside it cannot close. setData fills the message
 * from data.info, hides cancel when enforce is 1, and installs debounced handlers: update opens
 * downloadurl through an intent, and cancel dismisses. The buttons do nothing until setData is
 * called, and each call replaces the listeners and resets their debounce times.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils

import app.StringHelper
import app.image.hide
import app.image.show

import reels.movie.video.R
import reels.movie.video.bean.api.UpdateBean

class UpdatePop(context: Context) : BasePop(context) {

    override fun getLayoutId(): Int {
        return R.layout.pop_update
    }
    private var messageView: TextView? = null
    private var cancelView: TextView? = null
    private var updateView: TextView? = null
    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        messageView = findViewById(R.id.tvMsg)
        updateView = findViewById(R.id.tvUpdate)
        cancelView = findViewById(R.id.tvCancel)
    }

    /**
     * data.info must be non-null; otherwise the !! calls throw a NullPointerException.
     */
    fun setData(data: UpdateBean) {
        messageView?.let {
            it.text = data.info!!.content
        }
        val info = data.info!!
        // When enforce is 1 and outside dismissal is off, no view in this pop offers a way to
        // close it.
        if(info.enforce == 1) {
            cancelView?.hide()
        } else {
            cancelView?.show()
        }
        // Clicks within 500 ms of the last handled one are ignored
        var lastUpdateClickTime = 0L
        updateView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastUpdateClickTime > 500L) {
                try {
                    val intent = Intent(StringHelper.combine("", ""), Uri.parse(data.info!!.downloadurl))
                    // If an activity resolves the intent, it is wrapped in a chooser titled with
                    // app_name; otherwise it is started as is. Any exception from building or
                    // starting the intent is printed, and the pop stays shown.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        val createChooser = Intent.createChooser(intent, StringUtils.getString(R.string.app_name))
                        context.startActivity(createChooser)
                    } else {
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The update button never dismisses the pop, so the prompt remains after
                // launching.
                lastUpdateClickTime = currentTimeMillis
            }
        }
        var lastCancelClickTime = 0L
        cancelView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCancelClickTime > 500L) {
                dismiss()
                lastCancelClickTime = currentTimeMillis
            }
        }
    }

}
