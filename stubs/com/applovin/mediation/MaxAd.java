// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (ad service, not served): a loaded ad. The
// stand-in SDK never fills, so none is ever made.
package com.applovin.mediation;

/**
 * Declares none of the library's getters, such as getAdUnitId.
 */
public interface MaxAd {
}
