/*
 * Sets up the app process once. At start it configures the download manager, restores stored flags
 * and the device id from MMKV, and initializes AppLovin when a cached ad config selects it. It
 * then chooses the Exo player backend and starts the sniffer. State is shared through mutable
 * fields on the one instance exposed as `app`, which onCreate assigns. Sniffer results reach RxBus
 * through SnifferCallback. Player HTTP sources come from ExoInterceptListener.
 */
package reels.movie.video

import android.content.pm.PackageManager
import android.text.TextUtils
import app.input.bus.RxBus
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.welbelor.base.BaseApp
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tencent.mmkv.MMKV
import app.media.source.DefaultHttpDataSourceFactory
import video.download.DownloadConfig
import video.download.DownloadManager
import app.download.pair.SniffEvent
import video.download.listener.DownloadListener
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.bean.VideoBean
import reels.movie.video.bean.reels.HomeCategoryBean
import com.jeffmony.downloader.model.VideoTaskItem
import app.strings.SniffResult
import app.strings.WaitParseBean
import app.strings.SnifferListener
import app.strings.SnifferManager
import storage.StorageUtils
import app.StringHelper
import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import java.io.File

class ReelsApp : BaseApp() {

    /**
     * `app` is lateinit and assigned only in onCreate, so reading it any earlier throws. The
     * private setter keeps every other class from replacing it.
     */
    companion object {
        @JvmStatic
        lateinit var app: ReelsApp
            private set
    }


    var isSniffer = false
    var downloadListener: DownloadListener? = null
    var isAuditSkipped = false
    var isAdDisabled: Boolean = false
    var isWhiteScreen: Boolean = false
    var isDebug: Boolean = false
    var uuid: String = ""
    var accessToken: String = ""
    var pipVideoPath: String = ""
    var isServerContentHidden: Boolean = true
    var videoList: List<HomeCategoryBean>? = null
    var localPlaylist: MutableList<VideoBean>? = null
    var adConfig: AdConfig? = null
    var isWifiOnly: Boolean = false
    var isAppLovin: Boolean = false
    var isAppLovinReady: Boolean = false
    var isAutoPlay: Boolean = true

    /**
     * This is built on first access and passes `app`, so that first access must happen after
     * onCreate has assigned it.
     */
    val appOpenManager: AppOpenManager by lazy { AppOpenManager(app) }

    /**
     * This one lazily created instance is the listener handed to SnifferManager in onCreate.
     */
    val sniffer: SnifferCallback by lazy { SnifferCallback() }

    var isCacheEnabled: Boolean = true
    var isVpnCheckEnabled: Boolean = true
    /**
     * 1024 * 1024 is 1,048,576 bytes.
     */
    val minVideoSize: Int = 1024 * 1024
    var timeOut: Long = -1
    var downloadTasks: MutableList<VideoTaskItem>? = null

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lreels/movie/video/ReelsApp;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        // `app` is assigned after super.onCreate and before anything that reads it through the
        // lazy appOpenManager.
        app = this
        // The downloader is set up first because it uses none of the flags loaded below.
        initDownloader()
        // Each flag falls back to its own default when nothing is stored, so wifi-only, cache and
        // VPN check start true, while audit-skip and ad-disable start false.
        isWifiOnly = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), true)
        isCacheEnabled = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), true)
        isAuditSkipped = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), false)
        isAdDisabled = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), false)
        isVpnCheckEnabled = MMKV.defaultMMKV().getBoolean(StringHelper.combine("", ""), true)
        // Any exception here, including a null result reaching the `!!`, is only printed, and uuid
        // keeps its empty initial value.
        try {
            uuid = MMKV.defaultMMKV().getString(StringHelper.combine("", ""), DeviceUtils.getUniqueDeviceId())!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When ads are disabled, the whole AppLovin block is skipped and isAppLovinReady stays
        // false.
        if (!isAdDisabled) {
            try {
                // With no stored config, the default fails the isEmpty check and nothing is
                // parsed.
                val appConfig = SPUtils.getInstance().getString(StringHelper.combine("", ""), "")
                if (!TextUtils.isEmpty(appConfig)) {
                    // A malformed config throws inside the outer try, so setup stops without
                    // crashing onCreate.
                    val config = GsonUtils.fromJson(appConfig, AdConfig::class.java)
                    // AppLovin is only set up when the cached ad config selects it and ads are not disabled
                    if (config.ad?.identity?.ad_mode == StringHelper.combine("", "")) {
                        var key = ""
                        // Only an explicit 0 stops initialization here, and any other value
                        // continues.
                        if (config.ad?.enable != 0) {
                            try {
                                // The SDK key is read from manifest meta-data. A missing package
                                // is caught just below, and other failures fall to the outer
                                // catch.
                                key = packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.GET_META_DATA
                                ).metaData.getString(
                                    StringHelper.combine("", "")

                                ).toString()
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                            // Initialization is attempted only when a non-empty key was obtained.
                            if (!TextUtils.isEmpty(key)) {
                                val initConfigBuilder =
                                    AppLovinSdkInitializationConfiguration.builder(
                                        key
                                    )
                                initConfigBuilder.setMediationProvider(StringHelper.combine("", ""))

                                val initConfig = initConfigBuilder.build()
                                // The lambda runs when initialization completes. Until then
                                // isAppLovinReady stays false, so callers must check that flag
                                // before relying on the SDK.
                                AppLovinSdk.getInstance(this).initialize(
                                    initConfig
                                ) { sdkConfig: AppLovinSdkConfiguration? ->
                                    LogUtils.dTag(
                                        StringHelper.combine(
                                            "", ""
                                        ),
                                        StringHelper.combine(
                                            "", ""
                                        )
                                    )
                                    // Once AppLovin is ready, open-app ads in appOpenManager are
                                    // switched off.
                                    appOpenManager.setOpenAppAdsDisabled(true)
                                    isAppLovinReady = true
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // The player and sniffer setup run after the ad block, whatever its outcome.
        initPlayerManager()
        SnifferManager.getInstance().startSniffer(sniffer)
    }

    /**
     * Missing download and cache directories are created first, because the builder is given their
     * absolute paths. The config uses 12000 ms for both timeout arguments, 2 threads, caching on
     * and debug off, and is handed to the DownloadManager singleton.
     */
    fun initDownloader() {
        val file: File = StorageUtils.getDownloadDir()
        if (!file.exists()) file.mkdirs()
        val cacheFile: File = StorageUtils.getCacheDir(this)
        if (!cacheFile.exists()) cacheFile.mkdirs()
        val builder = DownloadManager.Builder(this)
            .setDownloadPath(file.absolutePath)
            .setCachePath(cacheFile.absolutePath)
            .setTimeout(12000, 12000)
            .setThreadCount(2)
            .setContext(this)
            .setCacheEnabled(true)
            .setDebug(false)
        val config: DownloadConfig = builder.build()
        DownloadManager.getInstance().init(config)
    }

    fun initPlayerManager() {
        // The interceptor is registered before Exo2PlayerManager is chosen as the player
        // implementation.
        ExoSourceManager.setExoMediaSourceInterceptListener(ExoInterceptListener())
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }

    class ExoInterceptListener :
        ExoMediaSourceInterceptListener {
        /**
         * The factory is built from the caller's agent, listener, timeouts and redirect flag.
         * mapHeadData becomes its default request properties, so every request it makes carries
         * those headers.
         */
        override fun getHttpDataSourceFactory(
            userAgent: String,
            bandwidthMeter: TransferListener?, connectTimeoutMillis: Int,
            readTimeoutMillis: Int, mapHeadData: Map<String, String>,
            allowCrossProtocolRedirects: Boolean
        ): DataSource.Factory {
            val httpSourceFactory: HttpDataSource.BaseFactory = DefaultHttpDataSourceFactory(
                userAgent,
                bandwidthMeter,
                connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects
            )
            httpSourceFactory.setDefaultRequestProperties(mapHeadData)
            return httpSourceFactory
        }

        /**
         * This returns null for every input and builds no MediaSource of its own.
         */
        override fun getMediaSource(
            dataSource: String?,
            preview: Boolean, cacheEnable: Boolean, isLooping: Boolean, cacheDir: File?
        ): MediaSource? {
            return null
        }
    }

    /**
     * Each result is paired with the task that produced it in one SniffEvent, so subscribers
     * receive both together.
     */
    class SnifferCallback : SnifferListener {
        override fun onEvent(task: WaitParseBean, result: SniffResult) {
            // Results are forwarded to the event bus on the main thread
            ThreadUtils.runOnUiThread { RxBus.post(SniffEvent(task, result)) }
        }
    }
}
