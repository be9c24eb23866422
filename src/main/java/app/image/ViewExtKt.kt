package app.image

import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import app.glide.GlideApp
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * View 扩展函数，合并常用属性操作及简单图像加载封装
 */

/**显示 View，将可见性设置为 VISIBLE*/
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * fillAfter keeps the view at zero alpha after the animation; its visibility is left unchanged.
 */
fun View.fadeOut(duration: Long) {
    val alphaAnimation = AlphaAnimation(1f, 0f).apply {
        this.duration = duration
        this.fillAfter = true
    }
    startAnimation(alphaAnimation)
}

/**隐藏 View，将可见性设置为 GONE，不占用布局空间*/
fun View.hide() {
    visibility = View.GONE
}

/**设置 View 不可见，但仍占用布局空间 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**判断当前 View 是否可见*/
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**加载圆角图片，占位图与错误图相同*/
fun ImageView.loadRoundedImage(url: String, radius: Int, placeholder: Int) {
    // The same drawable serves as placeholder and error image; radius passes through
    // SizeUtils.dp2px, with margin 0 on all corners.
    GlideApp.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        )
        .into(this)
}

/**
 * 可选加载图片，根据 enableTransition 决定是否显示占位图
 * @param enableTransition 为 true 时显示 placeholder，否则仅显示 error 占位图
 */
fun ImageView.loadImageOptional(url: String, placeholderRes: Int, enableTransition: Boolean) {
    // Without enableTransition, placeholderRes appears only when the load fails.
    if (enableTransition) {
        GlideApp.with(context)
            .load(url)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(this)
    } else {
        GlideApp.with(context)
            .load(url)
            .error(placeholderRes)
            .into(this)
    }
}

/**加载圆角图片，支持错误占位图处理*/
fun ImageView.loadRoundedImageWithError(
    url: String,
    radius: Int,
    placeholder: Int,
    error: Int
) {
    // Same as loadRoundedImage, but the error image can differ from the placeholder.
    GlideApp.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(error)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        )
        .into(this)
}

/**加载图像，默认显示错误占位图的简单封装*/
fun ImageView.loadImage(url: String, error: Int) {
    // No placeholder or transformation; error shows only on failure.
    GlideApp.with(context)
        .load(url)
        .error(error)
        .into(this)
}
