/*
 * Lists six playback speeds, from 4.0 down to 1.0, in a popup with gravity END and reports the one
 * the user taps. A tap checks that row, saves its index through MMKV, passes the row's speed and
 * name to the listener from setSpeedListener, and then dismisses the popup. selectPosition lets a
 * caller pre-check a row, but only after initViews has built the adapter. The saved index means a
 * speed only through the order of createSpeedItems.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.StringHelper
import com.tencent.mmkv.MMKV
import adapter.CheckableNameAdapter
import reels.movie.video.bean.SpeedItem
import reels.movie.video.R

class SpeedLandscapePop(context: Context) : BasePopWithAnim(context) {

    /**
     * Callback that receives the chosen speed and its name. SpeedPortraitPop uses this same
     * interface.
     */
    interface OnSpeedSelectedListener {
        fun onSpeedSelected(speed: Float, name: String)
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: CheckableNameAdapter? = null
    /**
     * Null until setSpeedListener is called. Without it, a tap still checks the row, saves the
     * index and dismisses, but reports nothing.
     */
    private var speedListener: OnSpeedSelectedListener? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_speed_landscape
    }

    override fun initViews() {
        // 右侧拉出
        setPopGravity(Gravity.END)

        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val speedList = createSpeedItems()
        adapter = CheckableNameAdapter(R.layout.item_speed, speedList)
        recyclerView?.adapter = adapter

        // position indexes speedList directly. For example, tapping index 3 checks that row,
        // stores 3 and reports 1.5f.
        adapter?.setOnItemClickListener { baseAdapter, view, position ->
            markChecked(speedList, position)
            MMKV.defaultMMKV().putInt(StringHelper.combine("", ""),position)
            speedListener?.onSpeedSelected(
                speedList[position].speed,
                speedList[position].name
            )
            dismiss()
        }
    }


    /**
     * The order is fixed with the fastest first, so index 0 is 4.0 and index 5 is 1.0. Stored
     * indexes map back to speeds only while this order stays the same.
     */
    fun createSpeedItems(): MutableList<SpeedItem> {
        val list = mutableListOf<SpeedItem>()
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 4.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 3.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 2.0f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.5f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.25f })
        list.add(SpeedItem().apply { this.name = StringHelper.combine("", ""); this.speed = 1.0f })
        return list
    }

    fun setSpeedListener(listener: OnSpeedSelectedListener) {
        this.speedListener = listener
    }

    fun selectPosition(position: Int){
        try {
            // If the adapter has not been created yet, the !! throws and the catch only logs it,
            // so the call changes nothing.
            val speedList=adapter?.data!!
            markChecked(speedList, position)
        }catch(ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * A position in range leaves exactly one row checked, and a position out of range leaves every
     * row unchecked. The whole list is then redrawn.
     */
    fun markChecked(speedList: MutableList<SpeedItem>, position: Int) {
        speedList.forEachIndexed { index, item ->
            item.check = index == position
        }
        adapter?.notifyDataSetChanged()
    }
}
