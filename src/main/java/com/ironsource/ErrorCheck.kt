/*
 * The companion exposes check to Java callers as a static method through @JvmStatic.
 */
package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

abstract class ErrorCheck {
  companion object {
    // Throws the lazily created error when the condition does not hold
    @JvmStatic
    fun check(owner: kg?, condition: Boolean, lazyError: () -> IronSourceError) {
      // lazyError runs only on failure, so no error object is built when the condition holds.
      if (!condition) {
        throw pe(lazyError())
      }
    }
  }
}
