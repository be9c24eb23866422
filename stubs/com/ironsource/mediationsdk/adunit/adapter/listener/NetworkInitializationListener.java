// Stand-in for ironSource's com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
// (ad service, not served), with the methods network.init.dispatch.NetworkInitDispatch calls.
package com.ironsource.mediationsdk.adunit.adapter.listener;

public interface NetworkInitializationListener {

    void onInitFailed(int errorCode, String errorMessage);

    void onInitSuccess();
}
