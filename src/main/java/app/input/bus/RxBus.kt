package app.input.bus

import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor as OooO0O0_2
import io.reactivex.subjects.PublishSubject as OooO00o_2
import io.reactivex.subjects.Subject
import io.reactivex.Flowable as OooOO0O_2

object RxBus {
    val instance: RxBus
        get() = this

    private val subjectLazy = lazy { createSubject() }
    private val processorLazy = lazy { createProcessor() }

    private fun createSubject(): Subject<Any> = OooO00o_2.create<Any>().toSerialized()
    private fun createProcessor(): FlowableProcessor<Any> = OooO0O0_2.create<Any>().toSerialized()

    fun getProcessor(): FlowableProcessor<Any> = processorLazy.value

    /**
     * The processor is serialized, so post may be called from any thread; toObservable filters
     * that same stream by type.
     */
    fun post(event: Any) = getProcessor().onNext(event)
    fun <T : Any> toObservable(eventType: Class<T>): OooOO0O_2<T> = getProcessor().ofType(eventType)
}
