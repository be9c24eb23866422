/*
 * Supplies a retryWhen-style handler for a Flowable: each upstream error either schedules a
 * resubscription after a fixed millisecond delay or is passed on to end the stream.
 */
package api

import app.StringHelper
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class RetryHandler(
    private val maxRetries: Int,
    delay: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    private val retryDelay: Long = delay.toLong()
    private var attempts: Int = 0

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMap { throwable -> decideRetry(throwable) }
    }

    private fun decideRetry(throwable: Throwable): Flowable<*> {
        return when {
            // -1 retries without limit
            maxRetries == -1 -> {
                Flowable.timer(retryDelay, TimeUnit.MILLISECONDS)
            }

            // attempts persists across errors on this instance, so maxRetries = 3 allows three
            // delayed retries and the fourth error is re-emitted.
            attempts < maxRetries -> {
                val logLabel = StringHelper.combine("", "")
                val logMessage = "$attempts"

                attempts++
                Flowable.timer(retryDelay, TimeUnit.MILLISECONDS)
            }

            else -> {
                StringHelper.combine("", "")
                StringHelper.combine("", "")
                Flowable.error<Any>(throwable)
            }
        }
    }
}
