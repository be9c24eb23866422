/*
 * Gives every RecyclerView item a left inset of spacing and a bottom inset of spacing, or twice
 * that when includeEdge is set, whatever the item's position.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val spacing: Int,
    private val spanCount: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
        // Top and right offsets stay unset, so with spacing 8 an item gets left 8 and bottom 16
        // when includeEdge is true, otherwise bottom 8.
        if (includeEdge) outRect.bottom = spacing * 2 else outRect.bottom = spacing
    }
}
