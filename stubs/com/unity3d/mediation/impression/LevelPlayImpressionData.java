// Stand-in for LevelPlay's com.unity3d.mediation.impression.LevelPlayImpressionData (ad service, not
// served). No ad is ever shown, so none is ever made.
package com.unity3d.mediation.impression;

public class LevelPlayImpressionData {
}
