/*
 * Process-wide event bus on a serialized PublishProcessor: post pushes any object, and
 * toObservable narrows the stream to one class. Only current subscribers receive an event, and
 * nothing is replayed.
 */
package app.input.bus

import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Flowable

object RxBus {
    val instance: RxBus
        get() = this

    private val subjectLazy = lazy { createSubject() }
    private val processorLazy = lazy { createProcessor() }

    private fun createSubject(): Subject<Any> = PublishSubject.create<Any>().toSerialized()
    /**
     * toSerialized allows onNext to be called from several threads at once.
     */
    private fun createProcessor(): FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun getProcessor(): FlowableProcessor<Any> = processorLazy.value

    fun post(event: Any) = getProcessor().onNext(event)
    fun <T : Any> toObservable(eventType: Class<T>): Flowable<T> = getProcessor().ofType(eventType)
}
