/*
 * Runs a film search screen. The query from the search box goes to the view model one page at a
 * time, and the view model's searchResults feed the list adapter: page 1 replaces the rows and
 * later pages are appended. The page field is shared by the keyboard search action,
 * pull-to-refresh and load-more, which reset it to 1 or increment it before each request. Tapping
 * a result opens a URI or an ebook screen when it has a web_url, or one of two players otherwise,
 * and a banner from one of two ad SDKs, chosen by the app's ad config, fills layoutAd until
 * onDestroy releases it.
 */
package reels.movie.video.screen.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.StringHelper
import app.image.hide
import app.image.show
import app.search.FilmSearchAdapter
import app.ui.binding.SearchBinding
import app.util.ShareHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.KeyboardUtils
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.ebook.EbookActivity
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity
import reels.movie.video.screen.popup.LoadingPop

class SearchActivity : BaseVMBActivity<SearchViewModel, SearchBinding>(R.layout.activity_search) {

    companion object {
        /**
         * The intent carries no extras, so callers cannot pass an initial query.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Created on first use; shown only when a search is submitted from the keyboard, and dismissed
     * on every results emission.
     */
    private val loadingPop by lazy { LoadingPop(this) }
    private var bannerAdView: MaxAdView? = null
    private var levelPlayBannerView: LevelPlayBannerAdView? = null
    /**
     * Last page requested. The keyboard search and refresh set it to 1, and load-more increments
     * it before requesting.
     */
    private var page = 1
    val adapter by lazy {
        FilmSearchAdapter()
    }

    /**
     * Used when the query is cleared, so that neither stale rows nor the empty message stay on
     * screen for an empty input.
     */
    fun hideResults() {
        binding.layoutEmpty.root.hide()
        binding.refreshLayout.hide()
    }

    /**
     * The searchResults observer is registered here, after the base class's own handling.
     */
    override fun observeException() {
        super.observeException()
        viewModel.searchResults.observe(this) { film ->
            loadingPop.dismiss()
            // A null emission leaves the adapter unchanged, but the visibility update and the
            // stopping of the indicators below still run.
            if (film != null) {
                // page is parsed from a string, and parseInt throws NumberFormatException for
                // non-numeric text. For example, page "1" replaces the rows of a previous query,
                // while page "3" appends to the rows already shown.
                if (Integer.parseInt(film.page) == 1) {
                    adapter.setList(film.list)
                } else {
                    adapter.addData(film.list)
                }
            }

            // Visibility depends on the adapter's total after merging, so an empty later page
            // keeps the earlier rows visible instead of showing the empty layout.
            if (adapter.itemCount == 0) {
                binding.layoutEmpty.root.show()
                binding.refreshLayout.hide()
            } else {
                binding.layoutEmpty.root.hide()
                binding.refreshLayout.show()
            }

            // Both finish calls run on every emission, so whichever indicator started the request
            // is stopped.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = adapter
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // Load-more can also fire from scrolling, which calls the same load-more listener that
        // increments page.
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.materialHeader.setColorSchemeResources(R.color.colorPrimary)
        setupListeners()
        loadBannerAd()
    }

    private fun setupListeners() {
        // Clicks repeated within 500 ms are ignored
        var lastCancelClickTime = 0L
        // Each button has its own timestamp captured in its closure, so the cancel and clear
        // buttons throttle independently. The first click always passes because the timestamp
        // starts at 0.
        binding.cancelText.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCancelClickTime > 500L) {
                finish()
                lastCancelClickTime = currentTimeMillis
            }
        }
        var lastClearClickTime = 0L
        binding.clearIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClearClickTime > 500L) {
                // Setting empty text also fires the TextWatcher, which hides the clear icon and
                // the results as well.
                binding.searchInput.setText("")
                hideResults()
                lastClearClickTime = currentTimeMillis
            }
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing never searches. Only emptying the text has an effect on the results, by
                // hiding them.
                if (s != null) {
                    if (s.isNotEmpty()) {
                        binding.clearIcon.show()
                    } else {
                        binding.clearIcon.hide()
                        hideResults()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // The lambda returns true for every action ID, so the editor consumes any IME action, not
        // just search. A query that is empty after trimming sends nothing.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query =
                    binding.searchInput.text.toString().trim()
                if (!TextUtils.isEmpty(query)) {
                    KeyboardUtils.hideSoftInput(binding.searchInput)
                    binding.searchInput.clearFocus()
                    // Resetting to 1 makes the response replace the current rows instead of
                    // appending to them.
                    page = 1
                    loadingPop.showPopupWindow()
                    viewModel.search(query, page)
                }
            }
            true
        }
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            val film = adapter.getItem(position)
            // A non-empty web_url takes precedence over is_reels. If url_mode is null, empty or
            // matches no branch, the tap does nothing.
            if (film.web_url != null && !TextUtils.isEmpty(film.web_url)) {
                if (film.url_mode != null && !TextUtils.isEmpty(film.url_mode)) {
                    when (film.url_mode) {
                        // The branch values come from StringHelper.combine, and when takes the
                        // first branch whose value equals url_mode.
                        StringHelper.combine("", "") -> ShareHelper.openUri(
                            this@SearchActivity,
                            film.web_url
                        )

                        StringHelper.combine("", "") -> EbookActivity.start(
                            this@SearchActivity,
                            film.web_url
                        )

                        StringHelper.combine("", "") -> {}
                    }
                }
            } else {
                // Only is_reels == 1 opens PlayActivity; any other value opens NormalPlayActivity.
                if (film.is_reels == 1) {
                    PlayActivity.start(this@SearchActivity, film.vod_id)
                } else {
                    NormalPlayActivity.start(
                        this@SearchActivity,
                        film.vod_id
                    )
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            // This reads the current text of the box, which can differ from the query last
            // submitted with the search key.
            val query = binding.searchInput.text.toString().trim()
            if (!TextUtils.isEmpty(query)) {
                viewModel.search(query, page)
            }
        }
        // For example, after page 1 loads, the first load-more requests page 2, and its result is
        // appended because its page is not 1.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            page++
            val query = binding.searchInput.text.toString().trim()
            if (!TextUtils.isEmpty(query)) {
                viewModel.search(query, page)
            }
        }
    }

    /**
     * The method is synchronized on the activity. It hides the placeholder when the config has no
     * search_banner_id or when enable is 0, and otherwise picks the MAX or LevelPlay banner by
     * ad_mode. Any exception is caught and printed, so ad setup cannot end the screen.
     */
    @Synchronized
    fun loadBannerAd() {
        try {
            val baseData = ReelsApp.app.adConfig
            if (baseData?.ad?.identity != null && !TextUtils.isEmpty(
                    baseData.ad?.identity?.search_banner_id
                )
            ) {
                if (baseData.ad != null && baseData.ad?.enable == 0) {
                    binding.layoutAdHolder.hide()
                    return
                }
                binding.layoutAdHolder.show()
                if (baseData.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                    // The MAX view is created and added once and reused on later calls, while the
                    // listener and load are set up again on every call.
                    if (bannerAdView == null) {
                        bannerAdView =
                            MaxAdView(baseData.ad?.identity?.search_banner_id, this@SearchActivity)
                        val heightPx: Int = resources.getDimensionPixelSize(R.dimen.banner_height)
                        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            heightPx
                        )
                        layoutParams.gravity = Gravity.CENTER
                        bannerAdView?.layoutParams = layoutParams
                        binding.layoutAd.addView(bannerAdView)
                    }
                    bannerAdView?.setListener(object : MaxAdViewAdListener {
                        override fun onAdExpanded(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                        }

                        override fun onAdCollapsed(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                        }

                        override fun onAdLoaded(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            // A successful load swaps the placeholder and the loading view for the
                            // ad container.
                            binding.layoutAdHolder.hide()
                            binding.layoutAd.show()
                            binding.layoutLoading.hide()
                        }

                        override fun onAdDisplayed(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                        }

                        override fun onAdHidden(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            binding.layoutAdHolder.hide()
                        }

                        override fun onAdClicked(ad: MaxAd) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                        }

                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            "loadSearchBanner error == " + error.message
                            // On any failure the placeholder is hidden, and layoutAd is not shown.
                            binding.layoutAdHolder.hide()
                        }

                        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            "loadSearchBanner error == " + error.message
                            binding.layoutAdHolder.hide()
                        }
                    })
                    // Auto refresh is started together with the first load, so the SDK keeps
                    // reloading the banner after it is displayed.
                    bannerAdView?.startAutoRefresh()
                    bannerAdView?.loadAd()
                } else if (baseData.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                    val bannerAdViewSize =
                        LevelPlayAdSize.createAdaptiveAdSize(this@SearchActivity)
                    // If no adaptive size is available, nothing is loaded and the placeholder
                    // stays shown.
                    if (bannerAdViewSize != null) {
                        val config =
                            LevelPlayBannerAdView.Config.Builder().setAdSize(bannerAdViewSize)
                                .build()
                        // The !! on search_banner_id cannot throw here, because the outer check
                        // already required it to be non-empty.
                        val adView =
                            LevelPlayBannerAdView(
                                this@SearchActivity,
                                baseData.ad?.identity?.search_banner_id!!,
                                config
                            )
                        // The view is stored so that onDestroy can release it. Unlike the MAX
                        // path, each call creates and adds a new LevelPlay view.
                        levelPlayBannerView = adView
                        adView.setBannerListener(object :
                            com.unity3d.mediation.banner.LevelPlayBannerAdViewListener {
                            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                            }

                            override fun onAdDisplayFailed(
                                adInfo: LevelPlayAdInfo,
                                levelPlayAdError: LevelPlayAdError
                            ) {
                                super.onAdDisplayFailed(adInfo, levelPlayAdError)
                                binding.layoutAdHolder.hide()
                            }

                            override fun onAdLoadFailed(ironSourceError: LevelPlayAdError) {
                                StringHelper.combine("", "")
                                StringHelper.combine("", "")
                                binding.layoutAdHolder.hide()
                            }
                        })
                        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        // The view is inserted at index 0, behind any existing children of
                        // layoutAd, and fills the container.
                        binding.layoutAd.addView(adView, 0, layoutParams)
                        adView.loadAd()
                    } else {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                    }
                }
            } else {
                binding.layoutAdHolder.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Whichever banner was created is destroyed. Both fields are nullable, so an SDK path that
     * never ran is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAdView?.destroy()
        levelPlayBannerView?.destroy()
    }
}
