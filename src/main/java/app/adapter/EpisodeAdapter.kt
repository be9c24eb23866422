/*
 * Binds episode rows from PlayUrl items and styles the row at selectedPosition as selected while
 * highlighted is true. Every other row gets the normal color and background.
 */
package app.adapter

import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R
import reels.movie.video.bean.PlayUrl

class EpisodeAdapter : BaseAdapter<Any>(R.layout.item_episode) {
    /**
     * episode position
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            // Rebinding every row redraws both the previously selected row and the new one.
            notifyDataSetChanged()
        }
    var highlighted = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items that are not PlayUrl make this cast throw ClassCastException.
        bindEpisode(holder, item as PlayUrl)
    }

    fun bindEpisode(holder: BaseViewHolder, url: PlayUrl) {
        holder.setText(R.id.tvName, url.name)
        // Both conditions must hold, e.g. selectedPosition 2 with highlighted false styles row 2
        // as normal. The else branch resets recycled holders that were last bound as selected.
        if (selectedPosition == holder.absoluteAdapterPosition && highlighted) {
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.theme_color))
            holder.setBackgroundResource(R.id.tvName, R.drawable.bg_episode_selected)
        } else {
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.text_main))
            holder.setBackgroundResource(R.id.tvName, R.drawable.bg_episode_normal)
        }
    }
}
