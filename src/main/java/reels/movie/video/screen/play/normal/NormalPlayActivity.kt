package reels.movie.video.screen.play.normal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.StringHelper
import app.adapter.EpisodeAdapter
import app.adapter.LineAdapter
import app.adapter.match.VodMatchAdapter
import app.decor.SpaceItemDecoration
import app.image.hide
import app.image.loadImage
import app.image.show
import app.player.callback.VideoAllCallBackAdapter
import app.ui.binding.VideoDetailBinding
import app.util.ToastUtil
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import player.PlayerManager
import reels.movie.video.R
import reels.movie.video.bean.PlayUrl
import reels.movie.video.bean.VodPlayInfo
import reels.movie.video.bean.reels.VodBean
import reels.movie.video.bean.reels.VodMatchBean
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.play.local.LocalVodPlayActivity
import reels.movie.video.screen.play.normal.download.DownloadEpisodeActivity
import reels.movie.video.screen.popup.CheckEpisodePop
import reels.movie.video.screen.popup.SpeedLandscapePop
import reels.movie.video.screen.popup.SpeedPortraitPop
import reels.movie.video.screen.popup.VodLinesPop
import reels.movie.video.wedgit.MovieGsyPlayer

/**
 * The player for films and series: one video's detail, its lines (sources) and the episodes of the
 * chosen line, favourite, watch record, similar videos by type or by actor, and the way to download
 * episodes. A line shows its episodes a hundred at a time; CheckEpisodePop picks the hundred.
 */
class NormalPlayActivity :
    BaseVMBActivity<NormalPlayViewModel, VideoDetailBinding>(R.layout.activity_normal_play) {

    companion object {
        private const val KEY_VOD_ID = "vod_id"
        /**
         * Episodes per page; episode 250 (zero-based) sits on page 2 at position 50.
         */
        private const val EPISODE_PAGE_SIZE = 100

        /**
         * The id travels as a long extra; an intent without it loads id 0, as vodId shows.
         */
        fun start(context: Context, vodId: Long) {
            val intent = Intent(context, NormalPlayActivity::class.java)
            intent.putExtra(KEY_VOD_ID, vodId)
            context.startActivity(intent)
        }

        /**
         * Shows a loaded detail (a VodBean); null, when the request failed, shows the empty state.
         */
        @JvmStatic
        fun handleCallback(activity: NormalPlayActivity, data: Any?): Any? {
            activity.showDetail(data as VodBean?)
            return Unit
        }
    }

    private val vodId: Long by lazy { intent.getLongExtra(KEY_VOD_ID, 0L) }
    private val vodLinesPop by lazy { VodLinesPop(this) }
    /**
     * The chosen index is used as a page number: it shows that hundred in the episode list but
     * does not change what plays.
     */
    private val checkEpisodePop by lazy {
        CheckEpisodePop(this).apply {
            setEpisodeListener(object : CheckEpisodePop.OnEpisodeCheckListener {
                override fun onEpisodeChecked(index: Int, text: String) {
                    binding.tvEpisode.text = text
                    showEpisodePage(index)
                }
            })
        }
    }
    /**
     * Shared by both speed pops, so either one sets the speed on videoPlayer.currentPlayer.
     */
    private val speedListener = object : SpeedLandscapePop.OnSpeedSelectedListener {
        override fun onSpeedSelected(speed: Float, name: String) {
            binding.videoPlayer.currentPlayer.setSpeed(speed)
        }
    }
    private val speedPortraitPop by lazy { SpeedPortraitPop(this).apply { setSpeedListener(speedListener) } }
    private val speedLandscapePop by lazy { SpeedLandscapePop(this).apply { setSpeedListener(speedListener) } }
    private val lineAdapter by lazy { LineAdapter() }
    private val episodeAdapter by lazy { EpisodeAdapter() }
    private val similarAdapter by lazy { VodMatchAdapter() }
    private val lines = ArrayList<VodPlayInfo>()
    private var vod: VodBean? = null
    /**
     * episodeIndex is the episode's position in the whole line and episodePage is the hundred
     * shown; they differ when the user pages away from what is playing.
     */
    private var episodePage = 0
    private var episodeIndex = 0
    private var isFavorite = false
    private var similarByActor = false
    /**
     * Counts lines switched in a row after play errors; it is cleared when a video prepares and on
     * every manual line choice.
     */
    private var failedLines = 0

    private val playerCallback = object : VideoAllCallBackAdapter() {
        override fun onPrepared(url: String?, vararg args: Any?) {
            super.onPrepared(url, *args)
            // A line that plays resets the count, so a later error gets a full round of the other
            // lines.
            failedLines = 0
        }

        override fun onAutoComplete(url: String?, vararg args: Any?) {
            super.onAutoComplete(url, *args)
            // On the last episode nothing further starts.
            if (episodeIndex < currentUrls().size - 1) {
                playEpisode(episodeIndex + 1)
            }
        }

        override fun onPlayError(url: String?, vararg args: Any?) {
            super.onPlayError(url, *args)
            // with auto switch on, try the next line once round, else tip to switch by hand
            if (binding.swAutoSwitchLine.isChecked && failedLines < lines.size - 1) {
                failedLines++
                selectLine((lineAdapter.selectedPosition + 1) % lines.size, episodeIndex)
            } else {
                binding.layoutTipInfo.show()
            }
        }
    }

    override fun observeException() {
        super.observeException()
        viewModel.vodDetail.observe(this) {
            handleCallback(this, it)
        }
        viewModel.favoriteList.observe(this) {
            // A null or empty list means not a favourite; the icon follows each new value.
            isFavorite = it != null && it.isNotEmpty()
            if (isFavorite) {
                binding.ivFavorite.setImageResource(R.drawable.icon_favorite_selected)
            } else {
                binding.ivFavorite.setImageResource(R.drawable.icon_favorite_normal)
            }
        }
        viewModel.typeVods.observe(this) {
            // Both lists are observed all the time, but only the one matching the chosen tab is
            // shown, so a late answer for the other tab is dropped.
            if (!similarByActor) showSimilar(it)
        }
        viewModel.actorVods.observe(this) {
            if (similarByActor) showSimilar(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvLines.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLines.adapter = lineAdapter
        binding.rvEpisodes.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEpisodes.adapter = episodeAdapter
        binding.rvSimilar.layoutManager = GridLayoutManager(this, 3)
        binding.rvSimilar.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(8f), 3, false))
        binding.rvSimilar.adapter = similarAdapter
        // no ad is loaded on this screen
        binding.layoutAdHolder.hide()

        binding.videoPlayer.onNormalGsyClick = PlayerClickListener(this)
        binding.videoPlayer.fullscreenButton?.setOnClickListener {
            binding.videoPlayer.startWindowFullscreen(this, true, true)
        }
        binding.videoPlayer.backButton?.setOnClickListener { onBackPressed() }
        initClickListeners()

        // Sent after every listener is in place; the answers arrive through the observers and
        // drive everything else.
        viewModel.loadVodDetail(vodId)
        viewModel.loadFavorites(vodId)
    }

    // Clicks within 500 ms of the last handled one are ignored
    private fun View.setOnSingleClickListener(action: () -> Unit) {
        ClickUtils.applySingleDebouncing(this, 500) { action() }
    }

    private fun initClickListeners() {
        binding.ivCloseTip.setOnSingleClickListener { binding.layoutTipInfo.hide() }
        binding.ivMore.setOnSingleClickListener { binding.layoutDetail.show() }
        binding.ivFold.setOnSingleClickListener { binding.layoutDetail.hide() }
        binding.ivFavorite.setOnSingleClickListener {
            // Does nothing before the detail arrives. isFavorite is not flipped here; it changes
            // only when favoriteList emits again.
            vod?.let { bean ->
                if (isFavorite) {
                    viewModel.removeFavorite(vodId)
                } else {
                    viewModel.addFavorite(vodId, bean.vod_pic, bean.vod_name, bean.vod_douban_score, bean.is_reels)
                }
            }
        }
        binding.ivDownload.setOnSingleClickListener {
            val bean = vod
            // Needs a detail and at least one line; the download screen gets every line and the
            // index of the chosen one.
            if (bean != null && lines.isNotEmpty()) {
                DownloadEpisodeActivity.start(this, bean.vod_name, bean.vod_pic, lines, lineAdapter.selectedPosition)
            }
        }
        binding.tvEpisode.setOnSingleClickListener {
            val size = currentUrls().size
            // Only a line with more than 100 episodes gets the page picker; exactly 100 episodes
            // fit on one page.
            if (size > EPISODE_PAGE_SIZE) {
                // Passes the episode count and the first index of the page now shown, for example
                // 100 on page 1.
                checkEpisodePop.bindEpisodes(size, episodePage * EPISODE_PAGE_SIZE)
                checkEpisodePop.showPopupWindow()
            }
        }
        binding.tvSimilarVod.setOnSingleClickListener { loadSimilar(false) }
        binding.tvSimilarActor.setOnSingleClickListener { loadSimilar(true) }
        binding.ivFresh.setOnSingleClickListener { loadSimilar(similarByActor) }

        // A manual pick resets the error count and keeps the current episode number when the new
        // line reaches that episode.
        lineAdapter.setOnItemClickListener { _, _, position ->
            failedLines = 0
            selectLine(position, episodeIndex)
        }
        // The position counts within the page, so position 5 on page 2 plays episode 205.
        episodeAdapter.setOnItemClickListener { _, _, position ->
            playEpisode(episodePage * EPISODE_PAGE_SIZE + position)
        }
        similarAdapter.setOnItemClickListener { _, _, position ->
            val item = similarAdapter.getItem(position) as VodMatchBean.ListBean
            // Opens another NormalPlayActivity on top of this one for the similar title.
            start(this, item.vod_id)
        }
    }

    private fun showDetail(bean: VodBean?) {
        // Stored first, even when null: playEpisode and loadSimilar below return early without it,
        // and later clicks need it too.
        vod = bean
        if (bean == null) {
            binding.layoutEmpty.root.show()
            return
        }
        binding.layoutEmpty.root.hide()
        binding.tvName.text = bean.vod_name
        binding.tvArea.text = String.format(getString(R.string.search_area), bean.vod_area)
        binding.tvBlurb.text = bean.vod_blurb
        binding.tvYear.text = String.format(getString(R.string.search_year), bean.vod_year)
        if (TextUtils.isEmpty(bean.vod_douban_score)) {
            binding.tvScore.text = getString(R.string.no_score)
        } else {
            binding.tvScore.text = String.format(getString(R.string.search_score), bean.vod_douban_score)
        }
        binding.tvDirector.text = String.format(getString(R.string.search_director), bean.vod_director)
        binding.tvActor.text = String.format(getString(R.string.search_actor), bean.vod_actor)
        binding.tvDescription.text = bean.vod_blurb
        binding.videoPlayer.ivThumb?.loadImage(bean.vod_pic, R.drawable.img_vod_placeholder_banner)

        parseLines(bean)
        lineAdapter.setData(lines)
        if (lines.isNotEmpty()) {
            selectLine(0, 0)
        }
        loadSimilar(false)
    }

    // Splits the detail's sources into lines with their episodes, on the same hidden separators
    // that PlayActivity splits on.
    private fun parseLines(bean: VodBean) {
        // Cleared first, so a second detail replaces the lines instead of adding to them.
        lines.clear()
        // If any of the three source fields is empty, no lines are built and nothing plays.
        if (TextUtils.isEmpty(bean.vod_play_from) || TextUtils.isEmpty(bean.vod_player) || TextUtils.isEmpty(bean.vod_play_url)) {
            return
        }
        val fromArr = bean.vod_play_from.split(StringHelper.combine("", ""))
        val nameArr = bean.vod_player.split(StringHelper.combine("", ""))
        val urlArr = bean.vod_play_url.split(StringHelper.combine("", ""))
        // The three fields must split into the same number of parts, one per line; a mismatch
        // leaves no lines.
        if (fromArr.size != nameArr.size || fromArr.size != urlArr.size) {
            return
        }
        for (i in fromArr.indices) {
            val urls = ArrayList<PlayUrl>()
            for (episode in urlArr[i].split(StringHelper.combine("", ""))) {
                val detail = episode.split(StringHelper.combine("", ""))
                // An empty entry, or one that splits into fewer than two parts, is skipped; parts
                // after the second are ignored.
                if (!TextUtils.isEmpty(episode) && detail.size > 1) {
                    val play = PlayUrl()
                    play.name = detail[0]
                    play.url = detail[1]
                    play.vodPic = bean.vod_pic
                    play.vodName = bean.vod_name
                    // Headers come from the detail's header map under the line's key; a missing
                    // map or key gives null.
                    play.head = bean.header?.get(fromArr[i])
                    urls.add(play)
                }
            }
            // A line whose entries were all skipped is still added with an empty list; selecting
            // it later plays nothing.
            val info = VodPlayInfo()
            info.key = fromArr[i]
            info.name = nameArr[i]
            info.playUrlList = urls
            lines.add(info)
        }
    }

    private fun currentUrls(): List<PlayUrl> {
        if (lines.isEmpty()) return emptyList()
        // Empty when there are no lines or the view model answers null, so callers check the size
        // instead of checking for null.
        return viewModel.getSelectedPlayUrls(lineAdapter) ?: emptyList()
    }

    // Shows the line's episodes from the hundred that holds the given episode, and plays it
    private fun selectLine(position: Int, episode: Int) {
        // Set before currentUrls, which hands lineAdapter to the view model to pick the line's
        // URLs.
        lineAdapter.selectedPosition = position
        val urls = currentUrls()
        if (urls.isEmpty()) return
        // The progress text shows the last episode's name.
        binding.tvUpdateProgress.text = String.format(getString(R.string.update_progress), urls[urls.size - 1].name)
        // Keeps the episode number if the new line has it: episode 150 stays 150 on a 200-episode
        // line but becomes 0 on a 120-episode one.
        val index = if (episode < urls.size) episode else 0
        episodeIndex = index
        showEpisodePage(index / EPISODE_PAGE_SIZE)
        playEpisode(index)
    }

    private fun showEpisodePage(page: Int) {
        episodePage = page
        // Asks the view model for the page's range, from page*100 to (page+1)*100; page 1 asks for
        // 100 to 200.
        episodeAdapter.setData(viewModel.sliceList(currentUrls(), page * EPISODE_PAGE_SIZE, (page + 1) * EPISODE_PAGE_SIZE))
        // Highlights only when the playing episode is on this page. Episode 150 viewed from page 0
        // gives no highlight, though the position is still set to 50.
        episodeAdapter.highlighted = episodeIndex / EPISODE_PAGE_SIZE == page
        episodeAdapter.selectedPosition = episodeIndex % EPISODE_PAGE_SIZE
    }

    private fun playEpisode(index: Int) {
        val bean = vod ?: return
        val urls = currentUrls()
        // With no detail, or an index outside the line, it returns without touching state.
        if (index < 0 || index >= urls.size) return
        // Set before paging because showEpisodePage reads it for the highlight.
        episodeIndex = index
        // Moving from episode 99 to 100 crosses into page 1, so the list pages along; otherwise
        // only the highlight moves.
        if (index / EPISODE_PAGE_SIZE != episodePage) {
            showEpisodePage(index / EPISODE_PAGE_SIZE)
        } else {
            episodeAdapter.highlighted = true
            episodeAdapter.selectedPosition = index % EPISODE_PAGE_SIZE
        }
        val playUrl = urls[index]
        // A watch record is saved each time an episode starts, with the line's name and the
        // episode's name.
        viewModel.saveWatchRecord(
            vodId,
            bean.vod_pic,
            bean.vod_name,
            bean.vod_douban_score,
            lines[lineAdapter.selectedPosition].name,
            playUrl.name,
            bean.is_reels
        )
        // The same player view is reconfigured for each episode with the URL, request headers, a
        // title of name-episode, and playerCallback.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(false)
            .setUrl(playUrl.url)
            .setMapHeadData(playUrl.head)
            .setVideoTitle(bean.vod_name + "-" + playUrl.name)
            .setVideoAllCallBack(playerCallback)
            .build(binding.videoPlayer)
        binding.videoPlayer.startPlayLogic()
    }

    private fun loadSimilar(byActor: Boolean) {
        val bean = vod ?: return
        // The tab state changes before the request goes out, so the observers already filter for
        // the new tab when the answer arrives.
        similarByActor = byActor
        binding.tvSimilarVod.isSelected = !byActor
        binding.tvSimilarActor.isSelected = byActor
        if (byActor) {
            viewModel.loadActor(bean.vod_actor)
        } else {
            viewModel.loadTypeVods(bean.type_id)
        }
    }

    private fun showSimilar(bean: VodMatchBean?) {
        similarAdapter.setData(bean?.list)
    }

    private fun showLinesPop() {
        if (lines.isEmpty()) return
        // Set on each opening; a pick resets the error count and keeps the current episode number,
        // as a line tap does.
        vodLinesPop.onPlayListener = VodLinesPop.OnPlayListener { _, index ->
            failedLines = 0
            selectLine(index, episodeIndex)
        }
        vodLinesPop.showPopupWindow()
        vodLinesPop.setVodPlayList(lines)
        vodLinesPop.adapter?.setSelectedPosition(lineAdapter.selectedPosition)
    }

    private class PlayerClickListener(private val activity: NormalPlayActivity) :
        MovieGsyPlayer.OnNormalGsyClickListener {
        override fun onPreClick() {
            // At the first episode a toast is shown instead of moving.
            if (activity.episodeIndex > 0) {
                activity.playEpisode(activity.episodeIndex - 1)
            } else {
                ToastUtil.showToast(activity.getString(R.string.first_episode))
            }
        }

        override fun onNextClick() {
            // At the last episode a toast is shown instead of moving.
            if (activity.episodeIndex < activity.currentUrls().size - 1) {
                activity.playEpisode(activity.episodeIndex + 1)
            } else {
                ToastUtil.showToast(activity.getString(R.string.last_episode))
            }
        }

        override fun onPlayListClick() = activity.showLinesPop()
        override fun onFullscreenPlayListClick() = activity.showLinesPop()
        override fun onSpeedClick() = activity.speedPortraitPop.showPopupWindow()
        override fun onFullscreenSpeedClick() = activity.speedLandscapePop.showPopupWindow()
        /**
         * Picture-in-picture is entered through LocalVodPlayActivity's helper with this screen's
         * player view.
         */
        override fun onPipClick() = LocalVodPlayActivity.enterPip(activity, activity.binding.videoPlayer)
    }

    override fun onBackPressed() {
        // Back first leaves fullscreen; the activity finishes only when no fullscreen player was
        // showing.
        if (PlayerManager.backFromFullscreen(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // The shared session pauses and resumes with this screen.
        PlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        PlayerManager.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video of the shared GSYVideoManager, not just this screen's.
        PlayerManager.release()
    }
}
