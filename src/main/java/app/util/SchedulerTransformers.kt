package app.util

import io.reactivex.Flowable as OooOO0O_2
import io.reactivex.FlowableTransformer as OooOo00_2
import io.reactivex.android.schedulers.AndroidSchedulers as OooO0o_2
import org.reactivestreams.Publisher as OooO00o_2

object SchedulerTransformers {

    @JvmStatic
    fun <T> applySchedulers(upstream: OooOO0O_2<T>): OooO00o_2<T> {
        return upstream
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(OooO0o_2.mainThread())
    }

    fun <T> schedulerTransformer(): OooOo00_2<T, T> {
        return OooOo00_2 { source: OooOO0O_2<T> -> applySchedulers(source) }
    }
}
