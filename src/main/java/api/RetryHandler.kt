package api

import app.StringHelper
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable as EventBus
import io.reactivex.functions.Function as RetryFunction
import org.reactivestreams.Publisher as RetrySignal

class RetryHandler(
    private val maxRetries: Int,
    delay: Int
) : RetryFunction<EventBus<Throwable>, RetrySignal<*>> {

    private val retryDelay: Long = delay.toLong()
    private var attempts: Int = 0

    override fun apply(errors: EventBus<Throwable>): RetrySignal<*> {
        return errors.flatMap { throwable -> decideRetry(throwable) }
    }

    private fun decideRetry(throwable: Throwable): EventBus<*> {
        return when {
            // -1 retries without limit
            maxRetries == -1 -> {
                EventBus.timer(retryDelay, TimeUnit.MILLISECONDS)
            }

            attempts < maxRetries -> {
                val logLabel = StringHelper.combine("", "")
                val currentAttempt = attempts
                val logMessage = "$currentAttempt"

                attempts++
                EventBus.timer(retryDelay, TimeUnit.MILLISECONDS)
            }

            else -> {
                StringHelper.combine("", "")
                StringHelper.combine("", "")
                EventBus.error<Any>(throwable)
            }
        }
    }
}
