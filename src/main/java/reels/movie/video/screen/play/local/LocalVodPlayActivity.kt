/*
 * Plays videos from the app-wide local playlist (ReelsApp.app.localPlaylist) in a GSY player,
 * resumes each one from a saved position and moves to the next entry after a video completes. The
 * companion's launch helpers put an index and a speed into the Intent. initView reads them,
 * loadCurrentVideo picks the entry, and loadVideo, startPlayback and playVideo then release the
 * player, wait 500 ms and build a new one that seeks to the saved position. While the page is
 * alive, a main-looper Handler saves the playing position to MMKV once a second, and loadVideo
 * reads that value back. The speed and playlist popups and the player callbacks share playSpeed,
 * currentIndex and currentVideo. Picture-in-picture state is copied into
 * ReelsApp.app.pipVideoPath, which launchWithQueueCheck uses to send a request over RxBus to a
 * running instance instead of starting a new activity.
 */
package reels.movie.video.screen.play.local

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Rational
import android.view.View
import android.widget.RelativeLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mmkv.MMKV

import kotlin.jvm.internal.Ref

import app.image.fadeOut
import app.image.hide
import app.image.loadImage
import app.image.show

import app.input.bus.RxBus

import player.PlayerManager

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory

import app.StringHelper

import app.ui.binding.VideoThumbBinding

import app.download.pair.ItemInfo

import app.util.PageStateChecker

import app.player.callback.VideoAllCallBackAdapter

import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.VideoBean
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.popup.PlayListLandscapePop
import reels.movie.video.screen.popup.PlayListPortraitPop
import reels.movie.video.screen.popup.SpeedLandscapePop
import reels.movie.video.screen.popup.SpeedPortraitPop
import reels.movie.video.wedgit.MovieGsyPlayer

/**
 * Every cast of binding.videoPlayer.currentPlayer to MovieGsyPlayer assumes the layout's player is
 * that type; any other type throws ClassCastException at the cast.
 */
class LocalVodPlayActivity :
    BaseVMBActivity<LocalVodPlayViewModel, VideoThumbBinding>(R.layout.activity_local_vod_play) {

    /**
     * Created in setupPlayer and set to null in onDestroy, so every use goes through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Each message sent to this handler saves progress and posts itself again 1 s later. One send
     * therefore starts a repeating loop, which stops only when removeCallbacksAndMessages runs in
     * onAutoComplete or onDestroy.
     */
    private var handler: Handler? = null
    /**
     * Index of currentVideo in ReelsApp.app.localPlaylist. It is set from the Intent, from the
     * playlist popups, from RxBus ItemInfo and by the auto-advance after completion, and the
     * popups receive it to highlight the current row.
     */
    private var currentIndex = 0
    /**
     * True between onResume and onPause; finishIfNotForeground reads it 1 s after the activity
     * leaves picture-in-picture.
     */
    private var pageResume = false
    private val tag: String = LocalVodPlayActivity::class.java.simpleName

    /**
     * Each popup is built on first use and then reused, so the listener set each time it is shown
     * replaces the previous one.
     */
    private val speedPortraitPop by lazy { SpeedPortraitPop(this) }
    private val speedLandscapePop by lazy { SpeedLandscapePop(this) }
    private val playListPortraitPop by lazy { PlayListPortraitPop(this) }
    private val playListLandscapePop by lazy { PlayListLandscapePop(this) }
    /**
     * Applied in onPrepared to every newly prepared video, so a chosen speed carries over to the
     * next video. It also picks the highlighted row in the speed popups.
     */
    private var playSpeed = 1f
    /**
     * Holds an empty VideoBean until a playlist entry is loaded. playNextIfCompleted advances only
     * when this bean's url is non-empty.
     */
    private var currentVideo: VideoBean = VideoBean()
    override fun isTransparentStatusBar(): Boolean {
        return false
    }
    /**
     * Evaluated once, on first access, and cached for the life of the activity.
     */
    private val pipSupported: Boolean by lazy { isPipSupported(this) }
    private val playerClickListener by lazy {
        PlayerClickListener(this)
    }

    /**
     * Applies the bar colours and a transparent status bar through ImmersionBar as a side effect
     * of this query, then returns false to the base class.
     */
    override fun shouldFitSystemWindows(): Boolean {
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.black)
            statusBarDarkFont(false)
            navigationBarColor(R.color.black)
            navigationBarDarkIcon(false)
            transparentStatusBar()
            init()
        }
        return false
    }

    /**
     * setupPlayer must run first: it creates the handler and orientationUtils that
     * loadCurrentVideo uses through loadVideo. bindViewModel subscribes to RxBus before the first
     * video loads.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupPlayer()
        enterPipIfAllowed()
        bindViewModel()
        // The status bar is transparent, so the player's top controls are pushed down by the
        // status bar height to keep them out from under it.
        val topParams = binding.videoPlayer.topContainer.layoutParams as RelativeLayout.LayoutParams
        topParams.topMargin = ImmersionBar.getStatusBarHeight(this)
        binding.videoPlayer.topContainer.layoutParams = topParams
        // Read before loadCurrentVideo so that the first video's onPrepared applies it. The
        // default is 1.0 when the extra is absent.
        playSpeed = intent.getFloatExtra(
            StringHelper.combine(
                "",
                ""
            ), 1.0f
        )
        loadCurrentVideo()

    }

    /**
     * 显示窄模式倍速弹窗
     */
    private fun showSpeedPortraitPopup() {
        // The listener is replaced on every show. Picking a speed updates both playSpeed and the
        // live player, so the choice also applies to later videos.
        speedPortraitPop.setSpeedListener(object : SpeedLandscapePop.OnSpeedSelectedListener {
            override fun onSpeedSelected(speed: Float, text: String) {
                playSpeed = speed
                binding.videoPlayer.currentPlayer.setSpeed(speed)
            }
        })
        speedPortraitPop.showPopupWindow()
        // Speeds above 1 map to rows by exact float equality. For example, 1.5f selects row 3 and
        // 2f selects row 2, while an unlisted speed such as 1.75f falls to row 5. At 1x or below,
        // the row comes from an int stored in MMKV, which defaults to 5.
        if (playSpeed > 1f) {
            when (playSpeed) {
                4f -> speedPortraitPop.selectPosition(0)
                3f -> speedPortraitPop.selectPosition(1)
                2f -> speedPortraitPop.selectPosition(2)
                1.5f -> speedPortraitPop.selectPosition(3)
                1.25f -> speedPortraitPop.selectPosition(4)
                else -> speedPortraitPop.selectPosition(5)
            }
        } else {
            speedPortraitPop.selectPosition(
                MMKV.defaultMMKV().getInt(
                    StringHelper.combine(
                        "",
                        ""
                    ), 5
                )
            )
        }
    }

    /**
     * 开始播放视频
     */
    private fun startPlayback(playUrl: String, videoBean: VideoBean, startMillis: Long) {
        // Rotation following is switched off on orientationUtils while the current video is torn
        // down. onPrepared enables orientationUtils again once the next video is ready.
        orientationUtils?.setRotateWithSystem(false)
        orientationUtils?.setOnlyRotateLand(false)
        // Writes 5 under a key built by StringHelper.combine before every new video starts.
        MMKV.defaultMMKV().putInt(
            StringHelper.combine(
                "",
                ""
            ), 5
        )

        // The old player is released at once, and the new one is built 500 ms later on the UI
        // thread. Another selection made during that gap queues a second playVideo.
        binding.videoPlayer.currentPlayer.release()
        ThreadUtils.runOnUiThreadDelayed({
            playVideo(
                videoBean,
                playUrl, startMillis
            )
        }, 500)
    }

    /**
     * The nullable cast returns early when there is no current player. Progress is stored only
     * while the player is playing and has a non-empty originUrl, under "WatchRecordLocal_" +
     * originUrl + "}". For example, originUrl "a.mp4" gives the key "WatchRecordLocal_a.mp4}".
     * loadVideo reads the same pattern built from the play URL, so a video resumes only when the
     * two strings match.
     */
    private fun recordWatchProgress() {
        val player = binding.videoPlayer.currentPlayer as MovieGsyPlayer? ?: return
        if (!TextUtils.isEmpty(player.originUrl) && binding.videoPlayer.currentPlayer.isInPlayingState) {
            val url = "WatchRecordLocal_" + player.originUrl + "}"
            MMKV.defaultMMKV()
                .putLong(url, binding.videoPlayer.currentPlayer.currentPositionWhenPlaying)
        }
    }

    /**
     * 显示全横屏列表弹窗
     */
    private fun showPlayListLandscapePopup() {
        // Fullscreen playlist: a selection updates the index and the current video, hides the
        // controls and shows the in-player thumbnail (filePath, or the placeholder) until
        // onPrepared fades it out. loadVideo then restarts playback.
        playListLandscapePop.setData(
            ReelsApp.app.localPlaylist,
            currentIndex,
            object : PlayListLandscapePop.OnVideoSelectListener {
                override fun onVideoSelected(video: VideoBean, position: Int) {
                    currentIndex = position
                    currentVideo = video
                    val player = binding.videoPlayer.currentPlayer as MovieGsyPlayer
                    player.updateShowControl(false)
                    player.ivThumb?.show()
                    if (!TextUtils.isEmpty(currentVideo.filePath)) {
                        player.ivThumb?.loadImage(
                            currentVideo.filePath,
                            R.drawable.img_vod_placeholder_banner
                        )
                    } else {
                        player.ivThumb?.setImageResource(R.drawable.img_vod_placeholder_banner)
                    }
                    loadVideo(currentVideo)
                }

            })
        playListLandscapePop.showPopupWindow()
    }

    companion object {
        /**
         * Needs API 24 or higher and a system feature whose name is built by StringHelper.combine.
         */
        fun isPipSupported(activity: Activity) = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) &&
                activity.packageManager.hasSystemFeature(StringHelper.combine("", ""))

        /** Picture-in-picture from a playing player, where the device has it (this player and NormalPlayActivity's). */
        fun enterPip(activity: Activity, player: MovieGsyPlayer) {
            // Acts only when the app's auto-play flag is set, picture-in-picture is supported and
            // the player is playing. In any other state the call does nothing.
            if (ReelsApp.app.isAutoPlay && isPipSupported(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and higher, the PiP window animates from the player's on-screen
                    // bounds at a 16:9 ratio. These parameters are stored on the activity and also
                    // passed to the enter call.
                    val sourceRect = Rect()
                    player.getGlobalVisibleRect(sourceRect)
                    val pipBuilder = PictureInPictureParams.Builder()
                        .setSourceRectHint(sourceRect)
                    pipBuilder.setAspectRatio(Rational(16, 9))
                    // On API 31 and higher, automatic entry and seamless resizing are turned off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pipBuilder
                            .setAutoEnterEnabled(false)
                            .setSeamlessResizeEnabled(false)
                    }
                    activity.setPictureInPictureParams(pipBuilder.build())
                    activity.enterPictureInPictureMode(pipBuilder.build())
                } else {
                    // API 24–25 path, where the parameter-less enter call is the only form
                    // available.
                    activity.enterPictureInPictureMode()
                }
            }
        }

        /**
         * Index and speed go into the Intent under keys built by StringHelper.combine.
         * loadCurrentVideo and initView read extras back with getIntExtra (default 0) and
         * getFloatExtra (default 1.0).
         */
        private fun launchStatic(
            activity: Activity,
            index: Int,
            playSpeed: Float,
            view: View?
        ) {
            val intent = Intent(activity, LocalVodPlayActivity::class.java)
            intent.putExtra(
                StringHelper.combine(
                    "",
                    ""
                ), index
            )
            intent.putExtra(
                StringHelper.combine(
                    "",
                    ""
                ), playSpeed
            )
            // With a source view, the launch runs a shared-element transition named by
            // R.string.transition_thumb; without one, it is a plain start.
            if (view != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    view,
                    activity.getString(R.string.transition_thumb)
                )
                ContextCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * If this activity is already on top, it is finished and the new one starts 100 ms later,
         * so a new launch replaces the running player rather than stacking on it.
         */
        fun launch(activity: Activity, index: Int, playSpeed: Float, view: View?) {
            if (ActivityUtils.getTopActivity() is LocalVodPlayActivity) {
                ActivityUtils.finishActivity(LocalVodPlayActivity::class.java)
                ThreadUtils.runOnUiThreadDelayed({
                    launchStatic(
                        activity,
                        index,
                        playSpeed,
                        view
                    )
                }, 100)
            } else {
                launchStatic(activity, index, playSpeed, view)
            }
        }

        /**
         * A non-empty pipVideoPath means an instance is in picture-in-picture. If the index points
         * to a different file, an ItemInfo is posted on RxBus for that instance's
         * handleVideoListUpdate. The same file or an out-of-range index launches normally. If the
         * playlist is null while the path is set, nothing happens.
         */
        fun launchWithQueueCheck(
            activity: Activity,
            view: View? = null,
            index: Int,
            playSpeed: Float = 1f
        ) {
            if (!TextUtils.isEmpty(ReelsApp.app.pipVideoPath)) {
                ReelsApp.app.localPlaylist?.let { list ->
                    if (list.size > index && list[index].filePath != ReelsApp.app.pipVideoPath) {
                        RxBus.instance.post(ItemInfo(index, playSpeed, view))
                    } else {
                        launch(activity, index, playSpeed, view)
                    }
                }
            } else {
                launch(activity, index, playSpeed, view)
            }
        }
    }

    /**
     * Debounced through a shared LongRef. With a 500 ms interval, clicks at 1000 and 1300 ms run
     * once, because 300 is not greater than 500. In fullscreen, a click goes through
     * onBackPressed; otherwise orientationUtils rotates and the player opens window fullscreen.
     */
    private class FullscreenClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LocalVodPlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClick.element > intervalMillis) {
                val player = activity.binding.videoPlayer.currentPlayer
                if (player != null && player.isIfCurrentIsFullscreen) {
                    activity.onBackPressed()
                } else {
                    activity.orientationUtils?.resolveByClick()
                    activity.binding.videoPlayer.currentPlayer.startWindowFullscreen(activity, true, true)
                }
                lastClick.element = currentTime
            }
        }
    }
    /**
     * Same debounce as the fullscreen listener. Back clicks within intervalMillis of the last
     * accepted one are ignored.
     */
    private class DebouncedBackClickListener(
        private val lastClick: Ref.LongRef,
        private val intervalMillis: Long,
        private val activity: LocalVodPlayActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClick.element > intervalMillis) {
                activity.onBackPressed()
                lastClick.element = currentTime
            }
        }
    }


    /**
     *播放视频
     */
    private fun playVideo(videoBean: VideoBean, playUrl: String, startMillis: Long) {
        // Restores the view model's speed state and hides the controls before the new options are
        // built. setSeekOnStart resumes at startMillis, and a value of 0 starts from the
        // beginning.
        viewModel.restorePlaybackSpeed()
        (binding.videoPlayer.currentPlayer as MovieGsyPlayer).updateShowControl(false)
        val player = binding.videoPlayer.currentPlayer as MovieGsyPlayer
        player.mFirst = true
        // Captures the activity for the helper functions inside the anonymous callback object.
        val that = this
        GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setIsTouchWigetFull(true)
            .setOnlyRotateLand(false)
            .setRotateWithSystem(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setShowPauseCover(true)
            .setCacheWithPlay(true)
            .setUrl(playUrl)
            .setSeekOnStart(startMillis)
            .setDismissControlTime(4000)
            .setVideoTitle(videoBean.name)
            .setVideoAllCallBack(object : VideoAllCallBackAdapter() {
                // Runs after the 500 ms fade started in onPrepared and fully hides both the page
                // thumbnail and the in-player thumbnail.
                private fun hideThumbnail(activity: LocalVodPlayActivity) {
                    activity.binding.thumbImage.hide()
                    val player = activity.binding.videoPlayer.currentPlayer as MovieGsyPlayer
                    player.ivThumb?.hide()
                }

                // Runs 3 s after completion and checks again that the page is alive and the state
                // is still auto-complete, so a replay or new selection within that window stops
                // the advance. getNextVideo receives the old index, so currentIndex must be
                // updated only after it.
                private fun playNextIfCompleted(activity: LocalVodPlayActivity) {
                    // 若页面未被销毁且播放已完成，则自动播放下一个
                    if (!PageStateChecker.isDestroyed(activity) && (!TextUtils.isEmpty(activity.currentVideo.url)) && activity.binding.videoPlayer.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
                    ) {
                        activity.currentVideo =
                            activity.viewModel.getNextVideo(activity.currentIndex, activity.currentVideo)
                        activity.currentIndex = activity.viewModel.getNextIndex(activity.currentIndex)
                        activity.loadVideo(activity.currentVideo)
                        if (activity.playListPortraitPop.isShowing) {
                            activity.playListPortraitPop.setCurrentPosition(activity.currentIndex)
                        }
                        if (activity.playListLandscapePop.isShowing) {
                            activity.playListLandscapePop.setCurrentPosition(activity.currentIndex)
                        }
                    }
                }

                // orientationUtils was created disabled, and rotation is enabled only once a video
                // is ready. playSpeed is reapplied here because each prepared player starts at its
                // own speed.
                override fun onPrepared(url: String?, vararg args: Any?) {
                    super.onPrepared(url, *args)
                    orientationUtils?.setEnable(true)

                    binding.videoPlayer.currentPlayer.setSpeed(playSpeed)
                    binding.thumbImage.fadeOut(500)
                    val player = binding.videoPlayer.currentPlayer as MovieGsyPlayer
                    player.ivThumb?.fadeOut(500)
                    ThreadUtils.runOnUiThreadDelayed({ hideThumbnail(that) }, 500)
                }

                // Stops the progress loop so the finished video is no longer sampled. loadVideo
                // starts the loop again 2 s after the next video loads.
                override fun onAutoComplete(url: String?, vararg args: Any?) {
                    super.onAutoComplete(url, *args)
                    handler?.removeCallbacksAndMessages(null)
                    // 播放完成3000毫秒后再播放下一个视频

                    ThreadUtils.runOnUiThreadDelayed({ playNextIfCompleted(that) }, 3000)
                }

                // Hides only the page thumbnail; the in-player ivThumb keeps its state.
                override fun onPlayError(url: String?, vararg args: Any?) {
                    super.onPlayError(url, *args)
                    binding.thumbImage.hide()
                }

                // Clears the player UI before the base class handles the switch to fullscreen.
                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                    StringHelper.combine("", "")
                    StringHelper.combine("", "")
                    (binding.videoPlayer.currentPlayer as MovieGsyPlayer).changeUiToClear()
                    super.onEnterFullscreen(url, *objects)
                }

                // Sends another progress message 2 s after switching back to the small player.
                override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
                    super.onEnterSmallWidget(url, *objects)
                    StringHelper.combine("", "")
                    StringHelper.combine("", "")

                    handler?.sendEmptyMessageDelayed(0, 2000)
                }

                // After the base class leaves fullscreen, orientationUtils returns the screen to
                // portrait.
                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    StringHelper.combine("", "")
                    StringHelper.combine("", "")

                    (binding.videoPlayer.currentPlayer as MovieGsyPlayer).changeUiToClear()
                    super.onQuitFullscreen(url, *objects)
                    orientationUtils?.backToProtVideo()
                }
            }).setLockClickListener { view, lock ->
                // 锁屏后禁止屏幕旋转
                orientationUtils?.setEnable(!lock)
            }.build(binding.videoPlayer.currentPlayer)
        // A fresh LongRef is created on each playVideo, so the 500 ms debounce restarts for every
        // video.
        binding.videoPlayer.currentPlayer.fullscreenButton?.setOnClickListener(
            FullscreenClickListener(Ref.LongRef(), 500, this)
        )
        binding.videoPlayer.currentPlayer?.backButton?.setOnClickListener(
            DebouncedBackClickListener(Ref.LongRef(), 500, this)
        )

        // Playback starts only after build has applied all the options to the current player.
        binding.videoPlayer.currentPlayer.startPlayLogic()
    }

    //显示全屏倍速弹窗
    private fun showSpeedLandscapePopup() {
        // Same row mapping as the portrait popup: exact matches for 4, 3, 2, 1.5 and 1.25, and row
        // 5 for other speeds above 1. At 1x or below, the row comes from the MMKV value.
        speedLandscapePop.setSpeedListener(object : SpeedLandscapePop.OnSpeedSelectedListener {
            override fun onSpeedSelected(speed: Float, text: String) {
                playSpeed = speed
                binding.videoPlayer.currentPlayer.setSpeed(speed)
            }
        })
        speedLandscapePop.showPopupWindow()
        if (playSpeed > 1f) {
            when (playSpeed) {
                4f -> speedLandscapePop.selectPosition(0)
                3f -> speedLandscapePop.selectPosition(1)
                2f -> speedLandscapePop.selectPosition(2)
                1.5f -> speedLandscapePop.selectPosition(3)
                1.25f -> speedLandscapePop.selectPosition(4)
                else -> speedLandscapePop.selectPosition(5)
            }
        } else {
            speedLandscapePop.selectPosition(
                MMKV.defaultMMKV().getInt(
                    StringHelper.combine(
                        "",
                        ""
                    ), 5
                )
            )
        }
    }
    //显示窄模式列表弹窗
    private fun showPlayListPortraitPopup() {
        // Portrait playlist: unlike the fullscreen one, it shows the page-level thumbImage
        // (filePath, or the placeholder) until playback is prepared.
        playListPortraitPop.setData(
            ReelsApp.app.localPlaylist,
            currentIndex,
            object : PlayListPortraitPop.OnVideoSelectListener {
                override fun onVideoSelected(video: VideoBean, position: Int) {
                    currentIndex = position
                    currentVideo = video
                    binding.thumbImage.show()
                    if (!TextUtils.isEmpty(currentVideo.filePath)) {
                        binding.thumbImage.loadImage(
                            currentVideo.filePath,
                            R.drawable.img_vod_placeholder_banner
                        )
                    } else {
                        binding.thumbImage.setImageResource(R.drawable.img_vod_placeholder_banner)
                    }
                    loadVideo(currentVideo)
                }

            })
        playListPortraitPop.showPopupWindow()
    }
    /**
     * 设备是否支持画中画模式
     */
    fun isPipSupported() = pipSupported
    /**
     * The index comes from the Intent (default 0). A null playlist or an index at or past its size
     * leaves nothing loaded. The thumbnail prefers thumb, then filePath, then the placeholder.
     */
    private fun loadCurrentVideo() {
        ReelsApp.app.localPlaylist?.let {
            currentIndex = intent.getIntExtra(
                StringHelper.combine(
                    "",
                    ""
                ), 0
            )
            if (it.size > currentIndex) {
                currentVideo = it[currentIndex]
                loadVideo(currentVideo)
                binding.thumbImage.show()
                if (!TextUtils.isEmpty(currentVideo.thumb)) {
                    binding.thumbImage.loadImage(
                        currentVideo.thumb,
                        R.drawable.img_vod_placeholder_banner
                    )
                } else if (!TextUtils.isEmpty(currentVideo.filePath)) {
                    binding.thumbImage.loadImage(
                        currentVideo.filePath,
                        R.drawable.img_vod_placeholder_banner
                    )
                } else {
                    binding.thumbImage.setImageResource(R.drawable.img_vod_placeholder_banner)
                }
            }
        }
    }


    /**
     * The subscription is registered with lifecycleHelper. Each ItemInfo received switches this
     * instance to the posted index and speed.
     */
    private fun bindViewModel() {
        lifecycleHelper.add(
            RxBus.instance.toObservable(ItemInfo::class.java).subscribe {
                handleVideoListUpdate(it)
            }
        )
    }

    /**
     * IjkPlayerManager is set as the global player factory before any player is built by
     * playVideo.
     */
    private fun setupPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        // 播放中每秒记录一次播放进度
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                recordWatchProgress()
                sendEmptyMessageDelayed(0, 1000)
            }
        }

        // orientationUtils starts disabled and stays that way until the first onPrepared enables
        // it.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        orientationUtils = OrientationUtils(this, binding.videoPlayer).apply {
            setEnable(false)
        }

        orientationUtils?.setRotateWithSystem(true)
        binding.videoPlayer.setShowPlayList(true)
        binding.videoPlayer.onNormalGsyClick = playerClickListener
    }

    /**
     * Only stores the PiP parameters, on API 26 and higher; actually entering picture-in-picture
     * happens in enterPip.
     */
    private fun enterPipIfAllowed() {
        if (isPipSupported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val sourceRect = Rect()
                binding.videoPlayer.getGlobalVisibleRect(sourceRect)
                val pipBuilder = PictureInPictureParams.Builder()
                    .setSourceRectHint(sourceRect)
                pipBuilder.setAspectRatio(Rational(16, 9))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pipBuilder
                        .setAutoEnterEnabled(false)
                        .setSeamlessResizeEnabled(false)
                }
                setPictureInPictureParams(pipBuilder.build())
            }
        }
    }

    /**
     * Looks up the saved position for this play URL, which is 0 when none is stored, and starts
     * playback from it. The progress loop begins 2 s later.
     */
    private fun loadVideo(videoBean: VideoBean) {
        val playUrl = viewModel.getPlayUrl(videoBean)
        val lastTime = MMKV.defaultMMKV()
            .getLong(
                "WatchRecordLocal_" + playUrl + "}",
                0
            )
        startPlayback(playUrl, videoBean, lastTime)
        handler?.sendEmptyMessageDelayed(0, 2000)
    }


    /**
     * The previous and next buttons do nothing here. The other buttons open the matching popup or
     * enter picture-in-picture with this activity's player.
     */
    private class PlayerClickListener(private val activity: LocalVodPlayActivity) : MovieGsyPlayer.OnNormalGsyClickListener {
        override fun onPreClick() {}
        override fun onNextClick() {}
        override fun onFullscreenPlayListClick() = activity.showPlayListLandscapePopup()
        override fun onSpeedClick() = activity.showSpeedPortraitPopup()
        override fun onPlayListClick() =  activity.showPlayListPortraitPopup()
        override fun onFullscreenSpeedClick() = activity.showSpeedLandscapePopup()

        override fun onPipClick() = enterPip(activity, activity.binding.videoPlayer)
    }

    /**
     * The screen is returned to portrait first. If PlayerManager.backFromFullscreen reports the
     * back press as handled, the activity stays open.
     */
    override fun onBackPressed() {
        StringHelper.combine("", "")
        orientationUtils?.backToProtVideo()
        if (PlayerManager.backFromFullscreen(this)) {
            return
        }

        binding.thumbImage.transitionName = ""
        super.onBackPressed()
    }

    /**
     * Clearing pipVideoPath makes later launchWithQueueCheck calls start a new activity. The
     * shared playlist is emptied here, so other readers of ReelsApp.app.localPlaylist see an empty
     * list afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 停止播放并释放资源
        LogUtils.dTag(
            StringHelper.combine(
                "",
                ""
            ), StringHelper.combine("", "")
        )
        ReelsApp.app.pipVideoPath = ""
        handler?.removeCallbacksAndMessages(null)
        handler = null
        orientationUtils?.releaseListener()
        orientationUtils = null

        binding.videoPlayer.currentPlayer?.release()

        ReelsApp.app.localPlaylist?.clear()

    }

    /**
     * Playback pauses unless the activity is in picture-in-picture, which is possible only from
     * API 24, so the PiP window keeps playing.
     */
    override fun onPause() {
        super.onPause()
        // 暂停播放
        LogUtils.dTag(
            StringHelper.combine(
                "",
                ""
            ), StringHelper.combine("", "")
        )
        pageResume = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode) {
            orientationUtils?.setIsPause(true)
            binding.videoPlayer.currentPlayer?.onVideoPause()
        }
    }

    /**
     * Entering picture-in-picture records the file path for launchWithQueueCheck and hides the
     * controls. Leaving it clears the path, shows the controls again and schedules
     * finishIfNotForeground 1 s later.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {

        if (isInPictureInPictureMode) {
            ReelsApp.app.pipVideoPath = currentVideo.filePath
            binding.videoPlayer.updateShowControl(false)
            LogUtils.dTag(
                StringHelper.combine(
                    "",
                    ""
                ), StringHelper.combine("", "")
            )

        } else {
            ReelsApp.app.pipVideoPath = ""
            binding.videoPlayer.updateShowControl(true)
            LogUtils.dTag(
                StringHelper.combine(
                    "",
                    ""
                ), StringHelper.combine("", "")
            )

            ThreadUtils.runOnUiThreadDelayed({
                finishIfNotForeground()
            }, 1000)

        }
    }

    /**
     * Marks the page as resumed and resumes both rotation handling and the player.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.dTag(
            StringHelper.combine(
                "",
                ""
            ), StringHelper.combine("", "")
        )
        pageResume = true

        orientationUtils?.setIsPause(false)
        binding.videoPlayer.currentPlayer?.onVideoResume()
    }

    /**
     * Acts only when auto-play is on and picture-in-picture is supported. While in
     * picture-in-picture, a stop pauses playback that onPause had left running.
     */
    override fun onStop() {
        super.onStop()
        if (!ReelsApp.app.isAutoPlay || !isPipSupported()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) {
            LogUtils.dTag(
                StringHelper.combine(
                    "",
                    ""
                ), StringHelper.combine("", "")
            )
            orientationUtils?.setIsPause(true)
            binding.videoPlayer.currentPlayer?.onVideoPause()
        }

    }

    /**
     * Finishes unless this activity is on top and has been resumed since its last pause. Leaving
     * picture-in-picture without the page coming back to the foreground therefore closes it.
     */
    private fun finishIfNotForeground() {
        val top = ActivityUtils.getTopActivity()
        LogUtils.dTag(
            StringHelper.combine(
                "",
                ""
            ), "$top, pageResume == $pageResume"
        )
        if (top !is LocalVodPlayActivity || !pageResume) {
            finish()
        }
    }

    /**
     * Receives the ItemInfo posted by launchWithQueueCheck. playSpeed and currentIndex are
     * assigned before the bounds check, so an index at or past the playlist size changes them
     * while the current video keeps playing.
     */
    private fun handleVideoListUpdate(itemInfo: ItemInfo) {
        playSpeed = itemInfo.playSpeed
        currentIndex = itemInfo.index
        ReelsApp.app.localPlaylist?.let {
            if (it.size > currentIndex) {
                currentVideo = it[currentIndex]
                loadVideo(currentVideo)
                binding.thumbImage.show()
                if (!TextUtils.isEmpty(currentVideo.thumb)) {
                    binding.thumbImage.loadImage(
                        currentVideo.thumb,
                        R.drawable.img_vod_placeholder_banner
                    )
                } else if (!TextUtils.isEmpty(currentVideo.filePath)) {
                    binding.thumbImage.loadImage(
                        currentVideo.filePath,
                        R.drawable.img_vod_placeholder_banner
                    )
                } else {
                    binding.thumbImage.setImageResource(R.drawable.img_vod_placeholder_banner)
                }
            }
        }
    }
}
