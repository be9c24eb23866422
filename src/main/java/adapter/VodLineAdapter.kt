/*
 * Lists VodPlayInfo play lines by name and colours the one at the selected index with the theme
 * colour.
 */
package adapter

import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.R
import reels.movie.video.bean.VodPlayInfo

public class VodLineAdapter : BaseAdapter<VodPlayInfo> {
	/**
	 * Defaults to the first line until setSelectedPosition is called.
	 */
	private var selectedPosition = 0

	constructor() : super(R.layout.item_vod_lies, null) {}

	override fun convert(holder: BaseViewHolder, vodPlayInfo: VodPlayInfo) {
		holder.setText(R.id.tvName, "" + vodPlayInfo.name)
		// The check uses the absolute adapter position, matched against the stored index.
		if (holder.getAbsoluteAdapterPosition() == selectedPosition) {
			holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.theme_color))
		} else {
			holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.text_sub))
		}
	}

	public fun getSelectedPosition(): Int {
		return selectedPosition
	}

	/**
	 * Rebinds every row, so the previous selection and the new one both repaint.
	 */
	public fun setSelectedPosition(position: Int) {
		selectedPosition = position
		notifyDataSetChanged()
	}
}
