/*
 * Binds matched video grid cells from VodMatchBean.ListBean items, showing the name and a rounded
 * thumbnail with a placeholder.
 */
package app.adapter.match

import app.base.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import app.image.loadRoundedImage
import reels.movie.video.R
import reels.movie.video.bean.reels.VodMatchBean

class VodMatchAdapter : BaseAdapter<Any>(R.layout.item_gird_item) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items of any other type make this cast throw ClassCastException.
        bindMatchItem(holder, item as VodMatchBean.ListBean)
    }

    fun bindMatchItem(holder: BaseViewHolder, bean: VodMatchBean.ListBean) {
        holder.setText(R.id.tvName, bean.vod_name)
        // Only a placeholder is given here, with no error drawable, and no remark label is bound.
        loadRoundedImage(
            imageView = holder.getView<RoundedImageView>(R.id.ivThumb),
            url = bean.vod_pic,
            radius = 6,
            placeHolder = R.drawable.img_vod_placeholder
        )
    }
}
