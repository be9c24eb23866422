/*
 * Runs a splash screen that counts down for about eight seconds, reads saved ad settings and may
 * show one interstitial ad from either AppLovin MAX or LevelPlay before opening MainActivity.
 * initView loads the stored config, may start LevelPlay, starts the countdown handler and then
 * either loads the ad at once or posts a navigate message 200 ms later. Both main-looper handlers
 * share the countdown value and the adShowing flag. goToMain clears both handlers before leaving.
 * RxBus events can also stop the handlers early (EmptyHolder) or trigger navigation
 * (AdHiddenEvent).
 */
package reels.movie.video.screen.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.inmobi.sdk.InMobiSdk
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import app.StringHelper.combine
import app.download.pair.AdEvent
import app.download.pair.AdHiddenEvent
import app.download.pair.EmptyHolder
import app.input.bus.RxBus
import app.ui.binding.BaseBinding
import app.util.ActivityStateUtils
import app.util.DateUtils
import app.util.IpChecker
import org.json.JSONException
import org.json.JSONObject
import reels.movie.video.LevelPlayManager
import reels.movie.video.R
import reels.movie.video.ReelsApp
import reels.movie.video.bean.api.AdConfig
import reels.movie.video.screen.base.BaseVMBActivity
import reels.movie.video.screen.main.MainActivity

class SplashActivity : BaseVMBActivity<SplashViewModel, BaseBinding>(R.layout.activity_splash) {
    private var countdownHandler: Handler? = null
    private var navigateHandler: Handler? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var adShowing = false
    /**
     * Each countdown tick is 1000 ms, so eight ticks give roughly eight seconds before navigation.
     * The countdown is reset to this value once it runs out.
     */
    private val maxCountdown = 8
    private var countdown = maxCountdown
    private val className = SplashActivity::class.java.simpleName
    /**
     * Cleared once LevelPlay is initialised; after that the countdown never posts AdEvent.
     */
    private var adAllowed = true

    override fun observeException() {
        super.observeException()
        // A vod_utb of 1 marks server content as hidden. Unless isAuditSkipped is set, hidden
        // content also drops videoList, and isWhiteScreen follows white_screen == 1.
        viewModel.splashData.observe(this) {
            if (it != null) {
                ReelsApp.app.isServerContentHidden = it.vod_utb == 1
                if (!ReelsApp.app.isAuditSkipped) {
                    if (ReelsApp.app.isServerContentHidden) ReelsApp.app.videoList = null
                    ReelsApp.app.isWhiteScreen = (it.white_screen == 1)
                }
            }
        }
        // Stops both handlers without navigating. After this, leaving the splash depends on
        // goToMain being called from an ad event or a config check.
        lifecycleHelper.add(RxBus.toObservable(EmptyHolder::class.java).subscribe {
            navigateHandler?.removeCallbacksAndMessages(null)
            navigateHandler = null

            countdownHandler?.removeCallbacksAndMessages(null)
            countdownHandler = null
        })

        lifecycleHelper.add(RxBus.toObservable(AdHiddenEvent::class.java).subscribe {
            goToMain()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        IpChecker.check()
        // Writes the current time only when the key is absent, so later launches keep the first
        // stored value.
        if (!SPUtils.getInstance().contains(combine("", ""))) {
            SPUtils.getInstance()
                .put(combine("", ""), System.currentTimeMillis())
        }
        try {
            val json =
                SPUtils.getInstance()
                    .getString(combine("", ""), "")
            // An empty string leaves adConfig unchanged, and a parse exception is only printed.
            if (!TextUtils.isEmpty(json)) {
                ReelsApp.app.adConfig = GsonUtils.fromJson(json, AdConfig::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val consent = JSONObject()

        try {
            consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
            consent.put(combine("", ""), combine("", ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // LevelPlay is started only when ad_mode matches one mode string, app_key_ir is present
        // and ads are not switched off with enable == 0.
        try {
            val json = SPUtils.getInstance()
                .getString(combine("", ""), "")
            if (!TextUtils.isEmpty(json)) {
                ReelsApp.app.adConfig = GsonUtils.fromJson(json, AdConfig::class.java)

                val adMode = ReelsApp.app.adConfig?.ad?.identity?.ad_mode
                val id = ReelsApp.app.adConfig?.ad?.identity?.app_key_ir
                val flag = adMode != null && id != null && adMode == combine("", "")

                // LevelPlay init
                if (flag && (ReelsApp.app.adConfig?.ad == null || ReelsApp.app.adConfig?.ad?.enable != 0)) {
                    // Turning this off here keeps the countdown from posting AdEvent while
                    // LevelPlay handles ads.
                    adAllowed = false
                    LevelPlayManager.getInstance().initLevelPlay(this, id ?: "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        createCountdownHandler()
        createNavigateHandler()

        // With ads disabled, the first tick goes 3 to 2, the next two post AdEvent (if allowed)
        // and go to 1 and 0, and the tick at 0 calls goToMain after about 3 s.
        if (ReelsApp.app.isAdDisabled) countdown = 3

        countdownHandler?.sendEmptyMessage(0)
        viewModel.loadConfig()
        viewModel.reportVersion()
        // If AppLovin is not ready yet, the navigate handler fires after 200 ms and calls
        // loadSplashAd from there.
        if (ReelsApp.app.isAppLovinReady) {
            loadSplashAd()
        } else {
            navigateHandler?.sendEmptyMessageDelayed(0, 200)
        }
    }

    /**
     * Removing pending messages keeps a late tick from calling goToMain on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
        navigateHandler?.removeCallbacksAndMessages(null)
        navigateHandler = null
        interstitialAd?.destroy()
    }

    private fun createNavigateHandler() {
        navigateHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val tag = className
                val s = "" + ReelsApp.app.isAppLovinReady
                // A MAX ad that is already loaded is shown only when no ad is showing and white
                // screen is off. Otherwise a new load is requested.
                if (ReelsApp.app.isAppLovinReady) {
                    if (!adShowing && !ReelsApp.app.isWhiteScreen && interstitialAd?.isReady == true) {
                        interstitialAd?.showAd()
                    } else {
                        loadSplashAd()
                    }
                } else {
                    loadSplashAd()
                }
            }
        }
    }

    private fun createCountdownHandler() {
        countdownHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // While adShowing is true, the tick returns without rescheduling, so the countdown
                // freezes until another message is sent.
                if (countdown <= 0) {
                    countdown = maxCountdown
                    goToMain()
                } else if (!adShowing) {
                    // Near the end of the countdown, request an ad
                    if (countdown <= 2 && adAllowed) {
                        RxBus.post(AdEvent())
                    }
                    countdown--
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * Clearing both handlers first keeps a pending tick from starting MainActivity a second time.
     * finish() removes the splash from the back stack.
     */
    fun goToMain() {
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
        navigateHandler?.removeCallbacksAndMessages(null)
        navigateHandler = null

        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    fun loadSplashAd() {// no splash ad on the same day as the stored time
        val currentTime = System.currentTimeMillis()
        val saveTime = SPUtils.getInstance().getLong(combine("", ""), currentTime)
        if (DateUtils.isSameDay(saveTime, currentTime)) {
            return
        }

        // Both calls may arrive late from a handler, so a finishing activity or an ad already on
        // screen ends the request here.
        if (isFinishing || isDestroyed) return
        if (adShowing) return

        try {
            val config: AdConfig? =
                GsonUtils.fromJson(
                    SPUtils.getInstance().getString(combine("", ""), ""),
                    AdConfig::class.java
                )
            val flag = (config?.ad?.identity == null)
            // A missing identity, a null or empty splash_id, or enable == 0 navigates at once
            // instead of waiting for the countdown.
            if (flag || TextUtils.isEmpty(config?.ad?.identity?.splash_id)
                || (config?.ad?.enable == 0)
            ) {
                goToMain()
                return
            }

            val s = combine("", "")
            val splashId = config?.ad?.identity?.splash_id
            "splash_id:$splashId"

            // ad_mode selects the SDK: one value builds a MAX interstitial, another a LevelPlay
            // one. Any other value loads nothing and leaves navigation to the countdown.
            if (config?.ad?.identity?.ad_mode == combine("", "")) {
                val maxId = config?.ad?.identity?.splash_id
                interstitialAd = MaxInterstitialAd(maxId, this).apply {
                    setListener(object : MaxAdListener {
                        override fun onAdLoaded(maxAd: MaxAd) {
                            val tag = combine("", "")
                            val s = combine("", "")
                            // The ad is shown only if the activity can still display it and no
                            // other ad is on screen.
                            if (ActivityStateUtils.isUnavailable(this@SplashActivity)) return
                            if (!adShowing && interstitialAd?.isReady == true) {
                                interstitialAd?.showAd()
                            }
                        }

                        // Setting adShowing stops further countdown ticks, and appOpenManager is
                        // marked as showing too.
                        override fun onAdDisplayed(maxAd: MaxAd) {
                            adShowing = true
                            ReelsApp.app.appOpenManager.setAdShowing(true)

                            val tag = combine("", "")
                            val s = combine("", "")
                        }

                        // Both flags are cleared, but nothing here restarts the countdown or
                        // navigates.
                        override fun onAdHidden(maxAd: MaxAd) {
                            adShowing = false
                            ReelsApp.app.appOpenManager.setAdShowing(false)
                        }

                        override fun onAdClicked(maxAd: MaxAd) {}

                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                            val tag = combine("", "")
                            val s = combine("", "")
                            val s1 = combine("", "")
                            val s2 = "${error.message}"
                        }

                        // Only the flag is reset, so a frozen countdown stays frozen.
                        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                            val tag = combine("", "")
                            val s = combine("", "")
                            adShowing = false
                        }
                    })
                }
                interstitialAd?.loadAd()
            } else if (config?.ad?.identity?.ad_mode == combine(
                    "",
                    ""
                )
            )  {
                // The earlier isEmpty check already navigated away on a null splash_id, so the !!
                // cannot fail here.
                val unitId = config?.ad?.identity?.splash_id!!
                val levelPlayAd = LevelPlayInterstitialAd(unitId)
                levelPlayAd.setListener(object : LevelPlayInterstitialAdListener {
                    /** Invoked when the interstitial ad fails to load. */
                    override fun onAdLoadFailed(error: LevelPlayAdError) {
                        val tag = className
                        val s = "onAdLoadFailed error == ${error.errorCode}, ${error.errorMessage}"
                    }

                    /** Invoked when the interstitial ad loaded successfully. */
                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                        val tag = className
                        val s = combine("", "")
                        if (ActivityStateUtils.isUnavailable(this@SplashActivity)) return
                        if (!adShowing) levelPlayAd.showAd(this@SplashActivity)
                    }

                    /** Invoked when the interstitial ad is displayed. */
                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        val tag = className
                        val s = combine("", "")
                        // This path halts the countdown by removing its messages rather than by
                        // setting adShowing, which stays false.
                        countdownHandler?.removeCallbacksAndMessages(null) // stop the countdown while the ad is showing
                    }
                })

                levelPlayAd.loadAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
