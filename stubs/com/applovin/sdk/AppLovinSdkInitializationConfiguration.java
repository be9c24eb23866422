// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkInitializationConfiguration (ad service, not
// served): the SDK key and mediation provider to initialise with.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {

    private final String sdkKey;
    private final String mediationProvider;

    /**
     * The stored key and provider are never read, since AppLovinSdk.initialize ignores the
     * configuration, unlike the library.
     */
    private AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static class Builder {

        private final String sdkKey;
        private String mediationProvider;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider);
        }
    }
}
