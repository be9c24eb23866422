/*
 * Same construction order as the plain popup base, adding slide animations: the subclass layout is
 * inflated and set as content, then initViews runs, and every show and dismiss plays the
 * translate_in and translate_out resources loaded with the stored context.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import razerdp.basepopup.BasePopupWindow
import reels.movie.video.R
import app.StringHelper

abstract class BasePopWithAnim(context: Context) : BasePopupWindow(context) {
    val popContext: Context = context

    /**
     * getLayoutId and initViews run from this constructor, before the subclass's own property
     * initializers, so getLayoutId must not read subclass state.
     */
    init {
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor(StringHelper.combine("", "")))
        val contentView = createPopupById(getLayoutId())
        setContentView(contentView)
        initViews()
    }

    /**
     * A fresh Animation is loaded on each call.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(popContext, R.anim.translate_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(popContext, R.anim.translate_out)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    fun setPopGravity(gravity: Int) {
        setPopupGravity(gravity)
    }
}
