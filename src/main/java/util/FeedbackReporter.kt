/*
 * Signs a one-field body holding the text, posts it, and prints the stack trace only when the
 * request fails.
 */
package util

import api.ApiClient
import api.RequestSigner

/**
 * Posts the text typed into the feedback popup to the feedback endpoint; the answer is not used.
 */
object FeedbackReporter {

    fun submit(content: String) {
        ApiClient.postFeedback(RequestSigner.sign(mapOf("content" to content)))
            .subscribe({ }, { it.printStackTrace() })
    }
}
