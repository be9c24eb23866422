/*
 * Full-screen loading indicator that sits centered over the status and navigation bars. It blocks
 * outside touches and back presses, so only code can close it. It starts the Lottie animation as
 * soon as the views are bound.
 */
package reels.movie.video.screen.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import app.StringHelper
import app.image.hide
import app.image.show

import reels.movie.video.R

class LoadingPop(context: Context, private val showDes: Boolean = true) : BasePop(context) {

    private var desText: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.pop_loading
    }


    override fun initViews() {
        // 设置弹窗背景颜色
        setBackgroundColor(Color.parseColor(StringHelper.combine("", "")))
        //设置弹窗位置为屏幕中央
        setPopGravity(Gravity.CENTER)
        //设置弹窗覆盖状态栏
        setOverlayStatusbar(true)
        //设置弹窗覆盖导航栏
        setOverlayNavigationBar(true)
        //设置弹窗外部不可触摸
        setOutSideTouchable(false)
        //设置弹窗不可以返回上一层
        setBackPressEnable(false)

        // The non-null assertion makes initViews throw if the layout has no lottieView.
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottieView)!!
        lottieAnimationView.playAnimation()
        //文字说明
        desText = findViewById(R.id.tvDes)
    }

    init {
        // 根据配置显示或隐藏文字
        if (showDes) {
            desText?.show()
        } else {
            desText?.hide()
        }
    }


}
