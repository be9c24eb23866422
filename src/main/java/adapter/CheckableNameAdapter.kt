/*
 * Renders a list of SpeedItem rows as a name plus a check mark, where each item's check flag
 * decides the row's look.
 */
package adapter

import android.widget.TextView
import app.base.BaseAdapter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import reels.movie.video.bean.SpeedItem
import reels.movie.video.R

public class CheckableNameAdapter : BaseAdapter<SpeedItem> {
	constructor(layoutResId: Int, data: MutableList<SpeedItem>) : super(layoutResId, data)

	override fun convert(holder: BaseViewHolder, speedItem: SpeedItem) {
		// Both branches set the check mark, the colour and the bold state, so a recycled row never
		// keeps the checked styling of an earlier item. The name is set after either branch.
		if (speedItem.check) {
			holder.setVisible(R.id.ivCheck, true)
			holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.theme_color))
			holder.getView<TextView>(R.id.tvName).getPaint().setFakeBoldText(true)
		} else {
			holder.setVisible(R.id.ivCheck, false)
			holder.setTextColor(R.id.tvName, ColorUtils.getColor(R.color.text_sub))
			holder.getView<TextView>(R.id.tvName).getPaint().setFakeBoldText(false)
		}
		holder.setText(R.id.tvName, speedItem.name)
	}
}
