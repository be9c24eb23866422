package reels.movie.video

import android.content.pm.PackageManager
import android.text.TextUtils
import app.input.bus.RxBus
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.blankj.utilcode.util.OooO0o_2
import com.blankj.utilcode.util.OooOo_2
import com.blankj.utilcode.util.o000000_2
import com.blankj.utilcode.util.o00O0O_2
import com.blankj.utilcode.util.o0OO00O_2
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.welbelor.base.BaseApp
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tencent.mmkv.MMKV
import datasource.CustomHttpDataSourceFactory
import video.download.DownloadConfig
import video.download.DownloadConfig2
import event.SniffEvent
import proxy.ProxyServer
import reels.movie.video.bean.api.AdConfig
import sniffer.SniffResult
import sniffer.SniffTask
import sniffer.SnifferListener
import app.strings.SnifferManager
import storage.StorageUtils
import app.StringHelper
import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoSourceManager
import java.io.File

class ReelsApp : BaseApp() {

    companion object {
        lateinit var app: ReelsApp
            private set
    }


    var isSniffer = false
    var proxyServer: ProxyServer? = null
    var isSniff = false
    var isAd: Boolean = false
    var isDebug: Boolean = false
    var uuid: String = ""
    var UserAgent: String = ""
    var Referer: String = ""
    val isSplashOne: Boolean = true
    var videoList: List<Any>? = null
    var historyList: List<Any>? = null
    var adConfig: AdConfig? = null
    var isFirstOpen: Boolean = false
    var isAppLovin: Boolean = false
    var isSplash: Boolean = false
    var isFirstPlay: Boolean = true

    val openAdManager: AppOpenManager by lazy { AppOpenManager(app) }

    val sniffer: SnifferCallback by lazy { SnifferCallback() }

    var isProxy: Boolean = true
    var isPlayPreload: Boolean = true
    val cacheSize: Int = 1024 * 1024
    var timeOut: Long = -1
    var filter: List<String>? = null

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lreels/movie/video/ReelsApp;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        app = this
        initProxy()
        isFirstOpen = MMKV.defaultMMKV().getBoolean(StringHelper.decode("", ""), true)
        isProxy = MMKV.defaultMMKV().getBoolean(StringHelper.decode("", ""), true)
        isSniff = MMKV.defaultMMKV().getBoolean(StringHelper.decode("", ""), false)
        isAd = MMKV.defaultMMKV().getBoolean(StringHelper.decode("", ""), false)
        isPlayPreload = MMKV.defaultMMKV().getBoolean(StringHelper.decode("", ""), true)
        try {
            uuid = MMKV.defaultMMKV().getString(StringHelper.decode("", ""), OooO0o_2.OooO0Oo())!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isAd) {
            try {
                val appConfig = o0OO00O_2.OooO0O0().OooO0oo(StringHelper.decode("", ""), "")
                if (!TextUtils.isEmpty(appConfig)) {
                    val config = OooOo_2.OooO0Oo(appConfig, AdConfig::class.java)
                    // AppLovin is only set up when the cached ad config selects it and ads are not disabled
                    if (config.ad?.identity?.ad_mode == StringHelper.decode("", "")) {
                        var key = ""
                        if (config.ad?.enable != 0) {
                            try {
                                key = packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.GET_META_DATA
                                ).metaData.getString(
                                    StringHelper.decode("", "")

                                ).toString()
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }
                            if (!TextUtils.isEmpty(key)) {
                                val initConfigBuilder =
                                    AppLovinSdkInitializationConfiguration.builder(
                                        key
                                    )
                                initConfigBuilder.setMediationProvider(StringHelper.decode("", ""))

                                val initConfig = initConfigBuilder.build()
                                AppLovinSdk.getInstance(this).initialize(
                                    initConfig
                                ) { sdkConfig: AppLovinSdkConfiguration? ->
                                    o00O0O_2.OooO(
                                        StringHelper.decode(
                                            "", ""
                                        ),
                                        StringHelper.decode(
                                            "", ""
                                        )
                                    )
                                    openAdManager.setOpenAppAdsDisabled(true)
                                    isSplash = true
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        initPlayerManager()
        SnifferManager.getInstance().startSniffer(sniffer)
    }

    fun initProxy() {
        val file: File = StorageUtils.getDownloadDir()
        if (!file.exists()) file.mkdirs()
        val cacheFile: File = StorageUtils.getCacheDir(this)
        if (!cacheFile.exists()) cacheFile.mkdirs()
        val builder = DownloadConfig2.Builder(this)
            .setDownloadPath(file.absolutePath)
            .setCachePath(cacheFile.absolutePath)
            .setTimeout(12000, 12000)
            .setThreadCount(2)
            .setContext(this)
            .setCacheEnabled(true)
            .setDebug(false)
        val config: DownloadConfig = builder.build()
        DownloadConfig2.getInstance().init(config)
    }

    fun initPlayerManager() {
        ExoSourceManager.setExoMediaSourceInterceptListener(ExoInterceptListener())
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }

    class ExoInterceptListener :
        ExoMediaSourceInterceptListener {
        override fun getHttpDataSourceFactory(
            userAgent: String,
            bandwidthMeter: TransferListener?, connectTimeoutMillis: Int,
            readTimeoutMillis: Int, mapHeadData: Map<String, String>,
            allowCrossProtocolRedirects: Boolean
        ): DataSource.Factory {
            val httpSourceFactory: HttpDataSource.BaseFactory = CustomHttpDataSourceFactory(
                userAgent,
                bandwidthMeter,
                connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects
            )
            httpSourceFactory.setDefaultRequestProperties(mapHeadData)
            return httpSourceFactory
        }

        override fun getMediaSource(
            dataSource: String?,
            preview: Boolean, cacheEnable: Boolean, isLooping: Boolean, cacheDir: File?
        ): MediaSource? {
            return null
        }
    }

    class SnifferCallback : SnifferListener {
        override fun onResult(task: SniffTask, result: SniffResult) {
            // Results are forwarded to the event bus on the main thread
            o000000_2.OooO0o0 { RxBus.post(SniffEvent(task, result)) }
        }
    }
}
