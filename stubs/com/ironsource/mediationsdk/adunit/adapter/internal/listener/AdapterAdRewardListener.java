// Stand-in for ironSource's adapter-internal listener com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener
// (ad service, not served), with the method ad.listener.dispatch.AdRewardDispatch calls.
package com.ironsource.mediationsdk.adunit.adapter.internal.listener;

public interface AdapterAdRewardListener {

    void onAdRewarded();
}
