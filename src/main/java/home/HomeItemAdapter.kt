/*
 * Renders each home category as a titled section that holds a three-column grid of videos. Each
 * bind fills a nested RecyclerView with a new VodGridAdapter. Taps on grid items go through
 * onVodItemClick, which opens one of two player screens.
 */
package home

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.decor.SpaceItemDecoration
import reels.movie.video.R
import reels.movie.video.bean.reels.HomeCategoryDetailBean
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity
import app.util.RecyclerAnimations

public class HomeItemAdapter : BaseAdapter<HomeCategoryDetailBean.ClassesBean> {

	companion object {
		public fun onVodItemClick(
			gridAdapter: VodGridAdapter,
			holder: BaseViewHolder,
			adapter: BaseQuickAdapter<*, *>,
			view: View,
			i: Int
		) {
			val vodsBean = gridAdapter.getItem(i)
			// An is_reels value of 1 opens PlayActivity; any other value opens NormalPlayActivity.
			// Both receive the video id.
			if (vodsBean.is_reels == 1) {
				PlayActivity.start(holder.itemView.getContext(), vodsBean.vod_id)
			} else {
				NormalPlayActivity.start(holder.itemView.getContext(), vodsBean.vod_id)
			}
		}
	}

	constructor() : super(R.layout.item_home_item, null) {}

	override fun convert(holder: BaseViewHolder, classesBean: HomeCategoryDetailBean.ClassesBean) {
		holder.setText(R.id.tvName, classesBean.getName())
		val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
		// A missing layout manager marks a nested list that is not yet set up. The spacing
		// decoration and the animation settings are therefore added only once, not stacked again
		// each time the view is recycled.
		if (recyclerView.getLayoutManager() == null) {
			recyclerView.addItemDecoration(
				SpaceItemDecoration(
					SizeUtils.dp2px(8.0f),
					3,
					false
				)
			)
			RecyclerAnimations.disableItemAnimations(recyclerView)
			recyclerView.setNestedScrollingEnabled(false)
		}
		recyclerView.setLayoutManager(GridLayoutManager(holder.itemView.getContext(), 3))
		val vodGridAdapter = VodGridAdapter()
		vodGridAdapter.setNewData(classesBean.getVods())
		recyclerView.setAdapter(vodGridAdapter)
		// The listener captures this holder only to get a context for starting the activity.
		vodGridAdapter.setOnItemClickListener { adapter, view, i ->
			onVodItemClick(vodGridAdapter, holder, adapter, view, i)
		}
	}
}
