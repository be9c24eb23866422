/*
 * Binds VideoBean items to play-list rows that show a name, a duration, a thumbnail and a size.
 * The row whose adapter position equals the stored selection index gets the selected background
 * and the theme colour. The item's url and its finished flag sort it into one of two cases, which
 * decide the thumbnail source and whether the size label appears.
 */
package adapter

import android.text.TextUtils
import app.base.BaseAdapter
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import app.StringHelper
import app.image.loadRoundedImage
import reels.movie.video.R
import reels.movie.video.bean.VideoBean
import app.util.MediaUtils

public class PlayListAdapter : BaseAdapter<VideoBean> {
	/**
	 * Index that convert compares with each holder's adapter position; it starts at the first row.
	 */
	private var selectedPosition = 0
	private var showSelection = false

	constructor() : super(R.layout.item_play_list, null) {}

	override fun convert(holder: BaseViewHolder, videoBean: VideoBean) {
		if (holder.getAdapterPosition() == selectedPosition) {
			holder.itemView.setBackgroundResource(R.drawable.bg_repository_selected)
			holder.setTextColor(R.id.tvName, this.context.getResources().getColor(R.color.theme_color))
		} else {
			holder.itemView.setBackgroundResource(R.drawable.bg_repository_normal)
			holder.setTextColor(R.id.tvName, this.context.getResources().getColor(R.color.text_main))
		}
		holder.setText(R.id.tvName, videoBean.name)
		// A zero or negative duration hides the label instead of showing a formatted zero.
		if (videoBean.duration > 0) {
			holder.setGone(R.id.tvDuration, false)
			holder.setText(R.id.tvDuration, MediaUtils.formatDuration(videoBean.duration))
		} else {
			holder.setGone(R.id.tvDuration, true)
		}
		val ivThumb = holder.getView<RoundedImageView>(R.id.ivThumb)
		// The first case uses local media: it loads thumb, falls back to filePath when thumb is
		// empty, and shows the file size. The other case loads thumb only when it is a URL and
		// hides the size label.
		if ((videoBean.url.startsWith(StringHelper.combine("", ""), false) && videoBean.finished) || !videoBean.url.startsWith(StringHelper.combine("", ""), false)) {
			var imageUrl = videoBean.thumb
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = videoBean.filePath
			}
			if (!TextUtils.isEmpty(imageUrl)) {
				// The 8 passed here is the corner value, and the banner placeholder is shown while
				// the image loads.
				ivThumb.loadRoundedImage(imageUrl,8,R.drawable.img_vod_placeholder_banner)
			} else {
				ivThumb.setImageResource(R.drawable.img_vod_placeholder_banner)
			}
			holder.setVisible(R.id.tvSize, true)
			holder.setText(R.id.tvSize, MediaUtils.formatFileSize(videoBean.size))
		} else {
			if (!TextUtils.isEmpty(videoBean.thumb) && RegexUtils.isURL(videoBean.thumb)) {
				ivThumb.loadRoundedImage(videoBean.thumb, 8,R.drawable.img_vod_placeholder_banner)
			} else {
				ivThumb.setImageResource(R.drawable.img_vod_placeholder_banner)
			}
			holder.setGone(R.id.tvSize, true)
		}
	}

	/**
	 * Only stores the index; each row shows the change the next time it is bound.
	 */
	public fun setSelectedPosition(position: Int) {
		selectedPosition = position
	}

	public fun setShowSelection(show: Boolean) {
		showSelection = show
	}
}
