package app.util

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * toast提示
 */
object ToastUtil {
    /**
     * File suffix to the MIME types served for it; the downloader names a file by the first entry
     * whose list holds the response's Content-Type.
     */
    @JvmField
    val MIME_TYPE_MAP: Map<String, String> = linkedMapOf(
        ".mp4" to "video/mp4,application/mp4",
        ".m3u8" to "application/vnd.apple.mpegurl,application/x-mpegurl,audio/mpegurl,audio/x-mpegurl",
        ".ts" to "video/mp2t,video/MP2T",
        ".flv" to "video/x-flv,video/flv",
        ".mkv" to "video/x-matroska",
        ".webm" to "video/webm",
        ".mov" to "video/quicktime",
        ".avi" to "video/x-msvideo,video/avi",
        ".3gp" to "video/3gpp",
        ".mpg" to "video/mpeg",
        ".m4a" to "audio/mp4,audio/x-m4a",
        ".mp3" to "audio/mpeg,audio/mp3",
        ".jpg" to "image/jpeg",
        ".png" to "image/png",
        ".gif" to "image/gif",
        ".webp" to "image/webp",
        ".pdf" to "application/pdf",
        ".zip" to "application/zip"
    )

    fun showToast(tip: String) {
        ToastUtils.make().setTextSize(14)
            .setGravity(Gravity.BOTTOM, -1, SizeUtils.dp2px(100.0f)).show(
                tip
            )
    }
}
