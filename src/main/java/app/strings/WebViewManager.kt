/*
 * Keeps one shared WebView, its Handler, a list of strings and a URL in a lazily created singleton
 * reached through getInstance. release clears SnifferManager's task queue and tears down the view
 * and handler; items and url are left as they are.
 */
package app.strings

import android.os.Handler
import android.webkit.WebView

class WebViewManager {

    /**
     * The holder object is initialised on first access, which the JVM does once and thread-safely.
     */
    private object SingletonHolder {
        val instance = WebViewManager()
    }

    companion object {
        private val instance = SingletonHolder.instance
        fun getInstance() = instance
    }

    var webView: WebView? = null
    var handler: Handler? = null
    var items: MutableList<String> = ArrayList()
    var url: String? = ""

    fun release() {
        SnifferManager.getInstance().taskQueue.clear()
        webView?.stopLoading()
        webView?.destroy()
        webView = null
        // Passing null removes every pending callback and message, so none runs after the view is
        // destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
