/*
 * Extends the standard GSY video player with its own layout and a control bar that holds a
 * favorite button and an episode button, each reporting taps through OnNormalGsyClickListener. The
 * changeUiTo overrides first let the base class switch widgets and then set the loading bar and
 * start button for each playback state. The control bar stays hidden until a touch ends, and the
 * first such touch shows the bar with the other widgets still hidden. Every touch resets the idle
 * time in PlayerManager and takes the controls' dismiss delay from it.
 */
package reels.movie.video.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import app.image.hide
import app.image.loadImageOptional
import app.image.show
import player.PlayerManager
import reels.movie.video.R

class NormalGsyPlayer : StandardGSYVideoPlayer {
    private var rlControl: RelativeLayout? = null
    var ivFavorite: ImageView? = null
    private var btnFavorite: LinearLayout? = null
    private var ivEpisode: ImageView? = null
    private var loadingBar: ProgressBar? = null
    var layoutThumb: RelativeLayout? = null
    var ivThumb: RoundedImageView? = null
    /**
     * Read by updateControlVisibility, and copied to the target player in cloneParams before
     * super.cloneParams runs.
     */
    var showControl: Boolean = false
    /**
     * Stays true until the first touch-up, which then calls hideAllWidget so the first tap shows
     * only the control bar.
     */
    var mFirst = true
    interface OnNormalGsyClickListener {
        fun onEpisodeClick()
        fun onFavoriteClick()
    }

    var onNormalGsyClick: OnNormalGsyClickListener? = null
    /**
     * Read-only view of the base class's mOriginUrl.
     */
    val originUrl: String? get() = mOriginUrl

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    override fun getLayoutId(): Int {
        return R.layout.layout_gsy_player
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
    }

    /**
     * The clear states hide the loading bar and leave the start button visible.
     */
    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)

        mIsTouchWiget = true
        mIsTouchWigetFull = true
    }

    /**
     * While buffering, the spinner replaces the start button and touch widgets are disabled; in
     * this class only changeUiToPlayingShow sets them back to true.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(loadingBar, View.VISIBLE)
        setViewShowState(getStartButton(), View.GONE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        mIsTouchWiget = false
        mIsTouchWigetFull = false
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(loadingBar, View.GONE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()

    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        setViewShowState(loadingBar, View.GONE)
        setViewShowState(getStartButton(), View.VISIBLE)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(loadingBar, View.GONE)
    }

    override fun init(context: Context?) {
        super.init(context)
        mFirst = true
        // 获取控件
        rlControl = findViewById(R.id.rlControl)
        btnFavorite = findViewById(R.id.btnFavorite)
        ivFavorite = findViewById(R.id.ivFavorite)
        btnFavorite?.let { view ->
            // ignore repeated taps within 500 ms
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    onNormalGsyClick?.onFavoriteClick()
                    lastClickTime = currentTimeMillis
                }
            }
        }

        ivEpisode = findViewById(R.id.ivEpisode)
        ivEpisode?.let { view ->
            // ignore repeated taps within 500 ms
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    onNormalGsyClick?.onEpisodeClick()
                    lastClickTime = currentTimeMillis
                }
            }
        }
        loadingBar = findViewById(R.id.loading)
        layoutThumb = findViewById(R.id.layoutThumb)
        ivThumb = findViewById(R.id.ivThumb)

        // 设置控制栏显示状态
        updateControlVisibility()
    }

    /**
     * When the bar is hidden, hideAllWidget also runs, which in this class hides the loading bar
     * as well.
     */
    private fun updateControlVisibility() {
        if (showControl) {
            rlControl?.show()
        } else {
            rlControl?.hide()
            hideAllWidget()
        }
    }

    fun setControlVisibility(isVisible: Boolean) {
        showControl = isVisible
        updateControlVisibility()
    }

    /**
     * Both players must be non-null NormalGsyPlayer instances, or the casts throw. The listener is
     * copied after super.cloneParams, so the target ends up with the source's callbacks.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        val st = to as NormalGsyPlayer
        val sf = from as NormalGsyPlayer
        st.showControl = sf.showControl
        super.cloneParams(from, to)
        st.onNormalGsyClick = sf.onNormalGsyClick
    }

    /**
     * Hides only the thumb layout; the loading bar is left for the changeUiTo methods to clear.
     */
    fun hideThumbLayout(){
        layoutThumb?.hide()
    }

    /**
     * Shows the thumb and the spinner before the image loads, and uses the placeholder until the
     * url resolves.
     */
    fun loadThumb(url: String) {
        layoutThumb?.show()
        ivThumb?.show()
        loadingBar?.show()
        ivThumb?.loadImageOptional(url,placeholderRes = R.drawable.img_vod_placeholder, enableTransition = true)

    }

    /**
     * Resets the idle time to 0 on every event, including moves. The event is then passed to
     * super, so base gesture handling still runs and its result is returned.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        PlayerManager.getInstance().setIdleTime(0)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Code to handle the touch down event
                mDismissControlTime  = PlayerManager.getInstance().dismissControlTime
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Code to handle the touch up or cancel event
                touchSurfaceUp()
                mDismissControlTime  = PlayerManager.getInstance().dismissControlTime
                // Runs on every touch-up or cancel, so a touch always shows the control bar.
                this.setControlVisibility(true)
                if (mFirst) {
                    hideAllWidget()
                }
                mFirst = false
            }
        }
        return super.onTouch(v, event)

    }

}
