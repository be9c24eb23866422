/*
 * Hosts the main screen: a bottom navigation bar switches among three tab fragments that share one
 * container, each created on first visit and then swapped by hide and show. On start it sets up
 * the download manager with the nested listener, drops tab fragments restored by the system, shows
 * the selected tab and loads the home category list if the app object has none. It then asks the
 * view model for ad config and update info. Companion helpers handle those LiveData results: they
 * store or restore the ad config and show an update popup or a rate popup. The listener finishes
 * off completed downloads and passes every download event on to the app-wide listener when one is
 * set.
 */
package reels.movie.video.screen.main

import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import app.StringHelper
import app.ui.binding.BottomNavBinding
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.jeffmony.downloader.model.VideoTaskItem
import com.tencent.mmkv.MMKV
import video.download.DownloadManager
import video.download.listener.DownloadListener
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.bean.api.UpdateBean
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.main.home.HomeFragment
import reels.movie.video.screen.main.mine.MineFragment
import reels.movie.video.screen.main.repository.RepositoryFragment
import reels.movie.video.screen.popup.RatePop
import reels.movie.video.screen.popup.UpdatePop
import storage.StorageUtils
import com.blankj.utilcode.util.ActivityUtils
import app.util.MediaDurationReader
import app.util.MediaUtils
import app.util.ToastUtil

class MainActivity : BaseVMBActivity<MainViewModel, BottomNavBinding>(R.layout.activity_main) {

    lateinit var repositoryFragment: RepositoryFragment
    lateinit var homeFragment: HomeFragment
    lateinit var mineFragment: MineFragment

    /**
     * Tab that was last requested; initView passes it to selectTab, so it picks the opening tab,
     * and it starts at 0 (home).
     */
    var selectedIndex = 0
    /**
     * Time of the last back press that showed the exit tip; the starting value of 0 makes the
     * first press always show the tip.
     */
    var lastBackPressTime = 0L

    val ratePop by lazy { RatePop(this) }
    /**
     * Tab now visible in the container; -1 before any tab is shown, so the first hideFragments
     * call hides nothing.
     */
    var shownIndex = -1

    companion object {
        /**
         * A null bean (no newer version, or a failed request) leads to the rate popup at most once
         * per 24 hours (86,400,000 ms), timed by a stamp under a stored key; a non-null bean shows
         * the update popup. Both popups are skipped while isWhiteScreen is set. Example: rated at
         * time t, now t+23h gives no popup; now t+25h shows it and resets the stamp. With no stamp
         * stored the default 0 passes the check.
         */
        private fun handleUpdateResult(
            activity: MainActivity, updateBean: UpdateBean?,
        ) {
            if (updateBean == null) {
                val currentTime = System.currentTimeMillis()
                val lastRateTime = MMKV.defaultMMKV()
                    .getLong(StringHelper.combine("", ""), 0)
                if (currentTime - lastRateTime > 1000 * 60 * 60 * 24 && !ReelsApp.app.isWhiteScreen) {
                    activity.ratePop.showPopupWindow()
                    // The stamp is written only when the popup is shown, so skipped checks don't
                    // move the 24-hour window.
                    MMKV.defaultMMKV()
                        .putLong(StringHelper.combine("", ""), currentTime)
                }
            } else {
                if (!ReelsApp.app.isWhiteScreen) {
                    UpdatePop(activity).also {
                        it.setData(updateBean)
                    }.showPopupWindow()
                }
            }
        }

        /**
         * A fresh config is saved as JSON in SPUtils and set on the app; a null config falls back
         * to the last saved copy. If nothing was saved, adConfig stays as it was.
         */
        private fun handleAdConfig(
            config: AdConfig?,
        ) {
            if (config != null) {
                SPUtils.getInstance().put(StringHelper.combine("", ""), JSON.toJSONString(config))
                ReelsApp.app.adConfig = config
            } else {
                val localAdStr = SPUtils.getInstance().getString(StringHelper.combine("", ""), "")
                if (!TextUtils.isEmpty(localAdStr)) {
                    ReelsApp.app.adConfig = GsonUtils.fromJson(
                        localAdStr!!,
                        AdConfig::class.java
                    )
                }

            }
        }

        /**
         * Maps menu ids to tab indices 0, 1 and 2. Returning true for every item makes the bar
         * mark it as selected; an unknown id changes no tab.
         */
        private fun onNavItemSelected(
            activity: MainActivity, item: MenuItem,
        ): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> activity.selectTab(0)
                R.id.navigation_repository -> activity.selectTab(1)
                R.id.navigation_mine -> activity.selectTab(2)
            }
            return true
        }
    }

    private fun setupBottomNav() {
        binding.navigationView.setOnItemSelectedListener {
            onNavItemSelected(this, it)
        }
    }

    /**
     * observe(this) is lifecycle-bound, so results reach the handlers only while this activity is
     * at least started.
     */
    override fun observeException() {
        super.observeException()
        viewModel.adConfigLiveData.observe(this) {
            handleAdConfig(it)
        }
        viewModel.updateLiveData.observe(this) {
            handleUpdateResult(this, it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The listener is lazy, so this line creates it, bound to this activity.
        DownloadManager.getInstance().init()
        DownloadManager.getInstance().setDownloadListener(downloadListener)
        // A null tint list shows the menu icons in their own colors instead of a uniform tint.
        binding.navigationView.itemIconTintList = null
        // tabs restored with a recreated activity are dropped, since selectTab adds its own
        supportFragmentManager.fragments.filter { it.id == R.id.flContainer }
            .forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        // Because this instance's tab fields are uninitialized and shownIndex is -1, this adds a
        // fresh fragment for selectedIndex.
        selectTab(selectedIndex)

        // The category list lives on the app object, so it is parsed only when the process has
        // none yet.
        if (ReelsApp.app.videoList == null) {
            viewModel.parseHomeCategoryList()
        }
        setupBottomNav()
        // Both requests run asynchronously, and their results come back through the observers set
        // in observeException.
        viewModel.fetchAdConfig()
        viewModel.checkUpdate()
    }

    /**
     * Only the current tab needs hiding, because every other added tab was hidden when it was
     * left.
     */
    fun hideFragments(transaction: FragmentTransaction) {
        when (shownIndex) {
            0 -> transaction.hide(homeFragment)
            1 -> transaction.hide(repositoryFragment)
            2 -> transaction.hide(mineFragment)
        }
    }

    /**
     * Works in one transaction: hide the current tab, create and add the target on its first
     * visit, then show it. Tabs stay attached, so their state survives switching. Example: going
     * from 0 to 2 the first time hides home, adds mine and shows mine. Choosing the shown tab
     * again hides and shows it in the same transaction, so it stays visible.
     */
    fun selectTab(index: Int) {
        selectedIndex = index

        val transaction = supportFragmentManager.beginTransaction()

        hideFragments(transaction)
        // Set before the commit so the next call hides this tab.
        shownIndex = index

        when (index) {
            0 -> {
                if (!::homeFragment.isInitialized) {
                    homeFragment = HomeFragment()
                    transaction.add(
                        R.id.flContainer,
                        homeFragment
                    )
                }
                transaction.show(homeFragment)
            }

            1 -> {
                if (!::repositoryFragment.isInitialized) {
                    repositoryFragment = RepositoryFragment()
                    transaction.add(
                        R.id.flContainer,
                        repositoryFragment
                    )
                }
                transaction.show(repositoryFragment)
            }

            2 -> {
                if (!::mineFragment.isInitialized) {
                    mineFragment = MineFragment()
                    transaction.add(
                        R.id.flContainer,
                        mineFragment
                    )
                }
                transaction.show(mineFragment)
            }
        }
        // Unlike commit, this doesn't throw after the activity's state is saved; the switch may
        // then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Example: presses at 0 ms and 1500 ms finish the activity; presses at 0 ms and 2500 ms show
     * the tip twice.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast(getString(R.string.exit_tip))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    val downloadListener by lazy {
        DownloadTaskListener(this)
    }

    /**
     * Keeps the activity for the alive check and as the media-scan context. itemViewType becomes 1
     * on success and 0 for pending, paused, error, stopped, cancelled and resumed; progress and
     * removal leave it as it is.
     */
    class DownloadTaskListener(
        private val activity: MainActivity,
    ) : DownloadListener() {

        override fun onDownloadSuccess(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 1
            taskItem.isDownloadSuc = true

            // 下载成功后，删除对应的多线程缓存文件
            try {
                if (!TextUtils.isEmpty(taskItem.fileName)) {
                    // The separator comes from a stored key; if it is missing, lastIndexOf gives
                    // -1 and substring throws, which the catch below absorbs.
                    val lastIndexOf = taskItem.fileName
                        .lastIndexOf(StringHelper.combine("", ""))
                    val fileNameWithoutSuffix = taskItem.fileName.substring(0, lastIndexOf)

                    // Removes the four per-thread cache files, thread0_ to thread3_, named after
                    // the file name without its suffix.
                    FileUtils.delete(StorageUtils.getDownloadDir().absolutePath + "/thread0_" + fileNameWithoutSuffix + ".cache")
                    FileUtils.delete(StorageUtils.getDownloadDir().absolutePath + "/thread1_" + fileNameWithoutSuffix + ".cache")
                    FileUtils.delete(StorageUtils.getDownloadDir().absolutePath + "/thread2_" + fileNameWithoutSuffix + ".cache")
                    FileUtils.delete(StorageUtils.getDownloadDir().absolutePath + "/thread3_" + fileNameWithoutSuffix + ".cache")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 刷新相册
            if (ActivityUtils.isActivityAlive(activity)
                && !TextUtils.isEmpty(taskItem.filePath)
                && FileUtils.isFileExists(taskItem.filePath)
            ) {
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(taskItem.filePath),
                    null,
                    null
                )
            }

            // 解析一遍视频时长
            val videoType = MediaUtils.isVideoType(taskItem.suffix)
            // Duration is read only for video suffixes that lack a positive length, and the task
            // is saved again with the new length.
            if (videoType && taskItem.videoLength <= 0 && !TextUtils.isEmpty(taskItem.filePath)) {
                val videoDurationSeconds =
                    MediaDurationReader.getVideoDurationSeconds(taskItem.filePath)
                taskItem.videoLength = videoDurationSeconds
                DownloadManager.getInstance().updateTask(taskItem)
            }

            // Falls back to the file's length on disk when the reported total size is not
            // positive, then saves the task again.
            if (taskItem.totalSize <= 0) {
                taskItem.totalSize = FileUtils.getLength(taskItem.filePath)
                DownloadManager.getInstance().updateTask(taskItem)
            }

            // 代理
            ReelsApp.app.downloadListener?.onDownloadSuccess(taskItem)
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), true)
            MMKV.defaultMMKV().putLong(StringHelper.combine("", ""), System.currentTimeMillis())
        }

        override fun onDownloadProgress(taskItem: VideoTaskItem) {
            ReelsApp.app.downloadListener?.onDownloadProgress(taskItem)
        }

        override fun onDownloadPending(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadPending(taskItem)
        }

        override fun onDownloadPaused(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadPaused(taskItem)
        }

        override fun onDownloadError(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadError(taskItem)
        }

        override fun onDownloadStopped(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadStopped(taskItem)
        }

        override fun onDownloadCancelled(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadCancelled(taskItem)
        }

        override fun onDownloadRemoved(taskItem: VideoTaskItem) {
            ReelsApp.app.downloadListener?.onDownloadRemoved(taskItem)
        }

        override fun onDownloadResumed(taskItem: VideoTaskItem) {
            taskItem.itemViewType = 0
            ReelsApp.app.downloadListener?.onDownloadResumed(taskItem)
        }
    }

}
