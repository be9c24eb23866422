package reels.movie.video.screen.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import razerdp.basepopup.BasePopupWindow
import app.StringHelper

abstract class BasePop(context: Context) : BasePopupWindow(context) {
    val popContext: Context = context

    init {
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor(StringHelper.combine("", "")))
        val contentView = createPopupById(layoutId)
        setContentView(contentView)
        initViews()
        setOverlayNavigationBar(false)
    }

    abstract val layoutId: Int

    abstract fun initViews()

    fun setPopGravity(gravity: Int) {
        setPopupGravity(gravity)
    }
}
