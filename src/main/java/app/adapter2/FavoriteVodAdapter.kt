/*
 * Binds favorite videos into grid cards that show a name, a rounded thumbnail and an optional
 * check icon. One selectionMode flag, read on every bind, decides whether the check icon shows.
 * setSelectionMode and setAllChecked change that flag or each item's isCheck and then notify the
 * list, so convert re-runs bindVod with the new state.
 */
package app.adapter2

import app.image.loadRoundedImageWithError
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import reels.movie.video.R
import reels.movie.video.db.entity.FavoriteVod

class FavoriteVodAdapter : BaseQuickAdapter<FavoriteVod, BaseViewHolder>(R.layout.item_gird_item) {
    /**
     * Also reachable as a plain Java field; writing it directly skips the refresh and the
     * unchecking that setSelectionMode does.
     */
    @JvmField
    var selectionMode = false

    override fun convert(holder: BaseViewHolder, item: FavoriteVod) {
        bindVod(holder, item)
    }

    fun bindVod(holder: BaseViewHolder, vod: FavoriteVod) {
        holder.setText(R.id.tvName, vod.vodName)
        // The remark label is hidden for every favorite.
        holder.setGone(R.id.tvReMark, true)
        // Corner radius 6, with the placeholder shown while loading and the error drawable shown
        // if loading fails.
        holder.getView<RoundedImageView>(R.id.ivThumb).loadRoundedImageWithError(
            vod.vodPic,
            6,
            R.drawable.img_vod_placeholder,
            R.drawable.img_vod_placeerror
        )
        // Holders are recycled, so each branch must set the icon's visibility explicitly rather
        // than rely on its previous state.
        if (selectionMode) {
            holder.setVisible(R.id.ivCheck, true)
            if (vod.isCheck) {
                holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_selected)
            } else {
                holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_normal)
            }
        } else {
            holder.setGone(R.id.ivCheck, true)
        }
    }

    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    /**
     * 设置是否处于选择模式
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        // Leaving selection mode clears every item's isCheck so the next entry starts with nothing
        // selected, refreshing each row one by one.
        if (!selectionMode) {
            for ((index, vod) in data.withIndex()) {
                vod.isCheck = false
                notifyItemChanged(index)
            }
        } else {
            // Entering only needs every row redrawn to reveal the unchecked icons.
            notifyDataSetChanged()
        }
    }

    /**
     * 全选/取消全选
     */
    fun setAllChecked(isAllChecked: Boolean) {
        // Marks or unmarks every item without touching selectionMode, so the icons appear only if
        // the mode is already on.
        for ((index, vod) in data.withIndex()) {
            vod.isCheck = isAllChecked
            notifyItemChanged(index)
        }
    }
}
