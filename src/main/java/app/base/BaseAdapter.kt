/*
 * Adds tap debouncing and adjustable load animations to BaseQuickAdapter. BaseQuickAdapter calls
 * convert for each row, and convert forwards to convertItem, so a subclass that overrides convert
 * skips convertItem. The animation settings are applied in startAnim, which BaseQuickAdapter calls
 * as each item's animation begins.
 */
package app.base

import android.animation.Animator
import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Base of the project's list adapters on BaseQuickAdapter: a subclass binds its item either in
 * convert or in convertItem.
 */
abstract class BaseAdapter<T>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /** Duration in ms of the item load animation; setting it turns that animation on. */
    var animationDuration = 0
        set(value) {
            field = value
            animationEnable = true
        }

    /**
     * Start delay in ms that startAnim puts on every animator it receives.
     */
    private var appendMotionDelay = 0
    private var clickDelay = 0
    /**
     * elapsedRealtime of the last click let through; 0 means none yet, so the first click always
     * passes.
     */
    private var lastClickTime = 0L

    override fun convert(holder: BaseViewHolder, item: T) {
        convertItem(holder, item)
    }

    protected open fun convertItem(holder: BaseViewHolder, bean: T) {}

    /** Replaces the items with those of the list. */
    fun setData(list: Collection<T>?) {
        setList(list)
    }

    /** Item clicks that come sooner than delay ms after the last handled one are dropped. */
    fun setDelay(delay: Int) {
        clickDelay = delay
    }

    /** Appended items start their load animation delay ms after they show; turns that animation on. */
    fun setAppendMotionDelay(delay: Int) {
        appendMotionDelay = delay
        animationEnable = true
    }

    /** Puts the view as the header at the index, in place of the one already there, so a reload adds none. */
    fun addView(view: View, index: Int): Int {
        return setHeaderView(view, index)
    }

    override fun setOnItemClick(v: View, position: Int) {
        val now = SystemClock.elapsedRealtime()
        // Example: clickDelay 500, last click at 1000 ms, new click at 1300 ms. 300 < 500, so it
        // is dropped and lastClickTime stays 1000, and a click at 1501 ms passes. With clickDelay
        // 0, nothing is dropped.
        if (lastClickTime > 0 && now - lastClickTime < clickDelay) return
        lastClickTime = now
        super.setOnItemClick(v, position)
    }

    override fun startAnim(anim: Animator, index: Int) {
        // A duration of 0 keeps the animator's own duration.
        if (animationDuration > 0) anim.duration = animationDuration.toLong()
        anim.startDelay = appendMotionDelay.toLong()
        super.startAnim(anim, index)
    }
}
