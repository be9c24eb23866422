/*
 * A text view that reports itself as focused at all times, so marquee scrolling keeps running when
 * it has no real focus. Its three constructors pass their arguments straight to AppCompatTextView.
 */
package reels.movie.video.wedgit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Always report focus so the marquee keeps scrolling
    override fun isFocused(): Boolean = true
}
