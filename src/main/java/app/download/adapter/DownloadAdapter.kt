/*
 * Binds download tasks into a list with two row layouts: view type 0 for tasks still downloading
 * and view type 1 for finished ones. The convert method fills each row in three passes: a date
 * header shown only when the item's creation day differs from the row above, then the cover image
 * and duration, then controls for the row type, driven by the task state or by file info. The
 * selectMode property and selectAll share each item's isSelect flag, and convert reads both to
 * swap the action buttons for a check icon. Clicks on the status and more buttons are reported
 * through the base adapter's child-click mechanism.
 */
package app.download.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import app.StringHelper
import app.image.hide
import app.image.invisible
import app.image.loadRoundedImage
import app.image.show
import app.util.MediaUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.model.VideoTaskItem
import com.makeramen.roundedimageview.RoundedImageView
import reels.movie.video.R
import video.download.DownloadManager

/**
 * Starts with null data, so items are supplied later through the base adapter's data list. Each
 * item's view type picks one of the two layouts registered below.
 */
class DownloadAdapter : BaseMultiItemQuickAdapter<VideoTaskItem, BaseViewHolder>(null) {

    init {
        // These numbers are the view types that convert branches on. Type 0 uses the downloading
        // layout and type 1 uses the downloaded layout.
        addItemType(0, R.layout.item_downloading)
        addItemType(1, R.layout.item_downloaded)
        //注册需要响应点击的子控件
        addChildClickViewIds(R.id.ivDownloadStatus, R.id.ivDownloadMore)
    }

    /**
     * Switching off clears every item's isSelect and refreshes each row, so an earlier selection
     * does not reappear on the next entry. Switching on leaves the flags as they are, so one full
     * refresh is enough to show the check icons.
     */
    var selectMode = false
        set(selectMode) {
            field = selectMode
            if (!selectMode) {
                for ((position, item) in data.withIndex()) {
                    item.isSelect = false
                    notifyItemChanged(position)
                }
            } else {
                notifyDataSetChanged()
            }
        }

    /**
     * Sets the same flag on every item and refreshes row by row. It does not change selectMode, so
     * the checks are only visible while select mode is on.
     */
    fun selectAll(isSelect: Boolean) {
        for ((position, item) in data.withIndex()) {
            item.isSelect = isSelect
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoTaskItem) {
        //设置日期相关
        if (holder.absoluteAdapterPosition == 0) {
            holder.setText(
                R.id.tvTime,
                TimeUtils.millis2String(item.downloadCreateTime, TimeUtils.getSafeDateFormat(StringHelper.combine(
                    "",""
                )))
            )
            holder.setVisible(R.id.tvTime, true)
        } else {
            if (MediaUtils.isSameDay(
                    item.downloadCreateTime,
                    data[holder.absoluteAdapterPosition - 1].downloadCreateTime
                )
            ) {
                // setGone removes the header's space, while setVisible(false) would keep a blank
                // gap. Rows from the same day therefore collapse together.
                holder.setGone(R.id.tvTime, true)
            } else {
                holder.setText(
                    R.id.tvTime,
                    TimeUtils.millis2String(item.downloadCreateTime, TimeUtils.getSafeDateFormat(StringHelper.combine("",""))),
                )
                holder.setVisible(R.id.tvTime, true)
            }
        }

        val ivIcon = holder.getView<RoundedImageView>(R.id.ivIcon)
        // Only a non-empty suffix in a supported video format gets a cover. Any other suffix falls
        // to the placeholder in the final else branch.
        if (!TextUtils.isEmpty(item.suffix) && MediaUtils.isSupportedVideoFormat(item.suffix)
        ) {
            when (holder.itemViewType) {
                0 -> if (!TextUtils.isEmpty(item.coverUrl)) {
                    ivIcon.loadRoundedImage(
                        item.coverUrl, 6, R.drawable.img_vod_placeholder_banner
                    )
                } else {
                    ivIcon.setImageResource(R.drawable.img_vod_placeholder_banner)
                }

                1 -> {
                    // Finished rows fall back to the local file path when there is no cover URL.
                    // The path is passed to the same rounded-image loader.
                    val coverUrl = if (TextUtils.isEmpty(item.coverUrl)) {
                        item.filePath
                    } else {
                        item.coverUrl
                    }
                    if (!TextUtils.isEmpty(coverUrl)) {
                        ivIcon.loadRoundedImage(
                            coverUrl, 6, R.drawable.img_vod_placeholder_banner
                        )
                    } else {
                        ivIcon.setImageResource(R.drawable.img_vod_placeholder_banner)
                    }

                    //只有已下载的才有时长
                    if (!TextUtils.isEmpty(item.videoLengthStr)) {
                        holder.setGone(R.id.tvDuration, false)
                        holder.setText(R.id.tvDuration, item.videoLengthStr)
                    } else {
                        if (item.videoLength > 0) {
                            holder.setGone(R.id.tvDuration, false)
                            holder.setText(
                                R.id.tvDuration, MediaUtils.formatDuration(item.videoLength)
                            )
                        } else holder.setGone(R.id.tvDuration, true)
                    }
                }

            }

        } else {
            ivIcon.setImageResource(R.drawable.img_vod_placeholder_banner)
            // Hiding the duration here keeps a recycled finished row from showing an earlier
            // item's duration.
            if (holder.itemViewType == 1) holder.setGone(R.id.tvDuration, true)
        }
        holder.setText(R.id.tvTitle, item.mName)
        when (holder.itemViewType) {
            0 -> {
                // In select mode, the status and more buttons give way to the check icon, whose
                // image follows isSelect.
                if (selectMode) {
                    holder.setVisible(R.id.ivDownloadStatus, false)
                    holder.setVisible(R.id.ivDownloadMore, false)
                    holder.setVisible(R.id.ivCheck, true)
                    if (item.isSelect) {
                        holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_selected)
                    } else {
                        holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_normal)
                    }
                } else {
                    holder.setVisible(R.id.ivDownloadMore, true)
                    holder.setVisible(R.id.ivCheck, false)
                    val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
                    val progressBarMerge = holder.getView<ProgressBar>(R.id.progressBarMerge)
                    val ivDownloadStatus = holder.getView<ImageView>(R.id.ivDownloadStatus)
                    // Fills the download_progress format with the formatted downloaded size first
                    // and the item's percent string second.
                    holder.setText(
                        R.id.tvDownloadProgress, "${
                            String.format(
                                StringUtils.getString(R.string.download_progress),
                                MediaUtils.formatFileSize(item.downloadSize),
                                item.percentString
                            )
                        }"
                    )
                    // Each branch sets the status text, its color, the progress value, and whether
                    // the status button or the merge bar is visible. A taskState that matches no
                    // branch leaves these views unchanged.
                    when (item.taskState) {
                        // State 0 is treated like pending, prepare and start. All four show the
                        // pending text and a pause icon.
                        DownloadManager.STATE_PENDING, 0, DownloadManager.STATE_PREPARE, DownloadManager.STATE_START -> {
                            holder.setTextColor(
                                R.id.tvStatus,
                                ColorUtils.getColor(R.color.theme_color)
                            )
                            holder.setText(R.id.tvStatus, R.string.download_pending)
                            ivDownloadStatus.setImageResource(R.drawable.icon_download_pause)
                            progressBar.progress = item.percentInt
                            show(ivDownloadStatus) // 显示
                            hide(progressBarMerge)      // 隐藏
                        }

                        DownloadManager.STATE_DOWNLOADING -> {
                            holder.setTextColor(
                                R.id.tvStatus,
                                ColorUtils.getColor(R.color.text_sub)
                            )
                            holder.setText(R.id.tvStatus, item.speedString)
                            progressBar.progress = item.percentInt
                            ivDownloadStatus.setImageResource(R.drawable.icon_download_pause)
                            show(ivDownloadStatus) // 显示
                            hide(progressBarMerge)      // 隐藏
                        }

                        DownloadManager.STATE_PAUSE -> {
                            holder.setTextColor(
                                R.id.tvStatus,
                                ColorUtils.getColor(R.color.theme_color)
                            )
                            holder.setText(R.id.tvStatus, R.string.download_pause)
                            ivDownloadStatus.setImageResource(R.drawable.icon_download_download)
                            progressBar.progress = item.percentInt
                            show(ivDownloadStatus) // 显示
                            hide(progressBarMerge)      // 隐藏
                        }

                        DownloadManager.STATE_ERROR -> {
                            holder.setTextColor(
                                R.id.tvStatus, ColorUtils.getColor(
                                    R.color.theme_color
                                )
                            )
                            holder.setText(
                                R.id.tvStatus, R.string.download_error
                            )
                            ivDownloadStatus.setImageResource(
                                R.drawable.icon_download_retry
                            )
                            progressBar.progress = item.percentInt
                            show(ivDownloadStatus) // 显示
                            hide(progressBarMerge)      // 隐藏
                        }

                        // This branch fills the bar to 100 whatever the percent is. It uses
                        // invisible rather than gone so the status button keeps its space in the
                        // row.
                        9 -> {
                            // 合并状态处理
                            holder.setTextColor(
                                R.id.tvStatus,
                                ColorUtils.getColor(R.color.text_sub)
                            )
                            holder.setText(R.id.tvStatus, R.string.download_merge)
                            progressBar.progress = 100               // 进度条填满
                            invisible(ivDownloadStatus)         // 隐藏下载按钮
                            show(progressBarMerge)             // 显示合并动画
                        }

                    }
                }
            }

            1 -> {
                if (selectMode) {
                    // For finished rows, only the more button and the check icon swap here.
                    holder.setVisible(R.id.ivDownloadMore, false)
                    holder.setVisible(R.id.ivCheck, true)
                    if (item.isSelect) {
                        holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_selected)
                    } else {
                        holder.setImageResource(R.id.ivCheck, R.drawable.icon_check_normal)
                    }
                } else {
                    holder.setVisible(R.id.ivDownloadMore, true)
                    holder.setVisible(R.id.ivCheck, false)
                }

                // The type label is the text after the first occurrence of the combined string in
                // mimeType, if present. Otherwise it is the whole mimeType, then the suffix with
                // that string removed, and finally empty.
                val type = if (!TextUtils.isEmpty(item.mimeType) && item.mimeType.contains(
                        StringHelper.combine(
                            "",""
                        )
                    )
                ) {
                    item.mimeType.substring(item.mimeType.indexOf(StringHelper.combine(
                            "",""
                        )) + 1)
                } else if (!TextUtils.isEmpty(item.mimeType)) {
                    item.mimeType
                } else if (!TextUtils.isEmpty(item.suffix)) {
                    item.suffix.replace(StringHelper.combine("",""), "")
                } else {
                    ""
                }

                // The size uses totalSize when it is positive. Otherwise it reads the length of
                // the file at filePath, so a task with no recorded size still shows its file
                // length.
                holder.setText(
                    R.id.tvType, String.format(
                        StringUtils.getString(R.string.download_type),
                        type,
                        MediaUtils.formatFileSize(if (item.totalSize > 0) item.totalSize else FileUtils.getLength(item.filePath))
                    )
                )
            }

        }


    }

}
