/*
 * Lists the episodes of one play line of a series in a five-column grid and lets the user queue
 * each episode for download. The start method packs the series name, cover, play lines and a
 * starting line index into the intent, and loadEpisodeInfo reads them back, marking the episodes
 * DownloadManager already has. When caching is enabled in the app, a prompt comes first: accepting
 * it shows a loading popup, requests a rewarded ad at once, posts an interstitial attempt after 4
 * seconds and posts a dismissal of both popups after 12 seconds. Declining the prompt closes the
 * screen. All ad listeners share the adDisplaying flag so that a freshly loaded ad is not shown
 * while another is on screen, and onDestroy drops the pending handler messages.
 */
package reels.movie.video.screen.play.normal.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import app.StringHelper
import app.adapter.episode.EpisodeNameAdapter
import app.decor.SpaceItemDecoration
import app.ui.binding.ImageListBinding
import app.util.FileSizeFormatter
import app.util.RecyclerAnimations
import app.util.ToastUtil
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SDCardUtils
import com.jeffmony.downloader.model.VideoTaskItem
import com.safedk.android.utils.Logger
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import player.PlayerManager
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.PlayUrl
import reels.movie.video.bean.VodPlayInfo
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.download.DownloadActivity
import reels.movie.video.screen.popup.ConfirmPop
import reels.movie.video.screen.popup.DownloadEpisodePop
import reels.movie.video.screen.popup.LoadingPop
import reels.movie.video.screen.popup.VodLinesPop
import video.download.DownloadManager
import java.io.Serializable

class DownloadEpisodeActivity : BaseVMBActivity<DownloadEpisodeViewModel, ImageListBinding>(R.layout.activity_download_episode) {
    private val tag = DownloadEpisodeActivity::class.java.simpleName
    /**
     * Index into playList of the line shown in the grid. It is set from the intent in
     * loadEpisodeInfo and by the line picker, and it preselects the row in VodLinesPop.
     */
    private var selectedIndex: Int = 0

    /**
     * Read from the intent on first use and may be null. Kotlin's nullable string plus then writes
     * "null" into the task name built in the click handler.
     */
    val seriesName by lazy { intent.getStringExtra(StringHelper.combine("", "")) }
    val coverUrl by lazy { intent.getStringExtra(StringHelper.combine("", "")) }
    /**
     * The cast is unchecked for the element type. A missing extra fails on first access, and
     * loadEpisodeInfo catches that failure.
     */
    private val playList by lazy { intent.getSerializableExtra(StringHelper.combine("", "")) as MutableList<VodPlayInfo> }

    /**
     * Holds the PlayUrl items of the current line. The click handler casts each item back to
     * PlayUrl.
     */
    val adapter by lazy { EpisodeNameAdapter() }

    val vodLinesPop by lazy { VodLinesPop(this@DownloadEpisodeActivity) }
    val downloadEpisodePop by lazy { DownloadEpisodePop(this@DownloadEpisodeActivity) }
    /**
     * Shown while the prompt waits for an ad. It is dismissed by the ad listeners or by the
     * 12-second fallback message.
     */
    private val loadingPop by lazy { LoadingPop(this@DownloadEpisodeActivity) }

    companion object {
        /**
         * The list travels as Serializable, so both its concrete list type and VodPlayInfo must be
         * serializable. The index chooses the initial line and is read back in loadEpisodeInfo.
         */
        fun start(context: Context, seriesName: String, coverUrl: String, playList: List<VodPlayInfo>, index: Int) {
            val intent = Intent(context, DownloadEpisodeActivity::class.java)
            intent.putExtra(StringHelper.combine("", ""), seriesName)
            intent.putExtra(StringHelper.combine("", ""), coverUrl)
            intent.putExtra(StringHelper.combine("", ""), playList as Serializable)
            intent.putExtra(StringHelper.combine("", ""), index)
            startActivitySafely(context, intent)
        }

        /**
         * A null intent makes this a no-op. The log line is written before the null check, so it
         * appears even when nothing starts.
         */
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The column count of 5 here must match the 5 passed to SpaceItemDecoration, or the
        // spacing will not line up with the columns.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 5)
        val spacing = SizeUtils.dp2px(8f)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(spacing, 5, false))
        RecyclerAnimations.disableItemAnimations(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        adapter.animationDuration = 500
        // Only cells not yet marked downloaded react to clicks. The checks run in order: an
        // unsupported URL marker, a valid URL, then a duplicate task. The task is queued only
        // after all three pass, possibly after a Wi-Fi confirmation.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position) as PlayUrl
            if (!item.downloaded) {
                if (item.url.contains(StringHelper.combine("", ""))) {
                    ToastUtil.showToast(getString(R.string.not_support_download))
                    return@setOnItemClickListener
                }
                val videoTaskItem = VideoTaskItem(item.url)
                videoTaskItem.mName = seriesName + "-" + binding.tvLines.text + "-" + item.name
                videoTaskItem.coverUrl = coverUrl
                if (!RegexUtils.isURL(item.url)) {
                    ToastUtil.showToast(getString(R.string.un_supported_scheme))
                    return@setOnItemClickListener
                }

                // Checks both the downloader and the app-wide task list. The second check uses the
                // list's contains, so it matches by VideoTaskItem's equals.
                if (DownloadManager.getInstance().hasTask(videoTaskItem) || ReelsApp.app.downloadTasks?.contains(videoTaskItem) == true) {
                    ToastUtil.showToast(getString(R.string.already_download))
                } else {
                    // Show the download tip first when the network check and the app setting call for it
                    if (NetworkUtils.isMobileData() && ReelsApp.app.isWifiOnly) {
                        // If the user never submits, nothing is queued and the cell stays
                        // clickable.
                        val confirmPop = ConfirmPop(this)
                        confirmPop.setDesText(getString(R.string.download_wifi_tip))
                        confirmPop.setOnSubmitClickListener(object : ConfirmPop.OnSubmitListener {
                            override fun onSubmit() {
                                enqueueDownload(videoTaskItem, item)
                                // The item is flagged right after queuing so later clicks on the
                                // same cell do nothing. notifyItemChanged then redraws only that
                                // cell.
                                item.downloaded = true
                                this@DownloadEpisodeActivity.adapter.notifyItemChanged(position)
                            }
                        })
                        confirmPop.showPopupWindow()
                    } else {
                        enqueueDownload(videoTaskItem, item)
                        item.downloaded = true
                        this@DownloadEpisodeActivity.adapter.notifyItemChanged(position)
                    }
                }
            }
        }
        // Both handlers must exist before the prompt's onSubmit posts to them. Otherwise the
        // null-safe calls would silently skip the 4 s and 12 s steps.
        createDelayedAdHandler()
        createPopupDismissHandler()

        // Without the cache setting there is no prompt and no ad flow, and the grid is usable at
        // once.
        if (ReelsApp.app.isCacheEnabled) {
            downloadEpisodePop.setListener(object : DownloadEpisodePop.DownloadEpisodeListener {
                override fun onSubmit() {
                    loadingPop.showPopupWindow()
                    // Timeline after submit: the rewarded request starts at 0 s. At 4 s the
                    // interstitial is tried if adShown is false and there is no white screen. At
                    // 12 s both popups close whatever the ads did, so the loading popup cannot
                    // stay up when no ad loads.
                    delayedAdHandler?.sendEmptyMessageDelayed(0, 4000)
                    popupDismissHandler?.sendEmptyMessageDelayed(0, 12000)
                    loadRewardedAd()
                }

                override fun onCancel() {
                    // Declining the prompt leaves the screen entirely.
                    finish()
                }
            })
            downloadEpisodePop.showPopupWindow()
        }
        // Fills the grid behind the prompt, so the list is ready once the prompt closes.
        loadEpisodeInfo()
        setupDebouncedClicks()
    }

    // Each click listener ignores clicks within 500 ms of the last handled one
    private fun setupDebouncedClicks() {
        // Each timestamp is a local captured by its own lambda, so each button debounces on its
        // own. For example, clicks at 1000 ms and 1400 ms run only the first, while a click at
        // 1501 ms runs again.
        var lastBackClickTime = 0L
        binding.ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackClickTime > 500L) {
                finish()
                lastBackClickTime = currentTimeMillis
            }
        }
        var lastTitleClickTime = 0L
        binding.tvDownloadList.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastTitleClickTime > 500L) {
                DownloadActivity.start(this@DownloadEpisodeActivity)
                lastTitleClickTime = currentTimeMillis
            }
        }
        var lastSubtitleClickTime = 0L
        binding.tvLines.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastSubtitleClickTime > 500L) {
                // The listener is reassigned on every click. onPlay recomputes the downloaded
                // flags from DownloadManager only, not from the app task list, and then replaces
                // the grid data.
                vodLinesPop.onPlayListener = object : VodLinesPop.OnPlayListener {
                    override fun onPlay(currentListInfo: VodPlayInfo?, index: Int) {
                        selectedIndex = index
                        binding.tvLines.text = currentListInfo?.name
                        currentListInfo?.playUrlList?.forEach {
                            it.downloaded = DownloadManager.getInstance().hasTask(VideoTaskItem(it.url))
                        }
                        adapter.setData(currentListInfo?.playUrlList)
                    }
                }
                vodLinesPop.showPopupWindow()
                vodLinesPop.setVodPlayList(playList)
                // Applied after the list is set, so the highlighted row matches selectedIndex.
                vodLinesPop.adapter?.setSelectedPosition(selectedIndex)
                lastSubtitleClickTime = currentTimeMillis
            }
        }
    }

    /**
     * Stamps the creation time, then queues the task. URLs with a particular prefix get two fixed
     * headers, and all others are queued with an empty header map.
     */
    fun enqueueDownload(videoTaskItem: VideoTaskItem, item: PlayUrl) {
        videoTaskItem.setDownloadCreateTime(System.currentTimeMillis())
        val headers = HashMap<String, String>()
        if (item.url.startsWith(StringHelper.combine("", ""))) {
            headers[StringHelper.combine("", "")] = StringHelper.combine("", "")
            headers[StringHelper.combine("", "")] = StringHelper.combine("", "")
        }
        DownloadManager.getInstance().enqueue(videoTaskItem, headers)
    }

    /**
     * Holds only the MAX rewarded instance. onDestroy clears its listener.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Set true once an ad displays and set back to false on the failure and close paths listed
     * below. Every onAdLoaded checks it before showing.
     */
    private var adDisplaying = false

    private var popupDismissHandler: Handler? = null
    /**
     * Any message on this handler dismisses both popups. Its content is ignored. It serves as the
     * 12-second fallback.
     */
    fun createPopupDismissHandler() {
        popupDismissHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                loadingPop.dismiss()
                downloadEpisodePop.dismiss()
            }
        }
    }

    /**
     * Returns without loading unless the config has an identity, a non-empty download_id and
     * enable other than 0. ad_mode then picks MAX or LevelPlay, and any other mode loads nothing.
     * Exceptions are printed and swallowed.
     */
    fun loadRewardedAd() {
        try {
            val adConfig: AdConfig? = ReelsApp.app.adConfig
            if (adConfig?.ad?.identity == null) return
            if (TextUtils.isEmpty(adConfig.ad?.identity?.download_id)) return
            if (adConfig.ad?.enable == 0) return
            if (adConfig.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                rewardedAd = MaxRewardedAd.getInstance(adConfig.ad?.identity?.download_id)
                rewardedAd?.setListener(object : MaxRewardedAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        // A loaded ad is shown only when none is displaying, the app is in the
                        // foreground and there is no white screen. Otherwise it stays loaded but
                        // unshown.
                        if (adDisplaying || !AppUtils.isAppForeground() || ReelsApp.app.isWhiteScreen) return
                        rewardedAd?.showAd()
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        adDisplaying = true
                        // Both popups close as soon as an ad is on screen.
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        adDisplaying = false
                    }

                    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    }
                })
                rewardedAd?.loadAd()
            } else if (adConfig.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                // The earlier isEmpty check returns on null, so download_id is non-null here.
                val adUnitId = adConfig.ad?.identity?.download_id!!
                // A local instance that is reached only through its own listener, unlike the MAX
                // field.
                val rewardedAd = LevelPlayRewardedAd(adUnitId)
                rewardedAd.setListener(object : LevelPlayRewardedAdListener {
                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        adDisplaying = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                        adDisplaying = false
                    }

                    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                    }

                    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                        adDisplaying = false
                    }

                    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
                    }

                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        if (adDisplaying || !AppUtils.isAppForeground() || ReelsApp.app.isWhiteScreen) return
                        rewardedAd.showAd(this@DownloadEpisodeActivity)
                    }

                    override fun onAdLoadFailed(error: LevelPlayAdError) {
                        adDisplaying = false
                    }

                    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                    }
                })
                // A ready ad is shown at once. Otherwise loadAd runs and onAdLoaded shows the ad
                // under the same three conditions.
                if (rewardedAd.isAdReady()) {
                    rewardedAd.showAd(this)
                } else {
                    rewardedAd.loadAd()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var delayedAdHandler: Handler? = null
    /**
     * Checked before the delayed interstitial, and it starts as false.
     */
    private var adShown = false

    /**
     * Holds only the MAX interstitial instance, which onDestroy destroys.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    fun createDelayedAdHandler() {
        // Runs on the main looper, and the message content is ignored. White screen and adShown
        // are checked at delivery time, not at posting time.
        delayedAdHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                if (!ReelsApp.app.isWhiteScreen && !adShown) {
                    setupInterstitialAd()
                }
            }
        }
    }

    fun loadEpisodeInfo() {
        selectedIndex = intent.getIntExtra(StringHelper.combine("", ""), 0)
        try {
            binding.tvLines.text = playList[selectedIndex].name
            playList[selectedIndex].playUrlList.forEach {
                it.downloaded = DownloadManager.getInstance().hasTask(VideoTaskItem(it.url))
            }
            adapter.setData(playList[selectedIndex].playUrlList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Formats the free and total internal storage into R.string.space.
        binding.tvSpace.text = String.format(getString(R.string.space), FileSizeFormatter.INSTANCE.formatSize(SDCardUtils.getInternalAvailableSize()), FileSizeFormatter.INSTANCE.formatSize(SDCardUtils.getInternalTotalSize()))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending messages stops the 4 s and 12 s callbacks from running after the
        // screen is gone.
        delayedAdHandler?.removeCallbacksAndMessages(null)
        delayedAdHandler = null
        popupDismissHandler?.removeCallbacksAndMessages(null)
        popupDismissHandler = null
        rewardedAd?.setListener(null)
        interstitialAd?.destroy()
    }

    /**
     * Uses the same gating as loadRewardedAd, but keyed on download_id_interstitial. ad_mode again
     * picks MAX or LevelPlay, and exceptions are printed and swallowed.
     */
    fun setupInterstitialAd() {
        try {
            val adConfig: AdConfig? = ReelsApp.app.adConfig
            if (adConfig?.ad?.identity == null) return
            if (TextUtils.isEmpty(adConfig.ad?.identity?.download_id_interstitial)) return
            if (adConfig.ad?.enable == 0) return
            if (adConfig.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                interstitialAd = MaxInterstitialAd(adConfig.ad?.identity?.download_id_interstitial)
                interstitialAd?.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        if (adDisplaying || !AppUtils.isAppForeground() || ReelsApp.app.isWhiteScreen) return
                        interstitialAd?.showAd()
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        adDisplaying = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    // Closing resets adDisplaying, so a later loaded ad may show again.
                    override fun onAdHidden(ad: MaxAd) {
                        adDisplaying = false
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    }
                })
                interstitialAd?.loadAd()
            } else if (adConfig.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                // The earlier isEmpty check returns on null, so download_id_interstitial is
                // non-null here.
                val adUnitId = adConfig.ad?.identity?.download_id_interstitial!!
                val interstitialAd = LevelPlayInterstitialAd(adUnitId)
                interstitialAd.setListener(object : LevelPlayInterstitialAdListener {
                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        adDisplaying = true
                        loadingPop.dismiss()
                        downloadEpisodePop.dismiss()
                    }

                    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                        super.onAdDisplayFailed(error, adInfo)
                        adDisplaying = false
                    }

                    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                        super.onAdClosed(adInfo)
                        adDisplaying = false
                        // Tells PlayerManager that the interstitial has closed.
                        PlayerManager.notifyAdClosed()
                        adDisplaying = false
                    }

                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        if (adDisplaying || !AppUtils.isAppForeground() || ReelsApp.app.isWhiteScreen) return
                        interstitialAd.showAd(this@DownloadEpisodeActivity)
                    }

                    override fun onAdLoadFailed(error: LevelPlayAdError) {
                        adDisplaying = false
                    }
                })
                // A ready ad is shown at once. Otherwise onAdLoaded shows it after loading, if the
                // same three conditions hold.
                if (interstitialAd.isAdReady()) {
                    interstitialAd.showAd(this)
                } else {
                    interstitialAd.loadAd()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
