/*
 * Reads a property delegated to I1, built with 0, a counting lambda and alwaysRefresh = true. It
 * reads about every 10 ms until the lambda has run at least twice or five seconds have passed,
 * then asserts at least two runs.
 */
package com.inmobi.media

import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertTrue
import org.junit.Test

/** The refreshing property delegate: with alwaysRefresh, each read after a refresh is done starts another. */
class I1Test {

    @Test
    fun alwaysRefreshRefreshesAgainOnALaterRead() {
        // The counter is atomic so that the loop sees increments made on any thread.
        val refreshes = AtomicInteger()
        val value by I1(0, { refreshes.incrementAndGet() }, alwaysRefresh = true)
        val end = System.currentTimeMillis() + 5000
        while (refreshes.get() < 2 && System.currentTimeMillis() < end) {
            // Only the read matters here. The value is discarded.
            value
            Thread.sleep(10)
        }
        assertTrue(refreshes.get() >= 2)
    }
}
