// Stand-in for ironSource's adapter-internal listener com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener
// (ad service, not served), with the methods ad.listener.dispatch.AdViewDispatch calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import android.view.View;
import android.widget.FrameLayout;

public interface AdapterAdViewListener {

    void onAdLeftApplication();

    void onAdLoadSuccess(View adView, FrameLayout.LayoutParams layoutParams);

    void onAdScreenDismissed();

    void onAdScreenPresented();
}
