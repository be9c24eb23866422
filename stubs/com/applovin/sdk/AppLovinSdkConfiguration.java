// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration (ad service, not served): what
// initialisation hands back; the app reads nothing from it.
package com.applovin.sdk;

/**
 * Empty, without the library's getters such as getCountryCode.
 */
public class AppLovinSdkConfiguration {
}
