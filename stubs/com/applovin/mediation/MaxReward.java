// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (ad service, not served): a reward. The
// stand-in SDK never fills, so none is ever given.
package com.applovin.mediation;

/**
 * Lacks the library's getLabel and getAmount.
 */
public interface MaxReward {
}
