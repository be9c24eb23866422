/*
 * Centered popup listing episode ranges in blocks of 100: bindEpisodes builds one labelled entry
 * per block, marks the block holding the current index, and hands the list to a lazily created
 * adapter. Tapping an entry reports its position and label to the listener and then closes the
 * popup.
 */
package reels.movie.video.screen.popup

import adapter.EpisodeCheckAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import reels.movie.video.R
import reels.movie.video.bean.EpisodeCheckBean

class CheckEpisodePop(context: Context) : BasePop(context) {
    private var episodeAdapter: EpisodeCheckAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var episodeListener: OnEpisodeCheckListener? = null

    override fun getLayoutId(): Int
        = R.layout.pop_check_pop

    override fun initViews() {
        setPopGravity(Gravity.CENTER)
        recyclerView = findViewById(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Worked example: episodeSize 250 gives size (249)/100+1 = 3 blocks labelled (1-100),
     * (101-200), (201-300), and checkIndex 150 checks block 1. The upper bound is always a
     * multiple of 100, not episodeSize. episodeSize 0 still yields one block, since -1/100
     * truncates to 0.
     */
    fun bindEpisodes(episodeSize: Int, checkIndex: Int) {
        val size = (episodeSize - 1) / 100 + 1
        val checkedNum = checkIndex / 100
        val beanList: MutableList<EpisodeCheckBean> = ArrayList()
        for (i in 0 until size) {
            val bean = EpisodeCheckBean()
            // For i = 0 the other branch's formula gives the same (1-100) label.
            if (i == 0) {
                bean.name = "(" + (i + 1) +
                        "-" + ((i + 1) * 100) + ")"
            } else {
                bean.name = "(" + (i * 100 + 1) +
                        "-" + ((i + 1) * 100) + ")"
            }
            bean.check = i == checkedNum
            beanList.add(bean)
        }
        // The adapter is created and attached once; later calls only replace its data.
        if (episodeAdapter == null) {
            episodeAdapter = EpisodeCheckAdapter()
            if (recyclerView != null) {
                recyclerView!!.adapter = episodeAdapter
            }
        }
        if (episodeAdapter != null) {
            episodeAdapter!!.replaceData(beanList)
        }
        if (episodeAdapter != null) {
            // Re-registered on every bind; the popup dismisses even when no listener is set.
            episodeAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                if (episodeListener != null) {
                    val episodeCheckBean = (adapter as EpisodeCheckAdapter).getItem(position)
                    episodeListener!!.onEpisodeChecked(position, episodeCheckBean.name)
                }
                dismiss()
            }
        }
    }

    fun setEpisodeListener(listener: OnEpisodeCheckListener?) {
        episodeListener = listener
    }

    interface OnEpisodeCheckListener {
        fun onEpisodeChecked(index: Int, text: String)
    }
}
