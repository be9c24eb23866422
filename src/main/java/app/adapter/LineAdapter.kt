/*
 * Binds line rows from VodPlayInfo items, showing each name with its episode count. The name at
 * selectedPosition gets the theme color.
 */
package app.adapter

import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R
import reels.movie.video.bean.VodPlayInfo

class LineAdapter : BaseAdapter<Any>(R.layout.item_line) {
    var selectedPosition: Int = 0
        set(value) {
            field = value
            // Rebinds all rows so the old and new selected rows both change color.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindLine(holder, item as VodPlayInfo)
    }

    fun bindLine(holder: BaseViewHolder, info: VodPlayInfo) {
        holder.setText(R.id.tvName, info.name)
        // The count is the size of playUrlList, e.g. a line with 12 entries shows "12".
        holder.setText(R.id.tvCount, info.playUrlList.size.toString())
        if (selectedPosition == holder.absoluteAdapterPosition) {
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.theme_color))
        } else {
            // Resetting the color here undoes the theme color a recycled holder may still carry.
            holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.text_main))
        }
    }
}
