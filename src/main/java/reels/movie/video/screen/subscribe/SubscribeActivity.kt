/*
 * A screen that only inflates its layout and is reached through launch. initView stays empty
 * because nothing on the page needs setting up.
 */
package reels.movie.video.screen.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.SimpleScreenBinding
import reels.movie.video.R
import reels.movie.video.screen.base.BaseVMBActivity

/**
 * The subscription page. Its layout binds no views and SubscribeViewModel holds no data, so the page
 * only shows; nothing here is paid for.
 */
class SubscribeActivity : BaseVMBActivity<SubscribeViewModel, SimpleScreenBinding>(R.layout.activity_subscribe) {

    override fun initView(savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * A plain explicit intent with no extras, so the screen receives no arguments.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, SubscribeActivity::class.java))
        }
    }
}
