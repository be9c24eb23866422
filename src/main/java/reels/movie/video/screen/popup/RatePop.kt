/*
 * Shows a centred rating dialog whose star bar sets the icon, the description and whether submit
 * is enabled, then sends the submit tap down a route chosen by the score. The bar's change
 * listener writes the rating and savedRating fields, and the submit listener reads them later, so
 * submit acts on a real score only after the bar has reported a change. A submitted score of five
 * calls RateHelper.rateApp, and any other score opens a FeedBackPop. Both routes then close this
 * popup, and close and submit taps are each debounced at 500 ms.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.StringHelper
import app.image.hide
import app.image.show
import app.util.RateHelper
import com.hedgehog.ratingbar.RatingBar
import com.tencent.mmkv.MMKV
import reels.movie.video.R

class RatePop(context: Context) : BasePop(context) {

    private var ratingBar: RatingBar? = null
    private var iconView: ImageView? = null
    private var topLayout: LinearLayout? = null
    private var desView: TextView? = null
    private var closeView: ImageView? = null

    private var submitView: TextView? = null

    /**
     * Whole-star score taken from the bar, which also chooses the submit route. It stays 0 until
     * the bar reports a change.
     */
    private var rating = 0
    /**
     * -1 means the bar has not been touched yet. Every change event overwrites it, and that is
     * what lets submit write its MMKV flag.
     */
    private var savedRating:Int=-1
    override fun getLayoutId(): Int {
        return R.layout.pop_rate
    }

    override fun initViews() {
        setPopGravity( Gravity.CENTER)
        closeView= findViewById(R.id.ivClose)
        iconView= findViewById(R.id.ivIcon)
        topLayout=findViewById(R.id.topLayout)
        desView=findViewById(R.id.tvDes)
        ratingBar= findViewById(R.id.ratingBar)
        submitView=findViewById(R.id.tvSubmit)
        // Time of the last accepted close tap. The listener below captures it, so it keeps its
        // value between clicks, and starting at 0 lets the first tap through.
        var lastCloseClick = 0L
        closeView?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                // A tap within 500 ms of the last accepted one is ignored, so a second tap 300 ms
                // later does nothing. The timestamp moves only when a tap is accepted.
                if(now-lastCloseClick>500L){
                    dismiss()
                    lastCloseClick = now
                }

            }
        })
        var lastSubmitClick = 0L
        submitView?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                if(now-lastSubmitClick>500L){
                    // Stores true under the key built by StringHelper.combine, but only after the
                    // user has moved the bar at least once.
                    if (savedRating != -1) {
                        MMKV.defaultMMKV().putBoolean(StringHelper.combine("", ""),true)
                    }
                    // Only a score of exactly 5 goes to rateApp. Every other value, including 0
                    // and 4, opens the feedback popup instead.
                    if (rating == 5) {
                        RateHelper.rateApp(getPopContext())
                    } else {
                        val dialog= FeedBackPop(getPopContext())
                        dialog.showPopupWindow()
                    }
                    // On both routes the popup is dismissed after the next screen has been
                    // started.
                    dismiss()
                    lastSubmitClick = now
                }
            }
        })

        ratingBar?.setOnRatingChangeListener { ratingCount: Float ->

            rating = ratingCount.toInt()
            savedRating = rating
            // A score of 0 and any value outside 1..5 get the reset look: the description is
            // hidden, the top layout is shown, the five-star icon is set and submit is disabled.
            // Scores 1 to 5 hide the top layout, show a description and enable submit.
            when (rating) {
                0 -> {
                    desView?.hide()
                    topLayout?.show()
                    iconView?.setImageResource(R.drawable.icon_settings_rate5)
                    submitView?.isEnabled = false
                }
                5 -> {
                    desView?.show()
                    // Only five stars has its own text. Scores 1 to 4 share rate_des_1_4 and
                    // differ only in their icon.
                    desView?.text = getPopContext().getString(R.string.rate_des_5)
                    iconView?.setImageResource(R.drawable.icon_settings_rate5)
                    topLayout?.hide()
                    submitView?.isEnabled = true
                }
                4 -> {
                    desView?.show()
                    desView?.text = getPopContext().getString(R.string.rate_des_1_4)
                    iconView?.setImageResource(R.drawable.icon_settings_rate4)
                    topLayout?.hide()
                    submitView?.isEnabled = true
                }
                3 -> {
                    desView?.show()
                    desView?.text = getPopContext().getString(R.string.rate_des_1_4)
                    iconView?.setImageResource(R.drawable.icon_settings_rate3)
                    topLayout?.hide()
                    submitView?.isEnabled = true
                }
                2 -> {
                    desView?.show()
                    desView?.text = getPopContext().getString(R.string.rate_des_1_4)
                    iconView?.setImageResource(R.drawable.icon_settings_rate2)
                    topLayout?.hide()
                    submitView?.isEnabled = true
                }
                1 -> {
                    desView?.show()
                    desView?.text = getPopContext().getString(R.string.rate_des_1_4)
                    iconView?.setImageResource(R.drawable.icon_settings_rate1)
                    topLayout?.hide()
                    submitView?.isEnabled = true
                }
                else -> {
                    desView?.hide()
                    topLayout?.show()
                    iconView?.setImageResource(R.drawable.icon_settings_rate5)
                    submitView?.isEnabled = false
                }
            }
        }
    }

}
