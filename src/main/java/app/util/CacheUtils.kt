/*
 * Measures and deletes the app's internal cache directory. It also does so for the external cache
 * directory when the external storage state matches a fixed value. getCacheSize sums file lengths
 * recursively and formats them as megabytes with two decimals. clearCache deletes both trees
 * depth-first.
 */
package app.util

import android.content.Context
import android.os.Environment
import app.StringHelper
import java.io.File

object CacheUtils {
    /**
     * 清除缓存
     * @param context
     */
    fun clearCache(context: Context) {
        deleteDir(context.cacheDir)
        // The external cache is used only when getExternalStorageState equals the string from
        // StringHelper.combine, the same check that getCacheSize makes.
        if (Environment.getExternalStorageState() == StringHelper.combine ("", "")) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * 递归删除文件或文件夹
     * @param dir
     * @return
     */
    fun deleteDir(dir: File?): Boolean {
        // Children are deleted first because File.delete fails on a non-empty directory. The first
        // failing child stops the walk and returns false, leaving the rest in place.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // Deletes the now-empty directory or the plain file, so the cache root itself is removed
        // too.
        return dir!!.delete()
    }

    /**
     * 获取文件或文件夹大小
     * @param folder
     * @return
     */
    fun getFolderSize(folder: File?): Long {
        var totalSize: Long = 0
        if (folder == null) {
            return 0
        }
        // If listing fails, the exception is caught and the sum gathered so far is returned.
        try {
            val fileList = folder.listFiles()
            for (i in fileList.indices) {
                totalSize += if (fileList[i].isDirectory) {
                    getFolderSize(fileList[i])
                } else {
                    fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return totalSize
    }

    /**
     * 格式化大小
     * @param size
     * @return
     */
    fun formatSize(size: Long): String {
        var size = size
        val k: Long = 1024
        // For example, 1572864 bytes become 1536 KB. That gives 1 whole MB and 512*100/1024 = 50,
        // so the result is "1.50"; the fraction is truncated, not rounded.
        size /= k //单位K
        return (size / k).toInt().toString() + "." + (size % k * 100 / k).toString().padStart(2, '0') // MB, two decimals
    }

    /**
     * @param context
     * @return
     */
    fun getCacheSize(context: Context): String {
        var size = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == StringHelper.combine ("", "")) {
            size += getFolderSize(context.externalCacheDir)
        }
        return formatSize(size)
    }
}
