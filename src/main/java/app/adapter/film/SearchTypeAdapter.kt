/*
 * Shows search type names where the entry at selectedPosition gets the selected background and a
 * disabled item view.
 */
package app.adapter.film

import app.base.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R

class SearchTypeAdapter : BaseAdapter<String>(R.layout.item_library_search) {
    var selectedPosition: Int = 0
        set(value) {
            field = value
            // Rebinding all rows lets the previously selected entry become enabled again.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: String) {
        bindTypeItem(holder, item)
    }

    fun bindTypeItem(holder: BaseViewHolder, name: String) {
        holder.setText(R.id.tvType, name)
        // The selected type is disabled so it cannot be picked again
        if (holder.absoluteAdapterPosition == selectedPosition) {
            holder.setBackgroundResource(R.id.tvType, R.drawable.bg_repository_selected)
            holder.itemView.isEnabled = false
        } else {
            // Re-enabling matters because a recycled holder may still be disabled from a selected
            // row.
            holder.itemView.isEnabled = true
            holder.setBackgroundResource(R.id.tvType, R.drawable.bg_repository_normal)
        }
    }
}
