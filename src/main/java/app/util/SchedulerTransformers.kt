/*
 * Moves a Flowable's subscription work onto the RxJava io scheduler and delivers its items on the
 * Android main thread, either by direct call or through a FlowableTransformer for compose.
 */
package app.util

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Publisher

object SchedulerTransformers {

    @JvmStatic
    fun <T> applySchedulers(upstream: Flowable<T>): Publisher<T> {
        return upstream
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> schedulerTransformer(): FlowableTransformer<T, T> {
        // Each call builds a new transformer that only delegates to applySchedulers.
        return FlowableTransformer { source: Flowable<T> -> applySchedulers(source) }
    }
}
