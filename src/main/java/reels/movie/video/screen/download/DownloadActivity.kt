/*
 * Shows the app's download records in a list and lets the user pause, resume, re-download, share,
 * open and delete them, with banner and interstitial ads on the same screen. Records arrive
 * through the view model's downloads live data. Each emission tags every record as finished or in
 * progress and publishes the list to ReelsApp.app.downloadTasks, after which live download
 * callbacks update single rows through postItemRefresh. Edit mode turns row taps into selection
 * toggles that feed the delete flow, which removes records on an io thread and rebuilds the list
 * on the UI thread. onDestroy clears the listener and task list set on the shared app object and
 * destroys the ads it holds.
 */
package reels.movie.video.screen.download

import app.download.adapter.DownloadAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import video.download.listener.DownloadListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeffmony.downloader.model.VideoTaskItem
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import app.ui.binding.RecordListBindingBase
import io.reactivex.disposables.Disposable
import video.download.DownloadManager
import app.image.hide
import app.image.show
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import app.StringHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.MediaUtils
import app.util.ObjectCopier
import app.util.RecyclerAnimations
import app.util.ShareHelper
import app.util.ToastUtil
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.popup.ConfirmPop
import reels.movie.video.screen.popup.DownloadMorePop
import reels.movie.video.screen.popup.LoadingPop

class DownloadActivity :
    BaseVMBActivity<DownloadViewModel, RecordListBindingBase>(R.layout.activity_download) {

    private val TAG = DownloadActivity::class.java.simpleName
    /**
     * Shared by the progress callbacks of every task, so the one-second throttle applies across
     * all downloads together, not per task.
     */
    private var lastProgressRefreshTime = 0L
    private var interstitialAd: MaxInterstitialAd? = null
    private var bannerAdView: MaxAdView? = null
    private var levelPlayBannerView: LevelPlayBannerAdView? = null
    /**
     * Set while an interstitial is on screen and checked before showing a newly loaded one, so a
     * second loaded ad is not shown on top of the first.
     */
    private var interstitialShowing = false

    private val loadingPop by lazy { LoadingPop(this, false) }
    /**
     * Holds two row kinds: itemViewType 1 for finished downloads that open on tap, and 0 for rows
     * still pending, downloading, paused or failed.
     */
    private val adapter by lazy {
        DownloadAdapter()
    }

    private val itemClickListener by lazy {
        OnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)

            // In edit mode a tap only flips the row's selection and refreshes the counter; outside
            // edit mode, only finished rows (view type 1) react, by opening the file.
            if (adapter.selectMode) {
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(position)
                refreshSelectCount()
            } else if (item.itemViewType == 1) {
                openFile(item, view)
            }
        }
    }

    private val downloadListener by lazy {
        object : DownloadListener() {
            override fun onDownloadError(taskItem: VideoTaskItem) {
                // Every callback except success and default resets the view type to 0, so a record
                // that was shown as finished but is downloading again goes back to the in-progress
                // row layout.
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }

            // Progress callbacks refresh the list at most once per second
            override fun onDownloadProgress(taskItem: VideoTaskItem) {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with the last refresh at 10000 ms, a callback at 10800 ms is dropped
                // and one at 11001 ms refreshes. Because the field starts at 0, the first callback
                // always passes. Dropped callbacks are not replayed, so a row can show progress up
                // to a second old until the next event.
                if (currentTimeMillis - lastProgressRefreshTime > 1000) {
                    taskItem.itemViewType = 0
                    lastProgressRefreshTime = currentTimeMillis
                    postItemRefresh(taskItem)
                }
            }

            override fun onDownloadPause(taskItem: VideoTaskItem) {
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }

            override fun onDownloadSpeed(taskItem: VideoTaskItem) {
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }

            override fun onDownloadSuccess(taskItem: VideoTaskItem) {
                // Success switches the row to view type 1, which makes a tap open the file.
                taskItem.itemViewType = 1
                postItemRefresh(taskItem)
            }

            override fun onDownloadStart(taskItem: VideoTaskItem) {
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }

            override fun onDownloadPrepare(taskItem: VideoTaskItem) {
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }

            /**
             * The default state changes no row.
             */
            override fun onDownloadDefault(taskItem: VideoTaskItem) {
            }

            override fun onDownloadPending(taskItem: VideoTaskItem) {
                taskItem.itemViewType = 0
                postItemRefresh(taskItem)
            }
        }
    }

    private val itemChildClickListener by lazy {
        OnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.ivDownloadMore -> showMoreMenu(item, position)
                // The status icon toggles the task. States in the first branch, including the raw
                // 0, pause it; error and pause resume it with the task's saved header; any other
                // state, such as success, is ignored.
                R.id.ivDownloadStatus -> {
                    when (item.taskState) {
                        DownloadManager.STATE_PENDING, 0, DownloadManager.STATE_PREPARE, DownloadManager.STATE_START, DownloadManager.STATE_DOWNLOADING -> {
                            DownloadManager.getInstance().pauseDownloadTask(item)
                        }

                        DownloadManager.STATE_ERROR, DownloadManager.STATE_PAUSE -> {
                            DownloadManager.getInstance().startDownload(item, item.header)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun observeException() {
        super.observeException()
        // Each emission re-derives the view types from taskState before handing the list to the
        // adapter. It then refreshes the empty view and publishes the same list object to the app,
        // which is the list the delete paths later remove records from.
        viewModel.downloads.observe(this) { data ->
            for (taskItem in data) {
                if (taskItem.taskState == DownloadManager.STATE_SUCCESS) {
                    taskItem.itemViewType = 1
                } else {
                    taskItem.itemViewType = 0
                }
            }
            adapter.setList(data)
            updateEmptyState()
            ReelsApp.app.downloadTasks = data
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        RecyclerAnimations.disableItemAnimations(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(itemClickListener)
        adapter.setOnItemChildClickListener(itemChildClickListener)
        loadBannerAd()
        loadInterstitialAd()
        // The adapter and its listeners are attached before loading starts, so the first emission
        // lands in a ready list.
        viewModel.loadDownloads()
        // The app object forwards download callbacks to this listener; onDestroy sets it back to
        // null.
        ReelsApp.app.downloadListener = downloadListener
        bindClickListeners()
    }

    fun postItemRefresh(taskItem: VideoTaskItem) {
        // Switches to the UI thread, since the adapter must be changed there whatever thread the
        // callback arrived on.
        ThreadUtils.runOnUiThread {
            // Items that the delete paths have marked with state 1 are skipped, so a late callback
            // for a deleted record does not touch the list.
            if (taskItem.state == 0) {
                for (index in adapter.data.indices) {
                    // Matching uses VideoTaskItem's equals, and only the first match is updated.
                    // The matched slot is overwritten with the callback's object so the row binds
                    // its latest fields.
                    if (adapter.data[index] == taskItem) {
                        adapter.data[index] = taskItem
                        adapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }

    @Synchronized
    private fun loadBannerAd() {
        try {
            val config = ReelsApp.app.adConfig
            // The holder is hidden and no banner is made when the ad config, identity or
            // download_banner_id is missing or empty, or when ads are disabled with enable 0.
            if (config == null || config.ad == null || config.ad!!.identity == null || TextUtils.isEmpty(config.ad!!.identity!!.download_banner_id) || config.ad!!.enable == 0) {
                binding.layoutAdHolder.hide()
                return
            }
            binding.layoutAdHolder.show()
            // ad_mode picks the network: this branch builds an AppLovin MAX banner and the else-if
            // branch a LevelPlay banner. When neither comparison matches, the holder stays visible
            // and no banner is created.
            if (config.ad!!.identity!!.ad_mode.equals(StringHelper.combine("", ""))) {
                // The MAX view is created and attached only once; later calls only reset its
                // listener and load again.
                if (bannerAdView == null) {
                    bannerAdView = MaxAdView(
                        config.ad!!.identity!!.download_banner_id, this
                    )
                    // The banner is full width, as tall as the banner_height dimension, and
                    // centered in the frame.
                    val height = resources.getDimensionPixelSize(R.dimen.banner_height)
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, height
                    )
                    params.gravity = Gravity.CENTER
                    bannerAdView?.layoutParams = params
                    binding.layoutAd.addView(bannerAdView)
                }
                bannerAdView?.setListener(object : MaxAdViewAdListener {
                    override fun onAdExpanded(ad: MaxAd) {
                    }

                    override fun onAdCollapsed(ad: MaxAd) {
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                    }

                    // Hiding, a failed load or a failed display all hide the holder.
                    override fun onAdHidden(ad: MaxAd) {
                        binding.layoutAdHolder.hide()
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        val value = "loadDownloadBanner error == ${error.message}"
                        binding.layoutAdHolder.hide()
                    }

                    // On load, the holder placeholder and the loading view are hidden and
                    // layoutAd, which contains the banner, is shown.
                    override fun onAdLoaded(ad: MaxAd) {
                        binding.layoutAdHolder.hide()
                        binding.layoutAd.show()
                        binding.layoutLoading.hide()
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        val value = "loadDownloadBanner error == ${error.message}"
                        binding.layoutAdHolder.hide()
                    }
                })
                // startAutoRefresh lets MAX reload the banner on its own schedule after this first
                // loadAd.
                bannerAdView?.startAutoRefresh()
                bannerAdView?.loadAd()
            } else if (config.ad!!.identity!!.ad_mode.equals(StringHelper.combine("", ""))) {
                // The adaptive size may be null, in which case no LevelPlay banner is created and
                // the holder is left as it is.
                val adSize = LevelPlayAdSize.createAdaptiveAdSize(this)

                if (adSize != null) {
                    val bannerConfig = LevelPlayBannerAdView.Config.Builder()
                        .setAdSize(adSize)
                        .build()

                    val bannerId = config.ad?.identity?.download_banner_id!!
                    val adView = LevelPlayBannerAdView(this, bannerId, bannerConfig)
                    // Kept in a field so onDestroy can destroy it.
                    levelPlayBannerView = adView
                    adView.setBannerListener(object : LevelPlayBannerAdViewListener {
                        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        }

                        override fun onAdLoadFailed(adError: LevelPlayAdError) {
                            binding.layoutAdHolder.hide()
                        }

                        override fun onAdDisplayFailed(
                            adInfo: LevelPlayAdInfo,
                            error: LevelPlayAdError,
                        ) {
                            super.onAdDisplayFailed(adInfo, error)
                            binding.layoutAdHolder.hide()
                        }
                    })
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )

                    // Inserted at index 0 of layoutAd, below any views already there, and fills
                    // the frame.
                    binding.layoutAd.addView(adView, 0, layoutParams)
                    adView.loadAd()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindClickListeners() {
        // Each button keeps its own last-click time in a local captured by its listener. A click
        // within 500 ms of the previous accepted one is ignored: clicks at 1000 ms and 1400 ms act
        // once, and a third at 1600 ms acts again.
        var lastBackClickTime = 0L
        binding.ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastBackClickTime > 500) {
                lastBackClickTime = currentTimeMillis
                finish()
            }
        }

        var lastEditClickTime = 0L
        binding.ivEdit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastEditClickTime > 500) {
                lastEditClickTime = currentTimeMillis
                setEditMode(true)
            }
        }

        var lastExitEditClickTime = 0L
        binding.ivExitEdit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastExitEditClickTime > 500) {
                lastExitEditClickTime = currentTimeMillis
                setEditMode(false)
            }
        }

        var lastCheckAllClickTime = 0L
        binding.ivCheckAll.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastCheckAllClickTime > 500) {
                lastCheckAllClickTime = currentTimeMillis
                // When every row is selected this clears all; otherwise it selects all. With an
                // empty list isAllSelected is true, so the button clears.
                if (isAllSelected()) {
                    adapter.selectAll(false)
                } else {
                    adapter.selectAll(true)
                }
                refreshSelectCount()
            }
        }

        var lastDeleteClickTime = 0L
        binding.ivDelete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastDeleteClickTime > 500) {
                lastDeleteClickTime = currentTimeMillis
                val confirmPop = ConfirmPop(this)
                confirmPop.setTitleText(getString(R.string.delete_files))
                confirmPop.setDesText(getString(R.string.delete_files_des))
                confirmPop.setOnSubmitClickListener(object : ConfirmPop.OnSubmitListener {
                    override fun onSubmit() {
                        // The loading popup is shown first and the deletion runs 100 ms later on
                        // the UI thread, where deleteSelectedItems moves its work to an io thread.
                        loadingPop.showPopupWindow()
                        ThreadUtils.runOnUiThreadDelayed({
                            deleteSelectedItems(true)
                        }, 100)
                    }

                })
                confirmPop.showPopupWindow()
            }
        }
    }

    private fun countSelected() = adapter.data.count { it.isSelect }

    /**
     * Also true for an empty list, since 0 equals 0.
     */
    private fun isAllSelected() = countSelected() == adapter.data.size

    private fun updateEmptyState() {
        // The edit button is hidden together with the list, so edit mode cannot be entered on an
        // empty screen.
        if (adapter.itemCount == 0) {
            binding.emptyLayoutBinding.root.show()
            binding.recyclerView.hide()
            binding.ivEdit.hide()
        } else {
            binding.emptyLayoutBinding.root.hide()
            binding.recyclerView.show()
            binding.ivEdit.show()
        }
    }

    private fun refreshSelectCount() {
        val count = countSelected()
        // The select_count string is formatted with the number of selected rows, such as 3 when
        // three of five are checked. The check-all icon uses the selected drawable only when every
        // row is selected, which also holds at 0 of 0.
        binding.tvSelectCount.text = String.format(getString(R.string.select_count), count)
        if (count == adapter.data.size) {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_selected)
        } else {
            binding.ivCheckAll.setImageResource(R.drawable.icon_check_normal)
        }
    }

    private fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            binding.layoutTitleNormal.hide()
            binding.layoutTitleEdit.show()
        } else {
            binding.layoutTitleNormal.show()
            binding.layoutTitleEdit.hide()
        }
        // The adapter's selectMode decides what row taps do (see itemClickListener), and the
        // counter is refreshed on every switch.
        adapter.selectMode = isEdit
        refreshSelectCount()
    }

    /**
     * The position is captured when the menu opens and used later by delete, so it must still
     * index the same row when the user confirms.
     */
    private fun showMoreMenu(taskItem: VideoTaskItem, position: Int) {
        val downloadMorePop = DownloadMorePop(this)
        downloadMorePop.bindTask(taskItem)
        downloadMorePop.setListener(object : DownloadMorePop.DownloadMoreListener {
            override fun onReDownload() {
                // Re-download restarts the task with its saved header.
                DownloadManager.getInstance()
                    .startDownload(taskItem, taskItem.header)
            }

            override fun onShare() {
                // An empty path does nothing, and a path to a missing file shows a toast instead
                // of sharing.
                if (!TextUtils.isEmpty(taskItem.getFilePath())) {
                    if (FileUtils.isFileExists(taskItem.getFilePath())) {
                        ShareHelper.shareFiles(
                            this@DownloadActivity, mutableListOf(taskItem.getFilePath())
                        )
                    } else {
                        ToastUtil.showToast(getString(R.string.file_not_exist))
                    }
                }
            }

            override fun onDelete() {
                val confirmPop = ConfirmPop(this@DownloadActivity)
                confirmPop.setTitleText(getString(R.string.delete_files))
                confirmPop.setDesText(getString(R.string.delete_files_des))
                confirmPop.setSubmitText(getString(R.string.delete))
                confirmPop.setOnSubmitClickListener(object : ConfirmPop.OnSubmitListener {
                    override fun onSubmit() {
                        loadingPop.showPopupWindow()
                        ThreadUtils.runOnUiThreadDelayed({
                            deleteItem(true, position)
                        }, 100)
                    }

                })
                confirmPop.showPopupWindow()
            }
        })
        downloadMorePop.showPopupWindow()
    }

    private fun deleteSelectedItems(deleteFile: Boolean) {
        Observable.create<Int> { emitter ->
            val leftItems = mutableListOf<VideoTaskItem>()
            try {
                // The loop runs over a deep copy of adapter.data, so the io thread does not change
                // the list the adapter binds. Copies are removed from ReelsApp.app.downloadTasks
                // by equals matching.
                val iterator =
                    (ObjectCopier.deepCopyList(adapter.data) as MutableList<VideoTaskItem>).iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isSelect) {
                        // Setting state 1 on the copy marks it as deleted before deleteVideoTask
                        // receives it.
                        item.state = 1
                        ReelsApp.app.downloadTasks?.remove(item)
                        DownloadManager.getInstance()
                            .deleteVideoTask(item, deleteFile)
                        iterator.remove()
                    } else {
                        leftItems.add(item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The list swap, the empty-view update and the exit from edit mode are posted to the
            // UI thread 100 ms later.
            ThreadUtils.runOnUiThreadDelayed({
                try {
                    adapter.setList(leftItems)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                updateEmptyState()
                setEditMode(false)
            }, 100)
            // A single value signals the end of the work, and the observer dismisses the loading
            // popup on the main thread; onComplete is never emitted.
            emitter.onNext(0)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(integer: Int) {
                    loadingPop.dismiss()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    private fun deleteItem(deleteFile: Boolean, position: Int) {
        Observable.create<Int> { emitter ->
            try {
                // The original item gets state 1 so that postItemRefresh ignores later callbacks
                // for it. A deep copy, also at state 1, is what deleteVideoTask receives.
                val item = adapter.data[position]
                item.state = 1
                ReelsApp.app.downloadTasks?.remove(item)
                val copiedItem = ObjectCopier.deepCopy(item) as VideoTaskItem
                copiedItem.state = 1
                DownloadManager.getInstance()
                    .deleteVideoTask(copiedItem, deleteFile)
                // The row removal and empty-view update happen on the UI thread. An exception
                // before this point leaves the row in place and is only logged.
                ThreadUtils.runOnUiThread {
                    adapter.removeAt(position)
                    ReelsApp.app.downloadTasks?.remove(item)
                    updateEmptyState()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The loading popup is dismissed both by onNext and again 1000 ms later.
            ThreadUtils.runOnUiThreadDelayed({
                loadingPop.dismiss()
            }, 1000)
            emitter.onNext(0)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(integer: Int) {
                    loadingPop.dismiss()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    private fun loadInterstitialAd() {
        try {
            val config = ReelsApp.app.adConfig
            if (config?.ad == null) {
                return
            }
            if (config.ad!!.identity == null) return
            // No interstitial is loaded when the config, identity or history_id is missing or
            // empty, or when ads are disabled with enable 0.
            if (TextUtils.isEmpty(config.ad!!.identity!!.history_id) || config.ad!!.enable == 0) {
                return
            }
            if (config.ad!!.identity!!.ad_mode.equals(StringHelper.combine("", ""))) {
                interstitialAd = MaxInterstitialAd(config.ad!!.identity!!.history_id)
                interstitialAd!!.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        // A loaded ad is shown at once only if none is already showing, the app is
                        // in the foreground and isCacheEnabled is false. Otherwise it stays loaded
                        // but is not shown.
                        if (!interstitialShowing && AppUtils.isAppForeground() && !ReelsApp.app.isCacheEnabled) {
                            interstitialAd?.showAd()
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        // Raised on display and cleared on hide, so the next loaded ad can show
                        // only after this one closes.
                        interstitialShowing = true
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        interstitialShowing = false
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    }

                })
                interstitialAd?.loadAd()
            } else if (config.ad!!.identity!!.ad_mode.equals(StringHelper.combine("", ""))) {
                // This LevelPlay interstitial exists only in a local variable, which its listener
                // captures in order to show it.
                val levelPlayInterstitialAd =
                    LevelPlayInterstitialAd(config.ad?.identity?.history_id!!)
                levelPlayInterstitialAd.setListener(object : LevelPlayInterstitialAdListener {
                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        if (!interstitialShowing && AppUtils.isAppForeground() && !ReelsApp.app.isCacheEnabled) {
                            levelPlayInterstitialAd.showAd(this@DownloadActivity)
                        }
                    }

                    override fun onAdLoadFailed(adError: LevelPlayAdError) {
                        val value = "onAdLoadFailed error == ${adError.errorCode}, ${adError.errorMessage}"

                        // Load failure, display failure and close all clear the flag.
                        interstitialShowing = false
                    }

                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        interstitialShowing = true
                    }

                    override fun onAdDisplayFailed(
                        adError: LevelPlayAdError,
                        adInfo: LevelPlayAdInfo,
                    ) {
                        super.onAdDisplayFailed(adError, adInfo)
                        interstitialShowing = false
                    }

                    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                        super.onAdClosed(adInfo)
                        interstitialShowing = false
                    }
                })

                // An ad that is already ready is shown at once; otherwise loading starts, and
                // onAdLoaded applies the same show checks.
                if (levelPlayInterstitialAd.isAdReady()) {
                    levelPlayInterstitialAd.showAd(this)
                } else {
                    levelPlayInterstitialAd.loadAd()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these removes the app's references to this screen's listener and list, so
        // download callbacks stop reaching the destroyed activity.
        ReelsApp.app.downloadListener = null
        ReelsApp.app.downloadTasks = null
        // Destroys the MAX banner, LevelPlay banner and MAX interstitial, each only if it was
        // created.
        bannerAdView?.destroy()
        levelPlayBannerView?.destroy()
        interstitialAd?.destroy()
    }

    private fun openFile(taskItem: VideoTaskItem, view: View) {
        try {
            // A record whose path is empty or whose file is gone is deleted together with its
            // file, and a toast is shown.
            if (TextUtils.isEmpty(taskItem.getFilePath()) || !FileUtils.isFileExists(
                    taskItem.getFilePath()
                )
            ) {
                deleteItem(true, adapter.getItemPosition(taskItem))
                ToastUtil.showToast(getString(R.string.file_not_exist))
                return
            }
            // An empty suffix makes the tap do nothing. Supported video formats open in the in-app
            // player; other files go to an external app through the open-file intent, and a failed
            // launch is only logged.
            if (!TextUtils.isEmpty(taskItem.suffix)) {
                if (MediaUtils.isSupportedVideoFormat(taskItem.suffix)) {
                    viewModel.openLocalPlayer(this, taskItem, adapter, view)
                } else {
                    try {
                        startActivity(
                            ShareHelper.buildOpenFileIntent(
                                this, taskItem.getFilePath()
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Starts this screen from any context, with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadActivity::class.java))
        }
    }
}
