// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayInitListener (ad service, not served).
package com.unity3d.mediation;

public interface LevelPlayInitListener {

    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
