/*
 * Bottom-sheet playlist for portrait playback, centered horizontally and listed vertically.
 * setData creates a new PlayListAdapter with selection shown, marks and scrolls to the current
 * index, and sends a tap to the caller's listener before refreshing the list and dismissing.
 * setCurrentPosition scrolls and re-highlights later, and touches the adapter only after setData
 * has created it.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.PlayListAdapter

import reels.movie.video.R
import reels.movie.video.bean.VideoBean

/**
 * 竖屏播放列表弹窗
 * 在竖屏模式下显示视频列表，位于屏幕底部
 */
class PlayListPortraitPop(context: Context) : BasePopWithAnim(context) {
    
    private var recyclerView: RecyclerView? = null
    private var adapter: PlayListAdapter? = null
    
    /**
     * 视频选择回调接口
     */
    interface OnVideoSelectListener {
        fun onVideoSelected(video: VideoBean, position: Int)
    }
    
    override fun getLayoutId(): Int = R.layout.pop_play_list_portrait
    
    override fun initViews() {
        setPopGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) // 底部弹出
        
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(popContext, LinearLayoutManager.VERTICAL, false)
    }
    
    /**
     * 设置播放列表数据
     * @param list 视频列表
     * @param currentPosition 当前播放位置
     * @param selectListener 选择回调
     */
    fun setData(
        list: List<VideoBean>?,
        currentPosition: Int,
        selectListener: OnVideoSelectListener
    ) {
        // A new adapter per call means the previous list, selection and click listener are
        // discarded.
        adapter = PlayListAdapter().apply {
            setShowSelection(true)
        }
        recyclerView?.adapter = adapter
        adapter?.setSelectedPosition(currentPosition)
        adapter?.setList(list)
        recyclerView?.scrollToPosition(currentPosition)
        
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.setSelectedPosition(position)
            selectListener.onVideoSelected(adapter!!.data[position], position)
            adapter?.notifyDataSetChanged()
            dismiss()
        }
    }
    
    /**
     * 设置当前播放位置
     * @param position 当前位置
     */
    fun setCurrentPosition(position: Int) {
        // notifyDataSetChanged rebinds every row, so both the old and the new selected rows
        // redraw; with position 5, row 5 becomes the highlighted one.
        recyclerView?.scrollToPosition(position)
        adapter?.setSelectedPosition(position)
        adapter?.notifyDataSetChanged()
    }
}
