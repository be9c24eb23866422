/*
 * Binds EpisodeCheckBean items to a single label from item_episode_check, coloured by the item's
 * check flag. The list starts with no data and is filled later through the base adapter.
 */
package adapter

import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R
import reels.movie.video.bean.EpisodeCheckBean

public class EpisodeCheckAdapter : BaseAdapter<EpisodeCheckBean> {

	constructor() : super(R.layout.item_episode_check, null) {}

	override fun convert(holder: BaseViewHolder, episodeCheckBean: EpisodeCheckBean) {
		holder.setText(R.id.tvEpisode, episodeCheckBean.name)
		// Both colours are set explicitly, so a recycled row drops an earlier highlight.
		if (episodeCheckBean.check) {
			holder.setTextColor(R.id.tvEpisode, ColorUtils.getColor(R.color.theme_color))
		} else {
			holder.setTextColor(R.id.tvEpisode, ColorUtils.getColor(R.color.text_sub))
		}
	}
}
