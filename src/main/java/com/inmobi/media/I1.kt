package com.inmobi.media

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch

/**
 * Property delegate that returns the cached value at once and refreshes it on a background
 * coroutine, so reads never wait for a refresh.
 */
class I1<T : Any>(
    value: T,
    refreshLogic: () -> T,
    alwaysRefresh: Boolean = false,
    refreshNow: Boolean = false
) : ReadOnlyProperty<Any?, T> {

    // Set once the first refresh has been started
    @JvmField
    var e = false

    @JvmField
    val a: () -> T = refreshLogic

    // Refresh on every read instead of only on the first one
    @JvmField
    val b: Boolean = alwaysRefresh

    @JvmField
    @Volatile
    var c: T = value

    // Prevents starting a second refresh while one is already claimed
    @JvmField
    val d = AtomicBoolean(false)

    init {
        if (refreshNow) {
            a()
        }
    }

    // Starts a background refresh of the cached value
    fun a() {
        // d is cleared when the refresh is done, so with b true the next read starts another one.
        if (d.compareAndSet(false, true)) {
            e = true
            A9.c.launch {
                val newValue = a.invoke()
                // c is volatile, so a new value is visible to readers on other threads.
                if (c != newValue) {
                    c = newValue
                }
                d.set(false)
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (b || !e) {
            a()
        }
        // May still be the initial value while the refresh is running.
        return c
    }
}
