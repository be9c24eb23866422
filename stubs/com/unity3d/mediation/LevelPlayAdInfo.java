// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayAdInfo (ad service, not served): facts about a
// loaded ad. The stand-in SDK never fills, so none is ever made.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
}
