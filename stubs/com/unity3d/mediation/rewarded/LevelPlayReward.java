// Stand-in for LevelPlay's com.unity3d.mediation.rewarded.LevelPlayReward (ad service, not served). The
// stand-in SDK never fills, so no reward is ever given.
package com.unity3d.mediation.rewarded;

public class LevelPlayReward {
}
