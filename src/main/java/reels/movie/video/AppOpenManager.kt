/*
 * Shows an AppLovin MAX app-open ad when the app process comes back to the foreground. The
 * constructor registers the object with the process lifecycle, reads an AdConfig stored as JSON in
 * shared preferences, builds and preloads the ad from it, and subscribes to AdEvent on RxBus. Two
 * paths lead to showAdIfReady. One is onResume, after a one-second delay, on every foreground
 * event except the first. The other is AdEvent messages through the main-thread handler, which
 * allows only two attempts in total. The ad listener keeps loadFailed up to date and reloads after
 * each dismissal, so the next show can use a fresh ad.
 */
package reels.movie.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.input.bus.RxBus
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import app.download.pair.AdEvent
import app.download.pair.AdHiddenEvent
import app.download.pair.EmptyHolder
import reels.movie.video.bean.api.AdConfig
import app.event.ActivityEventScope

class AppOpenManager(context: Context) : LifecycleObserver {
    /**
     * Kept only so showAdIfReady can ask AppLovinSdk.getInstance whether the SDK is initialized.
     */
    private var context: Context

    /**
     * Stays null when the stored config is missing, incomplete, disabled or cannot be parsed, and
     * then showAdIfReady returns at once.
     */
    private var appOpenAd: MaxAppOpenAd? = null



    /**
     * Lets onResume skip the first foreground event, which arrives at app start, so the ad shows
     * only on later returns.
     */
    private var firstResume = true
    /**
     * Only the handler path reads this flag, and onResume calls showAdIfReady whatever its value.
     */
    var adInProgress = false
    private var openAppAdsDisabled = false
    fun setAdShowing(showing: Boolean) { adInProgress = showing }
    fun setOpenAppAdsDisabled(disabled: Boolean) { openAppAdsDisabled = disabled }
    /**
     * Counts the AdEvent-triggered show attempts that remain; nothing shown here resets it.
     */
    private var retryCount = 2
    /**
     * Set by a load or display failure and cleared by a successful load. While it is false,
     * showAdIfReady leaves a not-ready ad alone instead of asking for another load.
     */
    private var loadFailed = false

    private val resumeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Runs on the main looper. With retryCount at 2, the first AdEvent leaves 1 and tries
            // to show, and the second leaves 0 and tries again. Every later one takes the else
            // branch and only clears queued messages.
            if (retryCount > 0) {
                retryCount -= 1
                if (!adInProgress) {
                    showAdIfReady()
                }
            } else {
                removeCallbacksAndMessages(null)
            }
        }
    }

    init {

        this.context = context
        // Observes the whole process, so ON_RESUME means the app came to the foreground, not that
        // a single activity resumed.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)


        // 初始化 MaxAppOpenAd 加载器
        try {
            // Malformed stored JSON ends up in the catch below, which leaves appOpenAd null.
            val adConfig =
                GsonUtils.fromJson(
                    SPUtils.getInstance().getString(app.StringHelper.combine("", ""), ""),
                    AdConfig::class.java
                )
            if (adConfig != null) {
                if (adConfig.ad == null) {
                    app.StringHelper.combine(
                        "",
                        ""
                    )
                    app.StringHelper.combine(
                        "",
                        ""
                    )
                } else {
                    if (adConfig.ad!!.identity == null) {
                        app.StringHelper.combine(
                            "",
                            ""
                        )
                        app.StringHelper.combine(
                            "",
                            ""
                        )
                    } else {
                        if (TextUtils.isEmpty(adConfig.ad!!.identity!!.open_id)) {
                            app.StringHelper.combine(
                                "",
                                ""
                            )
                            app.StringHelper.combine(
                                "",
                                ""
                            )
                        } else {
                            if (adConfig.ad != null) {
                                // An enable value of 0 keeps the ad off even when an open_id is
                                // configured.
                                if (adConfig.ad!!.enable == 0) {
                                    app.StringHelper.combine(
                                        "",
                                        ""
                                    )
                                    app.StringHelper.combine(
                                        "",
                                        ""
                                    )
                                } else {
                                    appOpenAd =
                                        com.applovin.mediation.ads.MaxAppOpenAd(
                                            adConfig.ad!!.identity!!.open_id!!
                                        )
                                    // The listener is attached before the first loadAd so that it
                                    // receives the callbacks of that load.
                                    appOpenAd?.setListener(object : MaxAdListener {
                                        override fun onAdLoaded(ad: MaxAd) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            loadFailed = false
                                        }

                                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            "AppOpen " + error.message
                                            // Makes the next showAdIfReady that finds the ad not
                                            // ready request a new load.
                                            loadFailed = true
                                        }

                                        override fun onAdDisplayed(ad: MaxAd) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            RxBus.post(EmptyHolder())
                                        }

                                        override fun onAdHidden(ad: MaxAd) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            // Preloads the next ad right after dismissal, so a
                                            // later foreground event can show it without a fresh
                                            // wait. AdHiddenEvent then tells subscribers that the
                                            // ad closed.
                                            appOpenAd?.loadAd()
                                            RxBus.post(AdHiddenEvent())
                                        }

                                        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            "AppOpen " + error.message
                                            // Handled like a load failure, so the next
                                            // showAdIfReady asks for a new load instead of
                                            // waiting.
                                            loadFailed = true
                                        }

                                        override fun onAdClicked(ad: MaxAd) {
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                            app.StringHelper.combine(
                                                "",
                                                ""
                                            )
                                        }
                                    })
                                    appOpenAd?.loadAd()
                                }
                            }
                        }
                    }
                }
            } else {
                app.StringHelper.combine(
                    "",
                    ""
                )
                app.StringHelper.combine(
                    "",
                    ""
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Each AdEvent goes through the handler rather than showing directly, so it counts against
        // retryCount and is skipped while adInProgress is set.
        ActivityEventScope().add(
            RxBus.toObservable(AdEvent::class.java)
                .subscribe {
                    notifyResume(it)
                })
    }

    /**
     * Returns quietly when no ad was built or the AppLovin SDK is not initialized yet. A ready ad
     * is shown. Otherwise a new load is requested only after a recorded failure, and if there was
     * none it does nothing.
     */
    fun showAdIfReady() {
        if (null == appOpenAd || false == com.applovin.sdk.AppLovinSdk.getInstance(context)
                .isInitialized
        ) {
            return
        }
        if (appOpenAd != null && appOpenAd!!.isReady()) {
            appOpenAd!!.showAd()
        } else if (loadFailed) {
            appOpenAd?.loadAd()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        app.StringHelper.combine(
            "",
            ""
        )
        app.StringHelper.combine("", "")
        // The delayed block runs on the UI thread. firstResume is cleared after the check, so the
        // launch resume only flips the flag and each later resume tries to show.
        ThreadUtils.runOnUiThreadDelayed(Runnable { // Runnable接口(接口作为参数进行传递)
            app.StringHelper.combine(
                "",
                ""
            )
            app.StringHelper.combine(
                "",
                ""
            )
            if (!firstResume) {
                showAdIfReady()
            }
            firstResume = false
        }, 1000)
    }

    private fun notifyResume(e: AdEvent?) {
        // The message content is not used, because the handler reacts only to a message arriving.
        resumeHandler.sendEmptyMessage(0)
    }


}
