/*
 * Restyles a tab's text as a trimmed SpannableString, bold when isSelect is true and normal
 * otherwise, and skips null tabs or tabs without text.
 */
package reels.movie.video.screen.main.home

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout
import com.welbelor.base.base.BaseViewModel

class HomeViewModel() : BaseViewModel() {

    /**
     * Update tab appearance based on selection state
     */
    fun styleTab(tab: TabLayout.Tab?, isSelect: Boolean) {
        tab?.takeIf { it.text != null }?.let {
            // Trimming every char up to ' ' removes spaces and control characters at both ends,
            // the same rule as Java's String.trim.
            val title = (it.text?.toString() ?: "").trim { c -> c <= ' ' }

            val spannableString = SpannableString(title)

            val style = if (isSelect) Typeface.BOLD else Typeface.NORMAL
                spannableString.setSpan(
                    StyleSpan(style),
                    0,
                    title.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                it.text = spannableString
           }

    }
}
