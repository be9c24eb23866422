/*
 * Binds episode names from PlayUrl items, coloring downloaded episodes with the theme color and
 * all others with the secondary text color.
 */
package app.adapter.episode

import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R
import reels.movie.video.bean.PlayUrl

class EpisodeNameAdapter : BaseAdapter<Any>(R.layout.item_episode) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items that are not PlayUrl make this cast throw ClassCastException.
        bindEpisodeName(holder, item as PlayUrl)
    }

    fun bindEpisodeName(holder: BaseViewHolder, url: PlayUrl) {
        holder.setText(R.id.tvName, "" + url.name)
        if (url.downloaded) {
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.theme_color))
        } else {
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.text_sub))
        }
    }
}
