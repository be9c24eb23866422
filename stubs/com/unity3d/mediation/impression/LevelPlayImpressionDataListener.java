// Stand-in for LevelPlay's com.unity3d.mediation.impression.LevelPlayImpressionDataListener (ad service,
// not served).
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {

    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}
