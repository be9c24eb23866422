/*
 * Binds film library grid cells, each with a name, an optional remark label and a rounded
 * thumbnail from vod_pic.
 */
package app.adapter.film

import app.base.BaseAdapter
import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import app.image.loadRoundedImageWithError
import reels.movie.video.R
import reels.movie.video.bean.reels.FilmLibraryBean

class FilmGridAdapter : BaseAdapter<FilmLibraryBean.ListBean>(R.layout.item_gird_item) {
    override fun convert(holder: BaseViewHolder, item: FilmLibraryBean.ListBean) {
        bindFilmItem(holder, item)
    }

    fun bindFilmItem(holder: BaseViewHolder, bean: FilmLibraryBean.ListBean) {
        holder.setText(R.id.tvName, bean.vod_name)
        // A null or empty remark hides the label with gone so it takes no space. Otherwise the
        // label is made visible again, which a recycled cell needs after it was hidden.
        if (TextUtils.isEmpty(bean.vod_remarks)) {
            holder.setGone(R.id.tvReMark, true)
        } else {
            holder.setVisible(R.id.tvReMark, true)
            holder.setText(R.id.tvReMark, bean.vod_remarks)
        }
        // Passes a corner radius of 6 plus separate placeholder and error drawables for the
        // thumbnail view.
        loadRoundedImageWithError(
            imageView = holder.getView<RoundedImageView>(R.id.ivThumb),
            url = bean.vod_pic,
            radius = 6,
            placeHolder = R.drawable.img_vod_placeholder,
            errorDrawable = R.drawable.img_vod_placeerror
        )
    }
}
