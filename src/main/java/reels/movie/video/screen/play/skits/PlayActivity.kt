/*
 * Loads one show's detail through PlayViewModel, turns its play-source strings into a list of
 * episodes, and shows them one per page in a vertical ViewPager2, with playback going through the
 * shared PlayerManager. initView creates the progress handler, wires the pager and the episode
 * picker, then requests detail and favorites and starts the entry interstitial. observeException
 * turns the detail into episodeList, builds the pager adapter and restores the last picked
 * episode. Changing pages releases the player, queues playEpisode after a short delay and requests
 * a switch-episode interstitial. adShowing is shared by every ad listener: it stops one ad from
 * showing over another, and playback is paused and resumed around each ad.
 */
package reels.movie.video.screen.play.skits

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.EpisodeAdapter
import app.adapter.PlayPagerAdapter
import app.download.pair.IndexHolder
import app.download.pair.IntHolder
import app.download.pair.IntValue
import app.ui.binding.ViewPagerBinding
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.safedk.android.utils.Logger
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import app.input.bus.RxBus
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import app.StringHelper
import player.PlayerManager
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.PlayUrl
import reels.movie.video.bean.VodPlayInfo
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.popup.EpisodePop
import reels.movie.video.screen.popup.LoadingPop
import reels.movie.video.wedgit.NormalGsyPlayer
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class PlayActivity : BaseVMBActivity<PlayViewModel, ViewPagerBinding>(R.layout.activity_play) {
    private val TAG = PlayActivity::class.java.simpleName
    /**
     * Holds the detail bean's header map; it is set only when all three play strings are present.
     */
    private var header: HashMap<*, *>? = null
    private var isFavorite = false
    /**
     * Every ad listener sets this to true on display and to false on hide or close. onAdLoaded
     * checks it, so a second interstitial that loads while one is on screen is not shown.
     */
    private var adShowing = false
    private var pagerAdapter: PlayPagerAdapter? = null
    /**
     * Copied from bean.is_reels, then passed unchanged to the watch record and to addFavorite.
     */
    private var isReels: Int = 0
    /**
     * MAX instances are kept in fields so onDestroy can destroy them; LevelPlay instances are
     * locals and are not kept.
     */
    private var switchEpisodeAd: MaxInterstitialAd? = null
    private var enterDetailAd: MaxInterstitialAd? = null
    /**
     * Shown in initView and dismissed only inside the delayed restore block of the detail
     * observer.
     */
    private val  loadingPop: LoadingPop by lazy { LoadingPop(this, true) }
    private val episodePop: EpisodePop by lazy { EpisodePop(this) }
    /**
     * Filled from data.parseInfo: each key maps to the split parts of its non-empty value.
     */
    private val headerMap: HashMap<String, List<String>> by lazy { HashMap() }
    /**
     * Playback only ever reads index 0. Any later sources are folded into that entry's PlayUrl
     * items as url2 and head2.
     */
    private val episodeList: MutableList<VodPlayInfo> by lazy { ArrayList() }
    /**
     * Read once, on first use, from the same combine-built extra key that start() writes. It falls
     * back to 1 when the extra is absent.
     */
    private val episodeId: Long by lazy { intent.getLongExtra(StringHelper.combine("", ""), 1L) }
    private var vodName: String = ""
    private var vodPic: String = ""
    private var vodScore: String = ""
    /**
     * Episode picker list whose selectedPosition is kept in step with the pager's page.
     */
    private val adapter: EpisodeAdapter by lazy { EpisodeAdapter() }
    /**
     * Passed to PlayPagerAdapter, so the favorite and episode buttons on each player reach this
     * activity.
     */
    private val episodeCallback: PlayerCallback by lazy { PlayerCallback(this) }
    /**
     * Created in initView and set to null in onDestroy; after that, every progressHandler?. call
     * does nothing.
     */
    private var progressHandler: Handler? = null

    companion object {
        /**
         * Stores episodeId under the extra key that the episodeId field reads back.
         */
        fun start(context: Context, episodeId: Long) {
            val intent = Intent(context, PlayActivity::class.java)
            intent.putExtra(StringHelper.combine("", ""), episodeId)
            startActivitySafely(context, intent)
        }

        /**
         * Logs a marker line, then starts the activity only when the intent is non-null.
         */
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * The ad runs only when the config holds an ad block with an identity, detail_id is non-empty
     * and enable is not 0. ad_mode then picks the MAX or the LevelPlay interstitial. Any exception
     * inside is caught and only printed, so a bad config never stops the screen from opening.
     */
    private fun loadEnterDetailAd() {
        try {
            if (ReelsApp.app.adConfig?.ad != null && ReelsApp.app.adConfig?.ad?.identity != null) {
                if (!TextUtils.isEmpty(ReelsApp.app.adConfig?.ad?.identity?.detail_id) && (ReelsApp.app.adConfig?.ad == null || ReelsApp.app.adConfig?.ad?.enable != 0)) {
                    if (ReelsApp.app.adConfig?.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                        // The entry MAX ad is built with this activity as its second argument; the
                        // switch ad below is built without it.
                        enterDetailAd = MaxInterstitialAd(
                            ReelsApp.app.adConfig?.ad?.identity?.detail_id, this
                        )
                        enterDetailAd?.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                // The ad is shown at once only when no other ad is showing, the
                                // app is in the foreground and the white-screen flag is off. An ad
                                // skipped here stays loaded, and this code never shows it later.
                                if (!adShowing && AppUtils.isAppForeground() && !ReelsApp.app.isWhiteScreen) {
                                    enterDetailAd?.showAd()
                                }
                            }

                            override fun onAdDisplayed(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                // Pauses playback while the ad covers the screen; onAdHidden
                                // resumes it.
                                adShowing = true
                                PlayerManager.pause()
                            }

                            override fun onAdHidden(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                adShowing = false
                                PlayerManager.resume()
                            }

                            override fun onAdClicked(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                StringHelper.combine("", "")
                                val message = error.message
                                "loadEnterDetailAd onAdLoadFailed error == $message"
                            }

                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                            }
                        })
                        enterDetailAd?.loadAd()
                    } else if (ReelsApp.app.adConfig?.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                        // The !! throws if detail_id is null; the catch below absorbs that.
                        val mInterstitialAd = LevelPlayInterstitialAd(
                            ReelsApp.app.adConfig?.ad?.identity?.detail_id!!
                        )
                        mInterstitialAd.setListener(
                            object : LevelPlayInterstitialAdListener {
                                override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                                    TAG
                                    StringHelper.combine("", "")
                                    if (!adShowing && AppUtils.isAppForeground() && !ReelsApp
                                            .app.isWhiteScreen
                                    ) {
                                        mInterstitialAd.showAd(this@PlayActivity)
                                    }
                                }

                                override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                                    TAG
                                    StringHelper.combine("", "")
                                    adShowing = true
                                    PlayerManager.pause()
                                }

                                override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                                    super.onAdDisplayFailed(error, adInfo)
                                }

                                override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                                    super.onAdClicked(adInfo)
                                }

                                override fun onAdLoadFailed(error: LevelPlayAdError) {
                                    TAG
                                    val errorCode = error.errorCode
                                    val errorMessage = error.errorMessage
                                    "onAdLoadFailed error == $errorCode, $errorMessage"
                                }

                                override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                                    super.onAdClosed(adInfo)
                                    TAG
                                    StringHelper.combine("", "")
                                    adShowing = false
                                    PlayerManager.resume()
                                }

                                override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
                                    super.onAdInfoChanged(adInfo)
                                }
                            })
                        // Shows a freshly created instance at once if it is already ready;
                        // otherwise it loads, and onAdLoaded shows it under the same guard.
                        if (mInterstitialAd.isAdReady) {
                            mInterstitialAd.showAd(this)
                        } else {
                            mInterstitialAd.loadAd()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like loadEnterDetailAd but uses the switch_episode unit, and it is called on every
     * real page change from onPageSelected. The whole body is wrapped in the same try/catch.
     */
    private fun loadSwitchEpisodeAd() {
        try {
            if (ReelsApp.app.adConfig?.ad != null && ReelsApp.app.adConfig?.ad?.identity != null) {
                if (!TextUtils.isEmpty(ReelsApp.app.adConfig?.ad?.identity?.switch_episode) && (ReelsApp.app.adConfig?.ad == null || ReelsApp.app.adConfig?.ad?.enable != 0)) {
                    if (ReelsApp.app.adConfig?.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                        // Destroys the previous switch ad before replacing it, so at most one MAX
                        // switch instance is held at a time.
                        switchEpisodeAd?.destroy()
                        switchEpisodeAd = MaxInterstitialAd(
                            ReelsApp.app.adConfig?.ad?.identity?.switch_episode
                        )
                        switchEpisodeAd?.setListener(object : MaxAdListener {
                            override fun onAdLoaded(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                if (!adShowing && AppUtils.isAppForeground() && !ReelsApp.app.isWhiteScreen) {
                                    switchEpisodeAd?.showAd()
                                }
                            }

                            override fun onAdDisplayed(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                adShowing = true
                                PlayerManager.pause()
                            }

                            override fun onAdHidden(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                adShowing = false
                                PlayerManager.resume()
                            }

                            override fun onAdClicked(ad: MaxAd) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                            }

                            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                StringHelper.combine("", "")
                                val message = error.message
                                "loadSwitchEpisodeAd onAdLoadFailed error == $message"
                            }

                            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                            }
                        })
                        switchEpisodeAd?.loadAd()
                    } else if (ReelsApp.app.adConfig?.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                        val mInterstitialAd = LevelPlayInterstitialAd(
                            ReelsApp.app.adConfig?.ad?.identity?.switch_episode!!
                        )
                        mInterstitialAd.setListener(
                            object : LevelPlayInterstitialAdListener {
                                override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                                    TAG
                                    StringHelper.combine("", "")
                                    if (!adShowing && AppUtils.isAppForeground() && !ReelsApp
                                            .app.isWhiteScreen
                                    ) {
                                        mInterstitialAd.showAd(this@PlayActivity)
                                    }
                                }

                                override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                                    TAG
                                    StringHelper.combine("", "")
                                    adShowing = true
                                    PlayerManager.pause()
                                }

                                override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                                    super.onAdDisplayFailed(error, adInfo)
                                }

                                override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                                    super.onAdClicked(adInfo)
                                }

                                override fun onAdLoadFailed(error: LevelPlayAdError) {
                                    TAG
                                    val errorCode = error.errorCode
                                    val errorMessage = error.errorMessage
                                    "onAdLoadFailed error == $errorCode, $errorMessage"
                                }

                                override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                                    super.onAdClosed(adInfo)
                                    TAG
                                    StringHelper.combine("", "")
                                    adShowing = false
                                    PlayerManager.resume()
                                }

                                override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
                                    super.onAdInfoChanged(adInfo)
                                }
                            })
                        if (mInterstitialAd.isAdReady) {
                            mInterstitialAd.showAd(this)
                        } else {
                            mInterstitialAd.loadAd()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the detail and favorites observers plus three RxBus subscriptions. The
     * subscriptions are added to lifecycleHelper.
     */
    override fun observeException() {
        super.observeException()
        viewModel.detailLiveData.observe(this) { data ->
            if (null != data) {
                data?.let { bean ->
                    var from_arr: Array<String> = emptyArray()
                    var url_arr: Array<String> = emptyArray()
                    var name_arr: Array<String> = emptyArray()
                    // Parsing runs only when vod_play_from, vod_player and vod_play_url are all
                    // non-empty. Each is split on the same separator, and index i of the three
                    // arrays describes one source.
                    if (!TextUtils.isEmpty(bean.vod_play_from) && !TextUtils.isEmpty(bean.vod_player) && !TextUtils.isEmpty(
                            bean.vod_play_url
                        )
                    ) {
                        from_arr = bean.vod_play_from.split(StringHelper.combine("", "")).toTypedArray()
                        name_arr = bean.vod_player.split(StringHelper.combine("", "")).toTypedArray()
                        url_arr = bean.vod_play_url.split(StringHelper.combine("", "")).toTypedArray()
                        isReels = bean.is_reels
                        header = data.header
                        // If the three arrays differ in length, no episodes are parsed at all.
                        if (from_arr.size == name_arr.size && from_arr.size == url_arr.size) {
                            for (i in from_arr.indices) {
                                val vodPlayInfo = VodPlayInfo()
                                vodPlayInfo.key = from_arr[i]
                                vodPlayInfo.name = name_arr[i]
                                // Each source's URL string is split into episodes, and each
                                // episode is split into a name part and a URL part. Entries with
                                // fewer than two parts are dropped.
                                val episode_arr: Array<String> = url_arr[i].split(StringHelper.combine("", "")).toTypedArray()
                                for (j in episode_arr.indices) {
                                    if (episode_arr[j] != null && !TextUtils.isEmpty(episode_arr[j])) {
                                        val episode_detail: Array<String> = episode_arr[j].split(StringHelper.combine("", "")).toTypedArray()
                                        if (episode_detail != null && episode_detail.size > 1) {
                                            val play = PlayUrl()
                                            play.name = episode_detail[0]
                                            play.url = episode_detail[1]
                                            play.vodPic = bean.vod_pic
                                            play.vodName = bean.vod_name
                                            // The header for an episode is looked up by its source
                                            // key; head2 below uses the later source's key.
                                            play.head = data.header.get(from_arr[i])
                                            vodPlayInfo.playUrlList.add(play)
                                        }
                                    }
                                }
                                // The first source becomes the episode list. Each later source
                                // only fills url2 and head2 by index, up to the first source's
                                // length. Example: if source 0 has 3 episodes and source 1 has 4,
                                // episodes 0 to 2 get url2, and source 1's fourth entry is
                                // ignored.
                                if (i == 0) {
                                    episodeList.add(vodPlayInfo)
                                } else {
                                    for (j in vodPlayInfo.playUrlList.indices) {
                                        if (j < episodeList.get(0).playUrlList.size) {
                                            episodeList.get(0).playUrlList.get(j).url2 = vodPlayInfo.playUrlList.get(j).url
                                            episodeList.get(0).playUrlList.get(j)
                                                .head2 = data.header.get(from_arr[i])
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (data.parseInfo != null && !data.parseInfo.isEmpty()) {
                        for (entry in data.parseInfo.entries) {
                            if (!TextUtils.isEmpty(entry.value)) {
                                val parseArr = entry.value.toString()
                                    .split(StringHelper.combine("", ""))
                                    .toTypedArray()
                                headerMap.put(entry.key, listOf(*parseArr))
                            }
                        }
                    }
                    vodPic = bean.vod_pic
                    vodName = bean.vod_name
                    vodScore = bean.vod_douban_score
                    // With no parsed episodes the observer stops here: no pager adapter is set,
                    // and the loading popup is not dismissed.
                    if (episodeList.isEmpty() || episodeList.get(0).playUrlList.isEmpty()) {
                        return@let
                    }
                    adapter.setData(episodeList.get(0).playUrlList)
                    // The picker's progress text shows the name of the last parsed episode.
                    val textView: TextView? = episodePop.updateProgressText
                    if (null != textView) {
                        val text = String.format(
                            getString(R.string.update_progress),
                            episodeList.get(0).playUrlList[episodeList.get(0).playUrlList.size - 1].name
                        )
                        textView.text = text
                    }
                    pagerAdapter = PlayPagerAdapter(
                        this, episodeList.get(0).playUrlList, episodeCallback, isFavorite
                    )
                    binding.viewPager.setAdapter(pagerAdapter)
                    // After 1000 ms, restores the position saved under "WatchEpisode_<id>", which
                    // defaults to -1. A value above 0 is clamped to the last index: for example,
                    // 12 with 10 episodes becomes 9. A value of 0 or -1 plays page 0. This path
                    // calls postPlayEpisode directly instead of waiting for onPageSelected.
                    ThreadUtils.runOnUiThreadDelayed({
                        val key = "WatchEpisode_" + episodeId
                        var currentItem = SPUtils.getInstance().getInt(key, -1)
                        if (currentItem > 0) {
                            if (currentItem >= episodeList.get(0).playUrlList.size - 1) {
                                currentItem = episodeList.get(0).playUrlList.size - 1
                            }
                            adapter.selectedPosition = currentItem
                            binding.viewPager.setCurrentItem(currentItem, false)
                            postPlayEpisode(currentItem)
                        } else {
                            postPlayEpisode(0)
                        }
                        loadingPop.dismiss()
                    }, 1000)
                }
            }
        }
        // A non-empty favorites result means the show is a favorite, and the player on the current
        // page is updated to match.
        viewModel.favoritesLiveData.observe(this) { it ->
            this.isFavorite = (it != null && !it.isEmpty())
            pagerAdapter?.updateCurrentPlayer(isFavorite, binding.viewPager.currentItem)
        }
        // On an IntValue event, moves one page past value with animation when value is below the
        // episode count.
        lifecycleHelper.add(
            RxBus.toObservable(IntValue::class.java)
                .subscribe { integer ->
                    if (integer.value < episodeList.get(0).playUrlList.size) {
                        binding.viewPager.setCurrentItem(integer.value + 1, true)
                    }
                })
        // An IntHolder event stops and releases playback and closes the screen.
        lifecycleHelper.add(
            RxBus.toObservable(IntHolder::class.java)
                .subscribe {
                    PlayerManager.pause()
                    PlayerManager.release()
                    finish()
                })
        // An IndexHolder event cancels any pending second-URL replay.
        lifecycleHelper.add(
            RxBus.toObservable(IndexHolder::class.java)
                .subscribe {
                    progressHandler?.removeCallbacksAndMessages(null)
                })
    }

    /**
     * Finds the page's SkitViewHolder through ViewPager2's internal RecyclerView, which is child
     * 0. If the page is not bound, the call does nothing. postPlayEpisode waits 50 ms before this
     * lookup.
     */
    private fun playEpisode(position: Int, line2: Boolean) {
        val holder = (binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(
            position
        ) as SkitViewHolder?
        if (null != holder) {
            // Cancels any pending replay before a new start, so an old message cannot switch the
            // new episode.
            progressHandler?.removeCallbacksAndMessages(null)
            val obj = episodeList.get(0).playUrlList[position]
            // A second-URL request returns here when the player already has url2. Because the next
            // delayed message is never sent, the replay chain ends after one switch.
            if (line2 && holder.player.originUrl == obj.url2) {
                return
            }
            holder?.player?.loadThumb(obj.vodPic)
            val vodPlayInfo = episodeList.get(0)
            // A watch record is added on every start, including the switch to the second URL.
            viewModel.addWatchRecord(
                episodeId,
                vodPic,
                vodName,
                vodScore,
                vodPlayInfo.name,
                obj.name,
                isReels
            )
            // The second URL rebuilds the player through videoBuilder before starting. Otherwise
            // the player starts with whatever URL it already holds.
            if (line2) {
                LogUtils.dTag(StringHelper.combine("", ""), obj.url2)
                holder?.videoBuilder?.setUrl(obj.url2)?.build(holder.player)
                holder?.player?.startPlayLogic()
            } else {
                LogUtils.dTag(StringHelper.combine("", ""), obj.url)
                holder?.player?.startPlayLogic()
            }
            // One second after each start, the handler replays the current page on url2 unless the
            // message is cancelled first.
            progressHandler?.sendEmptyMessageDelayed(0 , 1000)
        }
    }

    /**
     * Runs playEpisode 50 ms later on the pager's view queue; callers get the first URL unless
     * they pass line2 = true.
     */
    fun postPlayEpisode(position: Int, line2: Boolean = false) {
        binding.viewPager.postDelayed({
            playEpisode(position, line2)
        }, 50)
    }

    /**
     * Any message on this main-thread handler replays the current page on its second URL, then
     * clears all other pending messages.
     */
    fun initProgressHandler() {
        progressHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                TAG
                StringHelper.combine("", "")
                val current = binding.viewPager.currentItem
                postPlayEpisode(current, true)
                progressHandler?.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * The handler is created first, because every playEpisode call sends to it. The cache manager
     * is set before any player is built.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initProgressHandler()
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
        binding.viewPager.setOffscreenPageLimit(1)
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only acts when the current player has a position of 0 or more, carries
                // SkitViewHolder.PLAY_TAG and sits on a different page. In that case it releases
                // the player, plays the new page, syncs the picker and requests a switch ad.
                if (PlayerManager.getCurrentPlayer().getPlayPosition() >= 0) {
                    if (PlayerManager.getCurrentPlayer().getPlayTag() == SkitViewHolder.PLAY_TAG && position != PlayerManager.getCurrentPlayer()
                            .getPlayPosition()
                    ) {
                        PlayerManager.release()
                        postPlayEpisode(position)
                        adapter.selectedPosition = position
                        loadSwitchEpisodeAd()
                    }
                }
            }
        })
        adapter.setDelay(500)
        // Ignores taps on the current episode. Otherwise it saves the position for the next visit,
        // jumps without animation (which lets onPageSelected start playback) and closes the popup.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (position != adapter.selectedPosition) {
                    adapter.selectedPosition = position
                    val key = "WatchEpisode_" + episodeId
                    SPUtils.getInstance().put(key, position)
                    binding.viewPager.setCurrentItem(position, false)
                    episodePop.dismiss(true)
                }
            }
        })
        // Shows the loading popup, then requests detail and favorites for episodeId; the observers
        // react to the results. The entry ad is requested at the same time.
        loadingPop.showPopupWindow()
        viewModel.loadDetail(episodeId)
        viewModel.refreshFavorites(episodeId)
        loadEnterDetailAd()
    }

    /**
     * Sets black status and navigation bars with light icons and a transparent status bar, then
     * returns false.
     */
    override fun shouldFitSystemWindows(): Boolean {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.black)
            .navigationBarDarkIcon(false)
            .transparentStatusBar()
            .init()
        return false
    }

    /**
     * Releases the player and clears the handler so no queued replay runs after the screen is
     * gone. Only the MAX ads are destroyed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.release()
        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
        switchEpisodeAd?.destroy()
        enterDetailAd?.destroy()
    }

    /**
     * Follows the lifecycle; ad listeners also pause and resume around each ad.
     */
    override fun onPause() {
        super.onPause()
        PlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.resume()
    }

    /**
     * Holds a reference to the activity and reads its private state to serve player button clicks.
     */
    class PlayerCallback(private val activity: PlayActivity) : NormalGsyPlayer.OnNormalGsyClickListener {

        /**
         * isFavorite, which the favorites observer updates, decides whether the click removes or
         * adds the favorite.
         */
        override fun onFavoriteClick() {
            if (activity.isFavorite) {
                activity.viewModel.removeFavorite(activity.episodeId)
            } else {
                activity.viewModel.addFavorite(
                    activity.episodeId,
                    activity.vodPic,
                    activity.vodName,
                    activity.vodScore,
                    activity.isReels
                )
            }
        }

        /**
         * The picker adapter is attached on every click, just before the popup is shown.
         */
        override fun onEpisodeClick() {
            activity.episodePop.setEpisodeAdapter(activity.adapter)
            activity.episodePop.showPopupWindow()
        }
    }
}
