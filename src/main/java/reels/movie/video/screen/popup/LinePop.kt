/*
 * Bottom-anchored popup for choosing a line. It binds an auto-switch toggle and a two-column
 * recycler but adds no listeners or adapter of its own.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import reels.movie.video.R

class LinePop protected constructor(context: Context) : BasePopWithAnim(context) {
    private var autoSwitchToggle: SwitchCompat? = null
    private var lineRecycler: RecyclerView? = null
    
    override fun getLayoutId(): Int = R.layout.pop_line

    override fun initViews() {
        setPopGravity(Gravity.BOTTOM)
        setKeyboardAdaptive(true)
        setOverlayNavigationBar(true)
        
        autoSwitchToggle = findViewById(R.id.swAutoSwitchLine)
        // The layout manager is attached inside apply, so a missing rvLines view leaves
        // lineRecycler null instead of throwing.
        lineRecycler = findViewById<RecyclerView>(R.id.rvLines)?.apply {
            layoutManager = GridLayoutManager(popContext, 2)
        }
    }
}
