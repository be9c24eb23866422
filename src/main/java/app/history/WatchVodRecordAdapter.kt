/*
 * Binds watch-history records to rows showing name, rounded thumbnail, line and episode, and
 * creation time, and drives a selection mode. The editMode flag and each record's isCheck are the
 * shared state. convertItem reads both to show or hide the check icon. The editMode setter and
 * setAllChecked write them and request redraws, so a change to isCheck appears only after a notify
 * call.
 */
package app.history

import app.base.BaseAdapter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.image.loadRoundedImageWithError
import reels.movie.video.R
import reels.movie.video.db.entity.WatchVodRecord

class WatchVodRecordAdapter :
    BaseAdapter<WatchVodRecord>(R.layout.item_watch_vod_record) {

    /**
     * Leaving edit mode clears isCheck on every record, so an old selection does not return on the
     * next entry. Entering edit mode only redraws all rows so the check icons appear.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            if (!field) {
                data.forEachIndexed { index, watchVodRecord ->
                    watchVodRecord.isCheck = false
                    notifyItemChanged(index)
                }
            } else {
                notifyDataSetChanged()
            }
        }

    override fun convertItem(holder: BaseViewHolder, bean: WatchVodRecord) {
        holder.setText(R.id.tvName, bean.vodName)
        loadRoundedImageWithError(
            holder.getView(R.id.ivThumb),
            bean.vodPic,
            6,
            R.drawable.img_vod_placeholder,
            R.drawable.img_vod_placeerror
        )
        // Joins line and episode with a hyphen; for example, line A and episode 3 give A-3.
        holder.setText(R.id.tvPlayInfo, bean.vodLineName + "-" + bean.vodEpisodeName)
        holder.setText(R.id.tvTime, TimeUtils.millis2String(bean.createTime))
        // The check icon is removed from layout outside edit mode. In edit mode it shows the
        // selected or normal drawable from isCheck.
        if (editMode) {
            holder.setVisible(R.id.ivCheck, true)
            if (bean.isCheck) {
                holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_selected)
            } else {
                holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_normal)
            }
        } else {
            holder.setGone(R.id.ivCheck, true)
        }
    }

    /**
     * Sets isCheck on every record and notifies each row. It does not consult editMode, so the
     * icons show only once edit mode is on.
     */
    fun setAllChecked(checked: Boolean) {
        data.forEachIndexed { index, watchVodRecord ->
            watchVodRecord.isCheck = checked
            notifyItemChanged(index)
        }
    }
}
