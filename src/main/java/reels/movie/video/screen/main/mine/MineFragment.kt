/*
 * Fragment for the "mine" settings screen. On view setup it asks the view model to load the device
 * id, shows the download folder and cache size, and wires every button. Most buttons open
 * activities or popups. The delete button clears caches on a background thread and reports back on
 * the main thread. Update and device id results come back through view model LiveData observed in
 * createObserve. onResume shows or hides the battery optimization row each time the screen
 * returns.
 */
package reels.movie.video.screen.main.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.view.View
import app.ui.binding.MineSettingsBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.welbelor.base.base.BaseVMBFragment
import com.tencent.mmkv.MMKV
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.screen.develop.DevelopActivity
import reels.movie.video.screen.download.DownloadActivity
import reels.movie.video.screen.favorite.FavoriteActivity
import reels.movie.video.screen.popup.FeedBackPop
import reels.movie.video.screen.popup.UpdatePop
import reels.movie.video.screen.record.RecordActivity
import reels.movie.video.screen.subscribe.SubscribeActivity
import storage.StorageUtils
import app.StringHelper
import app.image.hide
import app.image.show
import app.util.CacheUtils
import app.util.ShareHelper
import app.util.ToastUtil

class MineFragment : BaseVMBFragment<MineViewModel, MineSettingsBinding>(R.layout.fragment_mine) {
    override fun initView() {
        // The context is null when the fragment is detached; then the device id load and these
        // labels are skipped, but the click handlers are still set up.
        context?.let { ctx: Context ->
            mViewModel.loadDeviceId(ctx)
            mBinding.tvDownloadPath.text = StorageUtils.getDownloadDir().absolutePath
            mBinding.tvCacheSize.text = CacheUtils.getCacheSize(ctx)
            // The develop button starts hidden; its click listener is still registered below.
            hide(mBinding.btnDevelop)
        }
        initClicks()
    }

    private fun initClicks() {
        mBinding.btnSubscribe.setOnSingleClickListener {
            context?.let { SubscribeActivity.launch(it) }
        }
        mBinding.btnFavorite.setOnSingleClickListener {
            context?.let { FavoriteActivity.start(it) }
        }
        mBinding.btnRecord.setOnSingleClickListener {
            context?.let { RecordActivity.launch(it) }
        }
        mBinding.btnDownload.setOnSingleClickListener {
            context?.let {
                DownloadActivity.start(it)
            }
        }
        mBinding.btnDelete.setOnSingleClickListener {
            // subscribeOn runs the cleaning on the io scheduler, and observeOn delivers the result
            // on the main thread so onNext can touch views and show a toast. The emitted 0 only
            // signals success; its value is ignored.
            Observable.create { emitter: ObservableEmitter<Int> ->
                CleanUtils.cleanInternalCache()
                CleanUtils.cleanExternalCache()
                // This runs on the background thread, so if the fragment has detached by then,
                // only the app-specific cache clear is skipped.
                context?.let { CacheUtils.clearCache(it) }
                emitter.onNext(0)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Int) {
                        ToastUtil.showToast(getString(R.string.clear_cache_success))
                        mBinding.tvCacheSize.text = StringHelper.combine("", "")
                    }

                    // An exception from any clean step lands here and is only printed, so no toast
                    // appears and the size label keeps its old text.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
        }
        mBinding.btnShare.setOnSingleClickListener {
            activity?.let { ShareHelper.shareText(it, getString(R.string.share_app_des)) }
        }
        mBinding.btnFeedBack.setOnSingleClickListener {
            context?.let { FeedBackPop(it).showPopupWindow() }
        }
        mBinding.btnUpdate.setOnSingleClickListener {
            mViewModel.checkUpdate()
        }
        mBinding.btnDevelop.setOnSingleClickListener {
            context?.let { DevelopActivity.start(it) }
        }
        // The saved state defaults to true when nothing is stored. It is applied before the
        // listener is attached, so this initial assignment is not written back.
        mBinding.swWifi.isChecked = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), true)
        mBinding.swWifi.setOnCheckedChangeListener { _, isChecked ->
            MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""), isChecked)
            // Keeps the app-wide flag in step with the stored preference.
            ReelsApp.app.isWifiOnly = isChecked
        }
        mBinding.layoutBatteryOptimization.setOnSingleClickListener {
            openBatterySettings()
        }
    }

    // Ignores clicks that arrive within 500 ms of the last accepted one
    private inline fun View.setOnSingleClickListener(crossinline action: () -> Unit) {
        // Each view gets its own timestamp through this closure, and it starts at 0 so the first
        // click always passes. For clicks at 1000, 1300 and 1600 ms, the first passes (1000 >
        // 500), the second is dropped (300), and the third passes (600). A gap of exactly 500 ms
        // is dropped.
        var lastClickTime = 0L
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > 500L) {
                action()
                lastClickTime = currentTimeMillis
            }
        }
    }

    override fun createObserve() {
        super.createObserve()
        // The device id is shown in the version label.
        mViewModel.deviceIdLiveData.observe(this) {
            mBinding.tvVersion.text = it
        }
        // A null bean means no newer version, so only a toast is shown; otherwise the update popup
        // shows the bean.
        mViewModel.updateLiveData.observe(this) { bean ->
            if (bean == null) {
                context?.let { ToastUtil.showToast(it.getString(R.string.latest_version)) }
            } else {
                context?.let {
                    val pop = UpdatePop(it)
                    pop.setData(bean)
                    pop.showPopupWindow()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the row disappears after the user returns from the settings
        // screen opened by openBatterySettings.
        if (isBatteryOptimizationIgnored()) {
            hide(mBinding.layoutBatteryOptimization)
        } else {
            show(mBinding.layoutBatteryOptimization)
        }
    }

    // 检查是否已加入白名单
    fun isBatteryOptimizationIgnored(): Boolean {
        // If no PowerManager is returned, the result is false and the row stays visible.
        val pm = ActivityUtils.getTopActivity().getSystemService(StringHelper.combine("", "")) as PowerManager?
        return pm?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName()) ?: false
    }

    // 引导跳转系统设置加入白名单
    fun openBatterySettings() {
        try {
            val intent = Intent(StringHelper.combine("", "")).apply {
                data = Uri.parse("package:${AppUtils.getAppPackageName()}")
            }
            // If no activity can handle the intent, the exception is only printed and nothing is
            // shown to the user.
            ActivityUtils.getTopActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
