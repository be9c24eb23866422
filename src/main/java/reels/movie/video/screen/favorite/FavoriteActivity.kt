/*
 * Shows the user's saved favorite videos in a three-column grid with pull-to-refresh and paged
 * load-more, lets the user check items in an edit mode and delete them from the local database,
 * and hosts a banner ad. The `page` counter links the refresh and load-more listeners to the
 * favorites observer: page 0 replaces the adapter list and any other page appends to it. Edit
 * mode, check-all and the selection counter all read the adapter items' `isCheck` flags.
 * `updateEmptyState` switches between the list and the empty view after each data change, and both
 * banner views are released in `onDestroy`.
 */
package reels.movie.video.screen.favorite

import app.adapter2.FavoriteVodAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.safedk.android.utils.Logger
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import app.ui.binding.RefreshListBindingBase
import app.decor.SpaceItemDecoration
import app.image.hide
import app.image.show
import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.util.RecyclerAnimations
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.db.ReelsDataBase
import reels.movie.video.db.entity.FavoriteVod
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.play.normal.NormalPlayActivity
import reels.movie.video.screen.play.skits.PlayActivity
import reels.movie.video.screen.popup.ConfirmPop
import app.StringHelper

@Suppress("DEPRECATION")
class FavoriteActivity : BaseVMBActivity<FavoriteViewModel, RefreshListBindingBase>(R.layout.activity_favorite) {

    companion object {
        fun start(context: Context) {
            startActivitySafely(context, Intent(context, FavoriteActivity::class.java))
        }

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Zero-based index of the page last requested. It is reset to 0 on refresh and incremented
     * before each load-more, and the observer reads it to choose between replacing and appending.
     * For example, after two load-mores it is 2, so the next delivered list is appended.
     */
    var page = 0
    val vodAdapter by lazy { FavoriteVodAdapter() }

    override fun observeException() {
        super.observeException()
        // A null result still reaches the finish calls below, so the refresh or load-more spinner
        // stops even when nothing is delivered.
        viewModel.favorites.observe(this) {
            if (it != null) {
                if (page == 0) {
                    vodAdapter.setList(it as List<FavoriteVod>)
                } else {
                    vodAdapter.addData(it as List<FavoriteVod>)
                }
            }
            // Both indicators are finished because the observer cannot tell whether the result
            // came from a refresh or a load-more.
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            updateEmptyState()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The grid uses three columns, and the spacing decoration's `spanCount` must match it so
        // each column's gaps are computed correctly.
        binding.recyclerView.layoutManager = GridLayoutManager(this@FavoriteActivity, 3)
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                spacing = SizeUtils.dp2px(8f),
                spanCount = 3,
                includeEdge = false
            )
        )
        RecyclerAnimations.disableItemAnimations(binding.recyclerView)
        binding.recyclerView.adapter = vodAdapter

        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.setEnableAutoLoadMore(true)
        binding.materialHeader.setColorSchemeResources(R.color.colorPrimary)

        // The first request uses page 0, so the observer replaces the list rather than appending
        // to it.
        viewModel.loadFavorites(page)

        initClickListeners()
        loadBannerAd()
    }

    // Deletes the checked favorites off the main thread, then shows the remaining ones and leaves edit mode.
    fun deleteCheckedFavorites() {
        Observable.create<Int>({ emitter ->
            val favoriteList = ArrayList<FavoriteVod>()
            try {
                // Iterating over a copy keeps the adapter's own list untouched on the io thread.
                // Checked items are deleted one by one through the DAO, and unchecked ones are
                // collected for display. If a delete throws, the rest of the loop is skipped and
                // only the unchecked items gathered up to that point are shown.
                val iterator = ArrayList(vodAdapter.data).iterator()
                while (iterator.hasNext()) {
                    val vod = iterator.next()
                    if (vod.isCheck) {
                        ReelsDataBase.getInstance().favoriteVodDao.delete(vod)
                        iterator.remove()
                    } else {
                        favoriteList.add(vod)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Adapter and view updates are posted to the UI thread with a 100 ms delay.
            // `setEditMode(false)` comes last so the title bar returns to normal and the counter
            // is recomputed from the new list.
            ThreadUtils.runOnUiThreadDelayed({
                try {
                    vodAdapter.setList(favoriteList)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                updateEmptyState()
                setEditMode(false)
            }, 100)
            // The emitted value is only a signal; `onNext` ignores it, and only `onError` does
            // anything, printing the stack trace.
            emitter.onNext(0)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: Int) {

                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {

                }

            })

    }

    private fun countCheckedItems(): Int {
        // Counts checks across every loaded item, not just the visible cells.
        return vodAdapter.data.count { it.isCheck }
    }

    private fun initClickListeners() {
        // Each button keeps its own timestamp captured in its listener's closure, and a click
        // within 500 ms of that button's last accepted click is ignored. For example, clicks at
        // 1000, 1300 and 1600 ms: the 1300 click is dropped and the 1600 click is accepted.
        // Because each timestamp starts at 0, the first click always passes.
        var lastBackClickTime = 0L
        binding.ivBack.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackClickTime > 500) {
                finish()
                lastBackClickTime = currentTime
            }
        }
        var lastClickTime = 0L
        binding.ivEdit.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > 500) {
                setEditMode(true)
                lastClickTime = currentTime
            }
        }
        var lastExitEditClickTime = 0L
        binding.ivExitEdit.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastExitEditClickTime > 500) {
                setEditMode(false)
                lastExitEditClickTime = currentTime
            }
        }
        var lastCheckAllClickTime = 0L
        binding.ivCheckAll.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastCheckAllClickTime > 500) {
                // Acts as a toggle: if every item is checked it unchecks all, otherwise it checks
                // all. On an empty list the checked count of 0 equals the size of 0, so this
                // branch calls `setAllChecked(false)`.
                if (isAllSelected()) {
                    vodAdapter.setAllChecked(false)
                } else {
                    vodAdapter.setAllChecked(true)
                }
                updateSelectCount()
                lastCheckAllClickTime = currentTime
            }
        }
        var lastDeleteClickTime = 0L
        binding.ivDelete.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastDeleteClickTime > 500) {
                // Nothing is deleted until the user submits the confirmation popup.
                ConfirmPop(this).apply {
                    setTitleText(getString(R.string.delete_files))
                    setDesText(getString(R.string.delete_favorite_des))
                    setOnSubmitClickListener(object : ConfirmPop.OnSubmitListener {
                        override fun onSubmit() {
                            this@FavoriteActivity.deleteCheckedFavorites()
                        }
                    })
                }.showPopupWindow()
                lastDeleteClickTime = currentTime
            }
        }

        // A refresh resets `page` before requesting page 0, so the observer replaces the whole
        // list.
        binding.smartRefreshLayout.setOnRefreshListener {
            page = 0
            viewModel.loadFavorites(0)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // The counter is advanced before the request, so the observer sees the new page number
            // and appends the result.
            page++
            viewModel.loadFavorites(page)
        }
        vodAdapter.setOnItemClickListener { adapter, view, position ->
            if (vodAdapter.isSelectionMode()) {
                val item = vodAdapter.getItem(position)
                item.isCheck = !item.isCheck
                vodAdapter.notifyItemChanged(position)
                updateSelectCount()
            } else {
                val vod = vodAdapter.getItem(position)
                if (vod.reel == 1) {
                    PlayActivity.start(this, vod.vodId)
                } else {
                    NormalPlayActivity.start(this@FavoriteActivity, vod.vodId)
                }
            }
        }
    }


    private fun isAllSelected(): Boolean {
        // Returns true for an empty list, since 0 checked equals 0 items.
        return countCheckedItems() == vodAdapter.data.size
    }

    /**
     * Swaps the normal and edit title bars and switches the adapter's selection mode. It then
     * recounts so the counter text and check-all icon match the current flags.
     */
    private fun setEditMode(enabled: Boolean) {
        if (enabled) {
            binding.layoutTitleNormal.hide()
            binding.layoutTitleEdit.show()
        } else {
            binding.layoutTitleNormal.show()
            binding.layoutTitleEdit.hide()
        }
        vodAdapter.setSelectionMode(enabled)
        updateSelectCount()
    }

    private fun updateEmptyState() {
        // When the adapter reports no items, the edit button and list are hidden and the empty
        // layout is shown; otherwise the reverse.
        if (vodAdapter.itemCount == 0) {
            binding.ivEdit.hide()
            binding.smartRefreshLayout.hide()
            binding.emptyLayoutBinding.root.show()
        } else {
            binding.ivEdit.show()
            binding.smartRefreshLayout.show()
            binding.emptyLayoutBinding.root.hide()
        }
    }

    private fun updateSelectCount() {
        val checkedCount = countCheckedItems()
        // The format string from resources receives the checked count as its single argument.
        binding.tvSelectCount.text = String.format(getString(R.string.select_count), checkedCount)
        // Uses the same comparison as `isAllSelected`, so an empty list shows the selected icon.
        if (checkedCount == vodAdapter.data.size) {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_selected)
        } else {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_normal)
        }
    }
     /**
      * Created at most once and reused on later `loadBannerAd` calls; destroyed in `onDestroy`.
      */
     var bannerAd: MaxAdView? = null
    private var levelPlayBanner: LevelPlayBannerAdView? = null

    @Synchronized
    fun loadBannerAd() {
        try {
            // Reads the banner id from the app's ad config. A missing or empty id, or `enable ==
            // 0`, hides the placeholder and returns before any ad view is created.
            val appConfig = ReelsApp.app.adConfig
            var bannerId = ""
            if (appConfig?.ad != null && appConfig.ad?.identity != null) {
                bannerId = appConfig.ad?.identity?.favorite_banner_id ?: ""
            }
            if (TextUtils.isEmpty(bannerId) || (appConfig?.ad?.enable == 0)) {
                binding.layoutAdHolder.hide()
                return
            }
            binding.layoutAdHolder.show()
            // `ad_mode` is compared against two values from `StringHelper.combine`. The first
            // match builds a `MaxAdView` and the second a `LevelPlayBannerAdView`. If neither
            // matches, the placeholder stays shown and no ad is loaded.
            val adMode = appConfig?.ad?.identity?.ad_mode
            if (adMode == StringHelper.combine("", "")) {
                // The view is built and added to `layoutAd` only on the first call, with the
                // `banner_height` dimension and centered. Later calls reuse it and just replace
                // its listener.
                if (bannerAd == null) {
                    bannerAd = MaxAdView(appConfig?.ad?.identity?.favorite_banner_id, this)
                    val height = resources.getDimensionPixelSize(R.dimen.banner_height)
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height
                    )
                    params.gravity = Gravity.CENTER
                    bannerAd?.layoutParams = params
                    binding.layoutAd.addView(bannerAd)
                }

                bannerAd?.setListener(object : MaxAdViewAdListener {
                    // Once the ad loads, the placeholder and loading view are swapped out for the
                    // ad container.
                    override fun onAdLoaded(ad: MaxAd) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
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
                        binding.layoutAdHolder.hide(  )
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                    }

                    // On a load failure only the placeholder is hidden; the ad container is left
                    // in its current state.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                        val message = error.message
                        "loadFavoriteBanner error == $message"
                        binding.layoutAdHolder.hide(  )
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                        val message = error.message
                        "loadFavoriteBanner error == $message"
                        binding.layoutAdHolder.hide(  )
                    }

                    override fun onAdExpanded(ad: MaxAd) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                    }

                    override fun onAdCollapsed(ad: MaxAd) {
                        StringHelper.combine("", "")
                        StringHelper.combine("", "")
                    }
                })
                // Auto-refresh is started before the first `loadAd` call.
                bannerAd?.startAutoRefresh()
                bannerAd?.loadAd()
            } else if (adMode == StringHelper.combine("", "")) {
                // If no adaptive size can be created, nothing is built and the placeholder stays
                // shown.
                val adSize =
                    LevelPlayAdSize.createAdaptiveAdSize(
                        this@FavoriteActivity
                    )
                if (adSize == null) {
                    StringHelper.combine("", "")
                    StringHelper.combine("", "")
                } else {
                    val config = LevelPlayBannerAdView.Config.Builder()
                        .setAdSize(adSize)
                        .build()
                    val levelPlayBannerAdView =
                        LevelPlayBannerAdView(this, appConfig?.ad?.identity?.favorite_banner_id!!, config)
                    // Kept in a field so `onDestroy` can destroy it. Unlike the first branch, each
                    // call here builds and adds a new view.
                    levelPlayBanner = levelPlayBannerAdView
                    levelPlayBannerAdView.setBannerListener(object : LevelPlayBannerAdViewListener {
                        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                        }

                        override fun onAdLoadFailed(
                            error: LevelPlayAdError,
                        ) {
                            StringHelper.combine("", "")
                            StringHelper.combine("", "")
                            binding.layoutAdHolder.hide(  )
                        }

                        override fun onAdDisplayFailed(
                            adInfo: LevelPlayAdInfo,
                            error: LevelPlayAdError
                        ) {
                            super.onAdDisplayFailed(adInfo, error)
                            binding.layoutAdHolder.hide(  )
                        }

                    })
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // Inserting at index 0 makes the banner the first child of the FrameLayout, so
                    // any other children of `layoutAd` are drawn on top of it.
                    binding.layoutAd.addView(levelPlayBannerAdView, 0, params)
                    levelPlayBannerAdView.loadAd()
                }
            }
        } catch (e: Exception) {
            // Any exception during setup is printed and swallowed, leaving the views in whatever
            // state they reached.
            e.printStackTrace()
        }
    }

    /**
     * Releases whichever banner views were created; the safe calls skip any that are null.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        levelPlayBanner?.destroy()
    }
}
