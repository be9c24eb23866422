/*
 * Builds and launches Android intents that open a local file, view a URI, share text followed by a
 * store link, or share several files. File paths become content URIs through FileProvider on newer
 * API levels. The actions, categories, MIME types and extra keys all come from
 * StringHelper.combine. buildOpenFileIntent only returns its intent for the caller to start, while
 * the other methods start activities themselves and each handles failure differently.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.StringHelper
import reels.movie.video.R
import java.io.File

object ShareHelper {

    /**
     * 构建打开文件的 Intent
     */
    fun buildOpenFileIntent(context: Context, path: String): Intent {
        val file = File(path)
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(StringHelper.combine("", ""))
        // Read permission lets the receiving app open the content URI, and NEW_TASK allows
        // starting it from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addCategory(StringHelper.combine("", ""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, StringHelper.combine("", ""))
        return intent
    }

    /**
     * 打开 URI for viewing
     */
    fun openUri(context: Context, uri: String) {
        val intent = Intent(StringHelper.combine("", ""), Uri.parse(uri))
        // When no installed app can handle the intent, nothing is launched and nothing is thrown
        // or shown.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * 分享文本
     */
    fun shareText(activity: Activity, text: String) {
        try {
            val intent = Intent(StringHelper.combine("", ""))
            intent.setType(StringHelper.combine("", ""))
            intent.putExtra(
                StringHelper.combine("", ""),
                activity.getString(R.string.app_name)
            )
            val packageName = activity.application.packageName
            val shareLink = "https://play.google.com/store/apps/details?id="
            // The text is joined directly to the store link and then the package name, with no
            // separator between them.
            val content = """$text""".trimIndent() + shareLink + packageName
            intent.putExtra(StringHelper.combine("", ""), content)
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.app_name)
                )
            )
        } catch (e: Exception) {
            // Any failure, including having no chooser to show, is only logged.
            e.printStackTrace()
        }
    }

    /**
     * 分享多个文件
     */
    fun shareFiles(context: Context, paths: List<String>?) {
        // A null or empty list returns before any intent is built.
        if (paths == null || paths.isEmpty()) return
        
        val uris = ArrayList<Uri>()
        for (i in paths.indices) {
            try {
                // From Android Q on, each path is resolved through MediaUtils.getMediaUri; earlier
                // versions use a FileProvider URI under the "<package>.provider" authority.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uris.add(Uri.parse(MediaUtils.getMediaUri(context, paths[i])))
                } else {
                    uris.add(
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            File(paths[i])
                        )
                    )
                }
            } catch (e: Exception) {
                // A path that fails to resolve is skipped, so the shared list can hold fewer URIs
                // than paths, or none at all.
                e.printStackTrace()
            }
        }
        
        val intent = Intent(StringHelper.combine("", ""))
        intent.putParcelableArrayListExtra(StringHelper.combine("", ""), uris)
        intent.setType(StringHelper.combine("", ""))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.share)
                )
            )
        } catch (e: Exception) {
            // If the chooser cannot be started, the user sees a toast instead of a crash.
            val msg = context.getString(R.string.no_application_responed)
            ToastUtil.showToast(msg)
        }
    }
}
