/*
 * Shows an episode grid in an animated popup. initViews binds the progress label and a
 * height-capped recycler laid out four columns wide. Callers supply the adapter afterwards through
 * setEpisodeAdapter.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.adapter.EpisodeAdapter

import reels.movie.video.R
import reels.movie.video.wedgit.MaxHeightRecyclerView

class EpisodePop(context: Context) : BasePopWithAnim(context) {
    
    /**
     * Public so callers can set the update-progress text once the views are bound; it stays null
     * until initViews runs.
     */
    var updateProgressText: TextView? = null
    private var episodeRecycler: MaxHeightRecyclerView? = null

    override fun getLayoutId(): Int = R.layout.pop_episode

    override fun initViews() {
        updateProgressText = findViewById(R.id.tvUpdateProgress)
        episodeRecycler = findViewById<MaxHeightRecyclerView>(R.id.rvEpisodes)?.apply {
            isNestedScrollingEnabled = false  // 禁用嵌套滚动
        }
        episodeRecycler?.layoutManager = GridLayoutManager(popContext, 4)
    }

    /**
     * 设置剧集列表适配器
     * @param adapter 剧集适配器
     */
    fun setEpisodeAdapter(adapter: EpisodeAdapter) {
        episodeRecycler?.adapter = adapter
    }


}
