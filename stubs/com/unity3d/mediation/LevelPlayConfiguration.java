// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayConfiguration (ad service, not served): what
// a completed initialisation hands back; the app reads nothing from it.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
