/*
 * Base for popups anchored to the bottom: the constructor inflates the subclass layout, sets it as
 * content, then calls initViews, which may re-anchor through setPopGravity.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import razerdp.basepopup.BasePopupWindow
import app.StringHelper

abstract class BasePop(context: Context) : BasePopupWindow(context) {
    private val popContext: Context = context
    fun getPopContext(): Context = popContext

    /**
     * Content is set before initViews so view lookups inside it find the inflated layout.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor(StringHelper.combine("", "")))
        val contentView = createPopupById(getLayoutId())
        setContentView(contentView)
        initViews()
        setOverlayNavigationBar(false)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    fun setPopGravity(gravity: Int) {
        setPopupGravity(gravity)
    }
}
