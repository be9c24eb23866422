/*
 * Launches the app's store listing by intent, falling back from the store scheme to the web
 * address.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateHelper {

    /**
     * Opens this app's store page: the store app when one is installed, else the web page (the
     * same link ShareHelper.shareText sends).
     */
    @JvmStatic
    fun rateApp(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity, such
        // as the application.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val web = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            )
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Checked before starting, so when no browser is installed either, nothing opens and
            // no exception escapes.
            if (web.resolveActivity(context.packageManager) != null) {
                context.startActivity(web)
            }
        }
    }
}
