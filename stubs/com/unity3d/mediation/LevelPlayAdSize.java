// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayAdSize (ad service, not served): a banner
// size; the adaptive one spans the screen's width.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlayAdSize {

    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The screen's width in dp by a 50 dp banner height. */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new LevelPlayAdSize((int) (metrics.widthPixels / metrics.density), 50);
    }
}
