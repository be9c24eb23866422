/*
 * Binds one list item's NormalGsyPlayer to a PlayUrl and reports player events to the rest of the
 * app through RxBus, each tagged with the item position. bindPlay configures a per-holder
 * GSYVideoOptionBuilder with the first address and callbacks. If playback fails, the onPlayError
 * callback rebuilds with the second address once. Prepared, completed and back-click events go out
 * as IndexHolder, IntValue and IntHolder, so listeners can tell them apart. The favorite icon can
 * be set at bind time or later through updateFavoriteIcon.
 */
package reels.movie.video.screen.play.skits

import android.content.Context
import android.view.View
import app.StringHelper
import app.adapter.AdapterViewHolder
import app.download.pair.IndexHolder
import app.download.pair.IntHolder
import app.download.pair.IntValue
import app.input.bus.RxBus
import app.player.callback.VideoAllCallBackAdapter
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import reels.movie.video.R
import reels.movie.video.bean.PlayUrl
import reels.movie.video.wedgit.NormalGsyPlayer

class SkitViewHolder(
    val context: Context,
    view: View,
    listener: NormalGsyPlayer.OnNormalGsyClickListener,
): AdapterViewHolder(view) {

    companion object {
        /**
         * Created once and shared by every holder, so the play position passed in bindPlay is what
         * tells items apart.
         */
        val PLAY_TAG = StringHelper.combine("", "")
    }

    /**
     * The click listener is attached once, when the holder is created, not on each bind.
     */
    val player = view.findViewById<NormalGsyPlayer>(R.id.videoPlayer).also {
        it.onNormalGsyClick = listener
    }
    /**
     * One builder per holder, reused on every bind and again in the error fallback. Options are
     * kept between builds unless they are set again.
     */
    val videoBuilder = GSYVideoOptionBuilder()

    /**
     * 更新收藏图标状态
     */
    fun updateFavoriteIcon(position: Int, isFavorite: Boolean) {
        // Uses the same icon choice as the end of bindPlay. If ivFavorite is null, nothing
        // changes.
        if (isFavorite) {
            player.ivFavorite?.setImageResource(R.drawable.icon_favorite_selected)
        } else {
            player.ivFavorite?.setImageResource(R.drawable.icon_favorite_normal)
        }
    }

    /**
     * Every call rebuilds the player options and replaces the back-button listener, so the state
     * left by a previous item does not carry over.
     */
    fun bindPlay(position: Int, url: PlayUrl, isFavorite: Boolean) {
        videoBuilder
            .setIsTouchWiget(false)
            .setUrl(url.url)
            .setVideoTitle(url.vodName + "-" + url.name)
            .setCacheWithPlay(false)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setPlayTag(PLAY_TAG)
            .setPlayPosition(position)
            .setMapHeadData(url.head)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setVideoAllCallBack(object : VideoAllCallBackAdapter() {
                override fun onPrepared(message: String, vararg args: Any?) {
                    super.onPrepared(message, *args)
                    // Lets RxBus subscribers know which position actually started playing.
                    RxBus.post(IndexHolder(position))
                    // Hides the thumbnail loaded below once the video is ready to show frames.
                    player.hideThumbLayout()
                }

                override fun onAutoComplete(message: String?, vararg args: Any?) {
                    super.onAutoComplete(message, *args)
                    // Uses a different wrapper type from onPrepared, so subscribers can separate
                    // "finished" from "started" for the same position.
                    RxBus.post(IntValue(position))
                }

                override fun onPlayError(message: String?, vararg args: Any?) {
                    super.onPlayError(message, *args)
                    // 第二个地址也失败时不再重试
                    if (player.originUrl == url.url2) return
                    // 切换到第二个地址并重新播放
                    PLAY_TAG
                    StringHelper.combine("", "")
                    // Only the address and headers change. Title, tag, position and this callback
                    // stay in the reused builder. The builder keeps url2 until the next bindPlay
                    // sets url again.
                    videoBuilder
                        .setUrl(url.url2)
                        .setMapHeadData(url.head2)
                        .build(player)
                    PLAY_TAG
                    "" + url.url2
                    // The rebuilt player does not start by itself, so playback is restarted
                    // explicitly.
                    player.startPlayLogic()
                }

            })
            .build(player)

        player.loadThumb(url.vodPic)
        player.backButton?.setOnClickListener(object : View.OnClickListener {
            // A new listener is created on each bind, so this timestamp starts at 0 for every
            // bound item.
            var lastClickTime = 0L

            override fun onClick(view: View) {
                val timestamp = System.currentTimeMillis()
                // Drops clicks that come within 500 ms of the last accepted one. Example: clicks
                // at 1000, 1300 and 1600 ms post events at 1000 and 1600 ms only.
                if (timestamp - lastClickTime > 500) {
                    RxBus.post(IntHolder(position))
                    lastClickTime = timestamp
                }
            }

        })

        // 设置收藏图标
        if (isFavorite) {
            // Repeats updateFavoriteIcon's logic, so a change to the icons must be made in both
            // places.
            player.ivFavorite?.setImageResource(R.drawable.icon_favorite_selected)
        } else {
            player.ivFavorite?.setImageResource(R.drawable.icon_favorite_normal)
        }

    }

}
