/*
 * Binds search results to rows with a name, a rounded thumbnail that uses placeholder and error
 * drawables, and an optional remark line.
 */
package app.search

import app.base.BaseAdapter
import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import app.image.loadRoundedImageWithError
import reels.movie.video.R
import reels.movie.video.bean.reels.FilmSearchBean

class FilmSearchAdapter :
    BaseAdapter<FilmSearchBean.ListBean>(R.layout.item_search_film) {
    override fun convertItem(holder: BaseViewHolder, bean: FilmSearchBean.ListBean) {
        holder.setText(R.id.tvName, bean.vod_name)
        val ivThumb = holder.getView<RoundedImageView>(R.id.ivThumb)
        loadRoundedImageWithError(
            ivThumb,
            bean.vod_pic,
            6,
            R.drawable.img_vod_placeholder,
            R.drawable.img_vod_placeerror
        )
        // An empty or null remark hides tvDes with setGone, so the row keeps no space for it.
        // Otherwise tvDes is made visible again, which matters because recycled rows may arrive
        // hidden.
        if (!TextUtils.isEmpty(bean.vod_remarks)) {
            holder.setVisible(R.id.tvDes, true)
            holder.setText(R.id.tvDes, bean.vod_remarks)
        } else {
            holder.setGone(R.id.tvDes, true)
        }
    }
}
