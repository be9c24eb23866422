/*
 * Shows the same six speed choices as SpeedLandscapePop, in a popup with gravity BOTTOM, and
 * follows the same tap flow. A tap checks the row, saves its index, reports the speed and name
 * through SpeedLandscapePop.OnSpeedSelectedListener, and dismisses the popup. Here the index is
 * saved with SPUtils rather than MMKV, so it goes to a different store from the one the landscape
 * popup writes. selectPosition takes effect only after initViews has built the adapter.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.StringHelper
import com.blankj.utilcode.util.SPUtils
import adapter.CheckableNameAdapter
import reels.movie.video.bean.SpeedItem
import reels.movie.video.R

class SpeedPortraitPop(context: Context) :
    BasePopWithAnim(
        context
    ) {

    private var recyclerView: RecyclerView? = null
    private var adapter: CheckableNameAdapter? = null

    /**
     * Null until setSpeedListener is called. Without it, a tap still saves the index and dismisses
     * but reports nothing.
     */
    private var speedListener: SpeedLandscapePop.OnSpeedSelectedListener? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_speed_portrait
    }

    override fun initViews() {
        setPopGravity(Gravity.BOTTOM)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val speedList = createSpeedItems()
        adapter = CheckableNameAdapter(R.layout.item_speed, speedList)
        recyclerView?.adapter = adapter

        // For example, tapping index 5 checks the last row, stores 5 and reports 1.0f.
        adapter?.setOnItemClickListener { baseAdapter, view, position ->
            markChecked(speedList, position)
            SPUtils.getInstance().put(StringHelper.combine("", ""), position)
            speedListener?.onSpeedSelected(
                speedList[position].speed,
                speedList[position].name
            )
            dismiss()
        }
    }

    /**
     * Uses the same order as the landscape list, so index 0 is 4.0 and index 5 is 1.0. The saved
     * index maps back to a speed only through this order.
     */
    private fun createSpeedItems(): MutableList<SpeedItem> {
        val list = mutableListOf<SpeedItem>()
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 4.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 3.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 2.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.5f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.25f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.0f })
        return list
    }

    fun setSpeedListener(listener: SpeedLandscapePop.OnSpeedSelectedListener) {
        this.speedListener = listener
    }

    fun selectPosition(position: Int) {
        try {
            // If this is called before initViews has created the adapter, the !! throws and the
            // exception is only logged, so nothing gets checked.
            val speedList = adapter?.data!!
            markChecked(speedList, position)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears the check on every other row, and a position outside 0..5 clears all of them. The
     * whole list is then redrawn.
     */
    private fun markChecked(speedList: MutableList<SpeedItem>, position: Int) {
        speedList.forEachIndexed { index, item ->
            item.check = index == position
        }
        adapter?.notifyDataSetChanged()
    }


}
