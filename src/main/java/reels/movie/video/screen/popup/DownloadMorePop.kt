/*
 * Bottom action sheet for one download task, with re-download, share and delete actions. bindTask
 * fills the name and chooses which actions are visible from the task's view type and file state;
 * every action tap notifies the listener and then dismisses. Each button debounces separately.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.jeffmony.downloader.model.VideoTaskItem
import app.image.hide
import app.image.show
import reels.movie.video.R

class DownloadMorePop(context: Context) : BasePopWithAnim(context) {
    private var nameText: TextView? = null
    private var reDownloadButton: TextView? = null
    private var shareButton: TextView? = null
    private var deleteButton: TextView? = null
    private var listener: DownloadMoreListener? = null

    override fun getLayoutId(): Int
        = R.layout.pop_download_more

    override fun initViews() {
        setPopGravity(Gravity.BOTTOM)
        nameText = findViewById(R.id.tvName)
        reDownloadButton = findViewById(R.id.tvReDownload)
        shareButton = findViewById(R.id.tvShare)
        deleteButton = findViewById(R.id.tvDelete)

        // Views are looked up with safe calls, so a layout missing one of these ids simply leaves
        // that action unwired.
        reDownloadButton?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated taps within 500 ms
                if (currentTimeMillis - lastClickTime > 500L) {
                    // The listener is optional; with none set the tap still closes the sheet.
                    listener?.onReDownload()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        })

        shareButton?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated taps within 500 ms
                if (currentTimeMillis - lastClickTime > 500L) {
                    listener?.onShare()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        })

        // The delete button is never hidden by bindTask, so delete is offered for every task type.
        deleteButton?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated taps within 500 ms
                if (currentTimeMillis - lastClickTime > 500L) {
                    listener?.onDelete()
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        })
    }

    /**
     * Call after construction and before showing, since visibility is changed here and carries
     * over to the next bind only where a branch sets it.
     */
    fun bindTask(item: VideoTaskItem) {
        nameText?.text = item.mName
        when (item.itemViewType) {
            // View type 0 hides both share and re-download, leaving only delete.
            0 -> {
                shareButton?.hide()
                reDownloadButton?.hide()
            }
            // View type 1 always shows share. Re-download is hidden only when the file at
            // getFilePath exists and the task is not HLS: an existing non-HLS file hides it, while
            // a missing file or an HLS task shows it.
            1 -> {
                shareButton?.show()
                if (FileUtils.isFileExists(item.getFilePath()) && !item.isHlsType()) {
                    reDownloadButton?.hide()
                } else {
                    reDownloadButton?.show()
                }
            }
        }
    }

    fun getListener(): DownloadMoreListener? = listener

    /**
     * Only one listener is kept; passing null turns the actions into plain dismiss taps.
     */
    fun setListener(listener: DownloadMoreListener?) {
        this.listener = listener
    }

    interface DownloadMoreListener {
        fun onReDownload()
        fun onShare()
        fun onDelete()
    }
}
