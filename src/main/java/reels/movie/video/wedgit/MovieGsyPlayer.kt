/*
 * Extends the GSY standard video player with episode previous/next, speed, play-list and
 * picture-in-picture buttons, and forwards their clicks to one OnNormalGsyClickListener. init
 * looks up these views in the layout that getLayoutId picks for normal or fullscreen mode, and
 * wires each button through a 500 ms click filter. Every changeUiTo* override runs the base state
 * change first and then adjusts the centre layout, loading bar, start button and play-list button,
 * so these views follow the player state. showControl and showPlayList decide what is revealed,
 * and cloneParams carries them and the listener to another player instance.
 */
package reels.movie.video.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import app.image.hide
import app.image.show
import player.PlayerManager
import reels.movie.video.R

class MovieGsyPlayer : StandardGSYVideoPlayer {
  /**
   * Set in init and cleared on the first touch-up or cancel, so only that first touch hides the
   * widgets after revealing the control layout.
   */
  var mFirst = true
  private var preButton: ImageView? = null
  private var nextButton: ImageView? = null
  private var controlLayout: RelativeLayout? = null
  private var speedButton: ImageView? = null
  private var playListButton: ImageView? = null
  private var pipButton: ImageView? = null
  private var centerLayout: LinearLayout? = null
  private var loadingBar: ProgressBar? = null
  var ivThumb: RoundedImageView? = null
  var showControl = false
  var onNormalGsyClick: OnNormalGsyClickListener? = null
  /**
   * Applied by updatePlayListVisibility in every *Show state, while every *Clear state and
   * hideAllWidget hide the button whatever this value is.
   */
  private var showPlayList = true
  val originUrl: String? get() = mOriginUrl
  val topContainer: ViewGroup get() = mTopContainer

  interface OnNormalGsyClickListener {
    fun onPreClick()
    fun onNextClick()
    fun onSpeedClick()
    fun onPlayListClick()
    fun onPipClick()
    fun onFullscreenSpeedClick()
    fun onFullscreenPlayListClick()
  }

  constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) // Constructor for layout inflation

  fun updateShowControl(value: Boolean) {
    showControl = value
    syncControlState()
  }

  /**
   * When false, the control layout and every widget hidden by hideAllWidget are hidden together.
   * When true, only the control layout is shown.
   */
  fun syncControlState() {
    if (showControl) {
      controlLayout?.show()
    } else {
      controlLayout?.hide()
      // 隐藏所有控件
      hideAllWidget()
    }
  }

  fun setShowPlayList(showPlayList: Boolean) {
    this.showPlayList = showPlayList
    updatePlayListVisibility()
  }

  fun updatePlayListVisibility() {
    if (showPlayList) {
      setViewShowState(playListButton, View.VISIBLE)
    } else {
      setViewShowState(playListButton, View.GONE)
    }
  }

  // 覆盖隐藏所有控件的方法
  override fun hideAllWidget() {
    // The base widgets go first, then the centre layout, play-list button and loading bar that the
    // base class does not manage.
    super.hideAllWidget()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
  }

  // Separate layouts for fullscreen and normal mode
  override fun getLayoutId(): Int {
    return if (mIfCurrentIsFullscreen) R.layout.layout_gsy_player_full_movie else R.layout.layout_gsy_player_movie
  }

  // Ignores clicks that arrive within [interval] ms of the last handled click
  private inline fun View.setOnSingleClickListener(interval: Long, crossinline action: () -> Unit) {
    // Each view gets its own timestamp through the closure, and it starts at 0 so the first click
    // always passes. With a 500 ms interval, clicks at t, t+300 and t+600 run the action at t and
    // t+600 only, and a gap of exactly 500 is ignored because the test is strict.
    var lastClickTime = 0L
    setOnClickListener {
      val now = System.currentTimeMillis()
      if (now - lastClickTime > interval) {
        action()
        lastClickTime = now
      }
    }
  }

  override fun init(context: Context?) {
    super.init(context)
    mFirst = true
    preButton = findViewById(R.id.ivEpisodePre)
    nextButton = findViewById(R.id.ivEpisodeNext)
    preButton?.setOnSingleClickListener(500L) {
      onNormalGsyClick?.onPreClick()
    }

    nextButton?.setOnSingleClickListener(500L) {
      onNormalGsyClick?.onNextClick()
    }

    controlLayout = findViewById(R.id.rlControl)
    speedButton = findViewById(R.id.ivSpeed)
    playListButton = findViewById(R.id.ivPlayList)
    centerLayout = findViewById(R.id.layout_center)
    loadingBar = findViewById(R.id.loading)
    ivThumb = findViewById(R.id.ivThumb)
    pipButton = findViewById<ImageView>(R.id.ivPip)
    pipButton?.setOnSingleClickListener(500L) {
      onNormalGsyClick?.onPipClick()
    }
    speedButton?.setOnSingleClickListener(500L) {
      // The same button reports a different callback in fullscreen, so the listener can tell which
      // player instance was tapped.
      if (mIfCurrentIsFullscreen) {
        onNormalGsyClick?.onFullscreenSpeedClick()
      } else {
        onNormalGsyClick?.onSpeedClick()
      }
    }
    playListButton?.setOnSingleClickListener(500L) {
      if (mIfCurrentIsFullscreen) {
        onNormalGsyClick?.onFullscreenPlayListClick()
      } else {
        onNormalGsyClick?.onPlayListClick()
      }
    }

    // Applies the starting showControl value to the freshly inflated views. The speed button
    // appears only in the fullscreen layout.
    syncControlState()
    if (mIfCurrentIsFullscreen) {
      speedButton?.show()
    } else {
      speedButton?.hide()
    }
  }

  override fun onTouch(v: View?, event: MotionEvent?): Boolean {
    // Any touch event resets the manager's idle time.
    PlayerManager.getInstance().setIdleTime(0)
    when (event?.action) {
      MotionEvent.ACTION_DOWN -> {
        // Takes the auto-hide delay for controls from the shared PlayerManager on both press and
        // release.
        mDismissControlTime =
          PlayerManager.getInstance().dismissControlTime
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // 调用父类方法释放触摸
        touchSurfaceUp()
        mDismissControlTime =
          PlayerManager.getInstance().dismissControlTime
        // Lifting the finger always marks the controls as shown. On the very first lift the
        // widgets are hidden at once, so that touch reveals only the control layout.
        updateShowControl(true)
        if (mFirst) {
          hideAllWidget()
        }
        mFirst = false

      }
    }

    // Events always reach the base handler after this bookkeeping, and its return value is kept.
    return super.onTouch(v, event)
  }

  override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
    // Both casts fail with an exception if either player is null or is not a MovieGsyPlayer.
    val st = to as MovieGsyPlayer
    val sf = from as MovieGsyPlayer
    // showControl is set on the target before the base copy runs. The listener and showPlayList
    // are copied after it.
    st.showControl = sf.showControl
    super.cloneParams(from, to)
    st.onNormalGsyClick = sf.onNormalGsyClick
    st.showPlayList = sf.showPlayList
  }

  override fun changeUiToPreparingShow() {
    super.changeUiToPreparingShow()
    setViewShowState(centerLayout, View.VISIBLE)
    updatePlayListVisibility()
  }

  override fun changeUiToPlayingShow() {
    super.changeUiToPlayingShow()
    setViewShowState(centerLayout, View.VISIBLE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
    updatePlayListVisibility()
    // Touch-widget flags are turned back on while playing and turned off during buffering below.
    mIsTouchWiget = true
    mIsTouchWigetFull = true
  }

  override fun changeUiToPlayingBufferingShow() {
    super.changeUiToPlayingBufferingShow()
    setViewShowState(centerLayout, View.VISIBLE)
    setViewShowState(loadingBar, View.VISIBLE)
    setViewShowState(startButton, View.GONE)
    // While buffering, the loading bar replaces the start button and the bottom bar turns
    // invisible, so it still keeps its space.
    setViewShowState(mBottomContainer, View.INVISIBLE)
    updatePlayListVisibility()
    mIsTouchWiget = false
    mIsTouchWigetFull = false
  }

  override fun changeUiToPauseShow() {
    super.changeUiToPauseShow()
    setViewShowState(centerLayout, View.VISIBLE)
    updatePlayListVisibility()
  }

  override fun changeUiToError() {
    super.changeUiToError()
    setViewShowState(centerLayout, View.VISIBLE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
    updatePlayListVisibility()
  }

  override fun changeUiToNormal() {
    super.changeUiToNormal()
    setViewShowState(centerLayout, View.VISIBLE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
    updatePlayListVisibility()
  }

  override fun changeUiToPrepareingClear() {
    // Each *Clear state hides the centre layout, play-list button and loading bar but keeps the
    // start button visible, except buffering-clear, which leaves the start button unchanged.
    super.changeUiToPrepareingClear()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
  }

  override fun changeUiToPlayingBufferingClear() {
    super.changeUiToPlayingBufferingClear()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
  }

  override fun changeUiToPauseClear() {
    super.changeUiToPauseClear()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
  }

  override fun changeUiToCompleteShow() {
    super.changeUiToCompleteShow()
    setViewShowState(centerLayout, View.VISIBLE)
    updatePlayListVisibility()
  }


  override fun changeUiToCompleteClear() {
    super.changeUiToCompleteClear()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
  }

  override fun changeUiToClear() {
    super.changeUiToClear()
    setViewShowState(centerLayout, View.GONE)
    setViewShowState(playListButton, View.GONE)
    setViewShowState(loadingBar, View.GONE)
    setViewShowState(startButton, View.VISIBLE)
  }

}
