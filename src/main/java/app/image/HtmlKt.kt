/*
 * Parses the receiver as HTML; flags apply only on API 24 (N) and above.
 */
package app.image

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.toSpanned(flags: Int = Html.FROM_HTML_MODE_LEGACY): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, flags) else Html.fromHtml(this)
