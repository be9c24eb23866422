/*
 * One static hook receiving an owner and LevelPlay ad info; it does nothing.
 */
package com.ironsource

import com.unity3d.mediation.LevelPlayAdInfo

abstract class oO0O0OoO {
  companion object {
    @JvmStatic
    fun OooO00o(owner: x6?, adInfo: LevelPlayAdInfo) {
      // No-op
    }
  }
}
