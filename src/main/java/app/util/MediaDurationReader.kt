/*
 * Reads the duration metadata of a local media file through MediaMetadataRetriever and returns it
 * in whole seconds, or 0 when it cannot be read.
 */
package app.util

import android.media.MediaMetadataRetriever
import android.net.Uri
import reels.movie.video.ReelsApp
import java.io.File

object MediaDurationReader {

    /**
     * 读取音视频时长（秒）
     */
    fun getVideoDurationSeconds(videoPath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(
                ReelsApp.app,
                Uri.fromFile(File(videoPath))
            )
            val duration = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            // Truncates milliseconds to seconds, e.g. "2999" gives 2; a missing value makes !!
            // throw, which the catch turns into 0 like an unreadable file.
            duration!!.toLong() / 1000L
        } catch (e: Exception) {
            0L
        } finally {
            // Runs on every path, including after a failure.
            retriever.release()
        }
    }
}
