/*
 * Opens the ebook screen with a book id carried in the launching intent. start builds the intent
 * and passes it to startActivitySafely, which logs a trace line, skips a null intent and otherwise
 * starts the activity. initView adds nothing on top of the base activity.
 */
package reels.movie.video.screen.ebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.safedk.android.utils.Logger
import app.ui.binding.DataBindingBase
import reels.movie.video.R
import reels.movie.video.screen.base.BaseVMBActivity
import app.StringHelper

class EbookActivity: BaseVMBActivity<EbookViewModel, DataBindingBase>(R.layout.activity_ebook) {

    override fun initView(savedInstanceState: Bundle?) {

    }

    companion object {
        fun start(context: Context, bookId: String) {
            val intent = Intent(context, EbookActivity::class.java)
            // The id is stored under the key returned by StringHelper.combine, so any reader must
            // build the same key.
            intent.putExtra(StringHelper.combine("", ""), bookId)
            startActivitySafely(context,intent)
        }

        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent returns silently after the log line, so no screen opens.
            if (intent == null) {
                return;
            }

            context.startActivity(intent);
        }
    }
}
