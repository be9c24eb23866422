package app.util

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object RecyclerAnimations {

    /**
     * 关闭 RecyclerView 的条目动画
     */
    fun disableItemAnimations(mRvLines: RecyclerView?) {
        mRvLines ?: return
        mRvLines.itemAnimator = DefaultItemAnimator()
        mRvLines.itemAnimator?.addDuration = 0
        mRvLines.itemAnimator?.changeDuration = 0
        mRvLines.itemAnimator?.moveDuration = 0
        mRvLines.itemAnimator?.removeDuration = 0
        (mRvLines.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
