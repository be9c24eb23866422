/*
 * Gives a RecyclerView an item animator with all durations at zero and change animations off, so
 * notifyItemChanged redraws rows without fading; a null view is ignored.
 */
package app.util

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object RecyclerAnimations {

    /**
     * 关闭 RecyclerView 的条目动画
     */
    fun disableItemAnimations(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
