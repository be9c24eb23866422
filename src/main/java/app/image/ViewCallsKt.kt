/*
 * Top-level functions that forward each call to the matching View or ImageView extension and
 * return what it returns, so Java and binding expressions can pass the view as an argument.
 */
package app.image

import android.view.View
import android.widget.ImageView

/**
 * The extensions of ViewExtKt in plain-function form, for callers that pass the view as an argument.
 */

fun show(view: View) = view.show()

fun hide(view: View) = view.hide()

fun invisible(view: View) = view.invisible()

fun loadRoundedImage(imageView: ImageView, url: String, radius: Int, placeHolder: Int) =
    imageView.loadRoundedImage(url, radius, placeHolder)

fun loadRoundedImageWithError(imageView: ImageView, url: String, radius: Int, placeHolder: Int, errorDrawable: Int) =
    imageView.loadRoundedImageWithError(url, radius, placeHolder, errorDrawable)
