/*
 * One static hook taking an owner and a handler; its body does nothing.
 */
package com.ironsource

abstract class o0O00oO0 {
  companion object {
    @JvmStatic
    fun OooO00o(owner: e7?, handler: f7) {
      // No-op
    }
  }
}
