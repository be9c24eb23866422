// Stand-in for ironSource's adapter-internal listener com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
// (ad service, not served), with the methods ad.listener.dispatch.AdInteractionDispatch calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdInteractionListener {

    void onAdClosed();

    void onAdEnded();

    void onAdStarted();

    void onAdVisible();
}
