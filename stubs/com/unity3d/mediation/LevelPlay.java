// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlay (ad service, not served): initialisation
// always completes, reported to the listener on the main Looper. No ad is ever shown, so impression
// listeners are kept and never called.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;
import java.util.List;

public class LevelPlay {

    private static final List<LevelPlayImpressionDataListener> impressionDataListeners = new ArrayList<>();

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
