// Stand-in for ironSource's adapter-internal listener com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
// (ad service, not served), with the methods ad.listener.dispatch.AdDispatch calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface AdapterAdListener {

    void onAdClicked();

    void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);

    void onAdLoadSuccess();

    void onAdOpened();

    void onAdShowFailed(int errorCode, String errorMessage);
}
