/*
 * Media helpers that turn a seconds count and a byte count into text, test MIME types and paths
 * against fixed lists, compare days, and map a file name to a MediaStore content URI. Every
 * format, unit, list entry and query string comes from StringHelper.combine. The methods share no
 * state and can be called in any order.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import com.blankj.utilcode.util.TimeUtils
import app.StringHelper
import java.text.DecimalFormat
import java.util.Locale

object MediaUtils {
    fun formatDuration(duration: Long): String {
        // Zero or negative durations get a fixed string. Under a minute only seconds are passed,
        // under an hour minutes and seconds, and otherwise hours, minutes and seconds; for
        // example, 3725 passes 1, 2 and 5 to the pattern.
        return if (duration <= 0) {
            StringHelper.combine("", "")
        } else if (duration < 60) {
            String.format(Locale.getDefault(), StringHelper.combine("", ""), duration % 60)
        } else if (duration < 60 * 60) {
            String.format(
                Locale.getDefault(), StringHelper.combine("", ""), (duration / 60), (duration % 60)
            )
        } else {
            String.format(
                Locale.getDefault(),
                StringHelper.combine("", ""),
                (duration / 3600),
                (duration % 3600 / 60),
                (duration % 60)
            )
        }
    }

    fun formatFileSize(numFileBytes: Long): String {
        val sb = StringBuffer()
        val df = DecimalFormat(StringHelper.combine("", ""))
        // The thresholds are 1024^3, 1024^2 and 1024 bytes. For example, 1572864 bytes is below
        // 1073741824 but at least 1048576, so 1.5 goes through the DecimalFormat before the unit
        // string is appended.
        if (numFileBytes >= 1073741824) {
            sb.append(df.format(numFileBytes / 1073741824.0))
            sb.append(StringHelper.combine("", ""))
        } else if (numFileBytes >= 1048576) {
            sb.append(df.format(numFileBytes / 1048576.0))
            sb.append(StringHelper.combine("", ""))
        } else if (numFileBytes >= 1024) {
            sb.append(df.format(numFileBytes / 1024.0))
            sb.append(StringHelper.combine("", ""))
        } else if (numFileBytes < 1024) {
            // Zero or negative sizes get a fixed string instead of a number, and 1 to 1023 bytes
            // are printed as whole numbers.
            if (numFileBytes <= 0) {
                sb.append(StringHelper.combine("", ""))
            } else {
                sb.append(numFileBytes.toInt())
                sb.append(StringHelper.combine("", ""))
            }
        }
        return sb.toString()
    }

    fun isVideoType(mime: String): Boolean {
        // Uses exact equality with three fixed strings, so any difference in case or added
        // parameters in mime gives false.
        return StringHelper.combine("", "") == mime || StringHelper.combine("", "") == mime || StringHelper.combine("", "") == mime
    }

    fun isSupportedVideoFormat(path: String): Boolean {
        // Compares the whole path for equality with ten fixed strings; it does not test a suffix.
        return StringHelper.combine("", "") == path || StringHelper.combine("", "") == path
                || StringHelper.combine("", "") == path || StringHelper.combine("", "") == path
                || StringHelper.combine("", "") == path || StringHelper.combine("", "") == path
                || StringHelper.combine("", "") == path || StringHelper.combine("", "") == path
                || StringHelper.combine("", "") == path || StringHelper.combine("", "") == path
    }

    fun isSameDay(time: Long, oldTime: Long): Boolean {
        // Both times go through the same safe formatter pattern, so the result depends on which
        // date fields that pattern keeps.
        return TimeUtils.millis2String(
            time,
            TimeUtils.getSafeDateFormat(StringHelper.combine("", ""))
        ) == TimeUtils.millis2String(
            oldTime,
            TimeUtils.getSafeDateFormat(StringHelper.combine("", ""))
        )
    }

    /**
     * Below Android 10 (API 29) no query runs and fileName is returned unchanged. From API 29 on,
     * the downloads collection is searched first and then images.
     */
    fun getMediaUri(context: Context, fileName: String?): String? {
        var uri = fileName
        var cursor: Cursor? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                var filmFileUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                var filmSelect = StringHelper.combine("", "")
                var filmSelectionArgs = arrayOf(fileName)
                var filmProjection =
                    arrayOf(StringHelper.combine("", ""))
                cursor = context.contentResolver.query(
                    filmFileUri!!,
                    filmProjection,
                    filmSelect,
                    filmSelectionArgs,
                    null
                )
                // Column 0 of the first matching row is read as the row id and appended to the
                // collection URI to form a content URI.
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(filmFileUri, cursor.getLong(0)).toString()
                } else {
                    // Not found among downloads: look it up among images
                    cursor?.close()
                    // The first cursor is closed before the variable is reused, because finally
                    // closes only the last one.
                    filmFileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    filmSelect = StringHelper.combine("", "")
                    filmSelectionArgs = arrayOf(fileName)
                    filmProjection =
                        arrayOf(StringHelper.combine("", ""))
                    cursor = context.contentResolver.query(
                        filmFileUri,
                        filmProjection,
                        filmSelect,
                        filmSelectionArgs,
                        null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = ContentUris.withAppendedId(filmFileUri, cursor.getLong(0)).toString()
                    }
                }
            } catch (e: Exception) {
                // Query errors are swallowed, leaving uri as fileName or whatever it was set to
                // before the error.
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        // When nothing matches, fileName comes back as given, including null.
        return uri
    }
}
