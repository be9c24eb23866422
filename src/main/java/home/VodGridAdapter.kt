/*
 * Binds the video entries of a home category to grid cells that show a title, an optional remark
 * and a rounded poster.
 */
package home

import android.text.TextUtils
import app.base.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import app.image.loadRoundedImageWithError
import reels.movie.video.R
import reels.movie.video.bean.reels.HomeCategoryDetailBean

public class VodGridAdapter : BaseAdapter<HomeCategoryDetailBean.ClassesBean.VodsBean> {
	constructor() : super(R.layout.item_gird_item, null) {}

	override fun convert(holder: BaseViewHolder, vodsBean: HomeCategoryDetailBean.ClassesBean.VodsBean) {
		holder.setText(R.id.tvName, vodsBean.vod_name)
		// An empty or null remark hides the badge but keeps its space, because setVisible is used
		// here rather than setGone.
		if (TextUtils.isEmpty(vodsBean.vod_remarks)) {
			holder.setVisible(R.id.tvReMark, false)
		} else {
			holder.setVisible(R.id.tvReMark, true)
			holder.setText(R.id.tvReMark, vodsBean.vod_remarks)
		}
		val ivThumb = holder.getView<RoundedImageView>(R.id.ivThumb)
		// Passes a corner value of 6 and two drawables, one for the placeholder and one for the
		// error case.
		ivThumb.loadRoundedImageWithError(vodsBean.vod_pic, 6, R.drawable.img_vod_placeholder, R.drawable.img_vod_placeerror)
	}
}
