/*
 * A bottom sheet lists VodPlayInfo play lines in a vertical RecyclerView and reports the chosen
 * line through onPlayListener. setVodPlayList creates the adapter on first use and swaps its list
 * on later calls. Tapping a row selects it, reports it and dismisses at once. Submit reports the
 * adapter's current selection, and cancel only dismisses; both are debounced.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.VodLineAdapter

import reels.movie.video.R
import reels.movie.video.bean.VodPlayInfo

class VodLinesPop(context: Context) : BasePopWithAnim(context) {
    /**
     * This stays null until setVodPlayList runs; until then, submit skips the callback but still
     * dismisses.
     */
    var adapter: VodLineAdapter? = null
        private set
    var onPlayListener: OnPlayListener? = null
    private var recyclerView: RecyclerView? = null
    private var cancelView: TextView? = null
    private var submitView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_vod_lines_pop
    }

    override fun initViews() {
        setPopGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(popContext, LinearLayoutManager.VERTICAL, false)
        cancelView = findViewById(R.id.tvCancel)
        submitView = findViewById(R.id.tvSubmit)
        // Clicks within 500 ms of the last handled one are ignored
        var lastCancelClickTime = 0L
        cancelView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCancelClickTime > 500L) {
                dismiss()
                lastCancelClickTime = currentTimeMillis
            }
        }
        var lastSubmitClickTime = 0L
        submitView?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastSubmitClickTime > 500L) {
                adapter?.let {
                    // The model passed here may be null, as OnPlayListener's signature allows.
                    onPlayListener?.onPlay(it.getItem(it.getSelectedPosition()), it.getSelectedPosition())
                }
                dismiss()
                lastSubmitClickTime = currentTimeMillis
            }
        }
    }

    fun setVodPlayList(vodPlayList: MutableList<VodPlayInfo>) {
        // The adapter is created once, so repeated calls keep the same adapter attached and only
        // replace its data.
        if (adapter == null) {
            adapter = VodLineAdapter()
            recyclerView?.adapter = adapter
        }
        adapter?.setList(vodPlayList)
        // Each call registers this listener again, replacing the old one. The tapped position is
        // stored as selected before onPlay reads it back.
        adapter?.setOnItemClickListener { _, _, position ->
            this@VodLinesPop.adapter?.let {
                it.setSelectedPosition(position)
                onPlayListener?.onPlay(it.getItem(it.getSelectedPosition()), it.getSelectedPosition())
            }
            dismiss()
        }
    }

    /**
     * Because this is a fun interface, callers can assign a lambda that takes the model and its
     * index.
     */
    fun interface OnPlayListener {
        fun onPlay(model: VodPlayInfo?, index: Int)
    }
}
