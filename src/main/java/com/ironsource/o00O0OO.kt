/*
 * Two static hooks, one taking an instance and its owner, the other a waterfall and its winner,
 * both doing nothing.
 */
package com.ironsource

abstract class o00O0OO {
  companion object {
    @JvmStatic
    fun OooO00o(owner: Vc?, instance: A, details: String?, publisherDataHolder: pa) {
      // No-op
    }

    @JvmStatic
    fun OooO0O0(owner: Vc?, waterfallInstances: List<A>, winnerInstance: A) {
      // No-op
    }
  }
}
