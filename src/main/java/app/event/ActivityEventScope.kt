/*
 * Collects Disposables in one CompositeDisposable. release uses clear, which disposes them all but
 * leaves the scope usable for new adds.
 */
package app.event

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds a screen's Rx subscriptions until the screen releases them.
 */
class ActivityEventScope {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun release() {
        disposables.clear()
    }
}
